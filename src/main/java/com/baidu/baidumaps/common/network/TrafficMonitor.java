/*
 * Measures this app's network bytes from TrafficStats and logs them under net_traffic, split into
 * background, foreground Wi-Fi and foreground mobile buckets. One snapshot of received and sent
 * totals is shared: each accumulate step adds the growth since the snapshot to one bucket and
 * moves the snapshot forward, so bytes are counted once whichever step runs. The report methods
 * accumulate, log each non-zero bucket as its own JSON object, and then reset it, while
 * refreshTraffic only accumulates. A single lazily created instance exists, and all work stops
 * when the device reports totals of -1.
 */
package com.baidu.baidumaps.common.network;

import android.net.TrafficStats;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.json.JSONObject;

public final class TrafficMonitor {
  private boolean trafficUnsupported = false;

  private static final String TRAFFIC_LOG_EVENT = "net_traffic";
  private static final String BACKGROUND_TAG = "back_ground";
  public static final String FORE_WIFI_KEY = "fore_wifi";
  public static final String FORE_MO_KEY = "fore_mo";


  /**
   * Baseline totals are taken when the instance is created; field initializers run before the
   * constructor body, which then checks them.
   */
  private long lastRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
  private long lastTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());

  private long backgroundBytes;
  /**
   * Holds the network type at the last foreground sample, which decides the bucket for the next
   * interval.
   */
  private int netType = Integer.valueOf(SysOSAPIv2.getInstance().getNetType());
  private long foreWifiBytes;
  private long foreMobileBytes;


  /**
   * Returns an object holding only the named bucket; an unknown key or a failed put yields an
   * empty object.
   */
  private JSONObject buildTrafficJson(String key) {
    JSONObject obj = new JSONObject();
    try {
      switch (key) {
        case BACKGROUND_TAG:
          obj.put(key, backgroundBytes);
          break;
        case FORE_WIFI_KEY:
          obj.put(key, foreWifiBytes);
          break;
        case FORE_MO_KEY:
          obj.put(key, foreMobileBytes);
          break;
      }
    } catch (Exception e) {
      // 构造失败时返回空对象
    }

    return obj;
  }

  private void accumulateBackgroundTraffic() {
    long currentRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
    long currentTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
    // The delta is the growth of received plus sent bytes, e.g. a snapshot of 1000 and 200
    // followed by current totals of 1500 and 300 gives 600.
    long delta = currentRxBytes + currentTxBytes - lastRxBytes - lastTxBytes;

    backgroundBytes += delta;
    lastRxBytes = currentRxBytes;
    lastTxBytes = currentTxBytes;
  }

  private void accumulateForegroundTraffic() {
    long currentRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
    long currentTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
    long delta = currentRxBytes + currentTxBytes - lastRxBytes - lastTxBytes;

    // 1 为 WiFi，其余计入移动网络
    if (netType == 1) {
      foreWifiBytes += delta;
    } else {
      foreMobileBytes += delta;
    }

    lastRxBytes = currentRxBytes;
    lastTxBytes = currentTxBytes;
    // The network type is refreshed only after attribution, so bytes go to the type seen at the
    // start of the interval.
    netType = Integer.valueOf(SysOSAPIv2.getInstance().getNetType());
  }

  public static TrafficMonitor getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void reportForegroundTraffic() {
    if (trafficUnsupported) {
      return;
    }

    accumulateForegroundTraffic();

    // Each bucket is logged as a separate record and then cleared, so it is logged again only
    // after new traffic arrives.
    if (foreWifiBytes != 0) {
      ControlLogStatistics.getInstance().addLogWithArgs(TRAFFIC_LOG_EVENT, buildTrafficJson(FORE_WIFI_KEY));
      foreWifiBytes = 0L;
    }

    if (foreMobileBytes != 0) {
      ControlLogStatistics.getInstance().addLogWithArgs(TRAFFIC_LOG_EVENT, buildTrafficJson(FORE_MO_KEY));
      foreMobileBytes = 0L;
    }

  }

  public void reportBackgroundTraffic() {
    if (trafficUnsupported) {
      return;
    }

    accumulateBackgroundTraffic();

    if (backgroundBytes != 0) {
      ControlLogStatistics.getInstance().addLogWithArgs(TRAFFIC_LOG_EVENT, buildTrafficJson(BACKGROUND_TAG));
      backgroundBytes = 0L;
    }

  }

  /**
   * Folds pending traffic into the foreground buckets without logging, so a later report includes
   * it.
   */
  void refreshTraffic() {
    if (trafficUnsupported) {
      return;
    }
    accumulateForegroundTraffic();
  }

  private TrafficMonitor() {
    // TrafficStats 返回 -1 表示设备不支持流量统计
    trafficUnsupported = lastRxBytes == -1 || lastTxBytes == -1;
  }

  /**
   * The holder class defers construction until getInstance is first called, and the JVM's class
   * initialization creates the instance only once.
   */
  private static final class InstanceHolder {
    private static final TrafficMonitor INSTANCE = new TrafficMonitor();
  }
}
