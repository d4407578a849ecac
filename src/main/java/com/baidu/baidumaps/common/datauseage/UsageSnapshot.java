/*
 * Captures, at one instant, the event type, the active network type and this app's cumulative
 * received and sent byte counts from TrafficStats. The constructor stores the given timestamp and
 * type, then reads the network and the counters. Each snapshot is then only read through its
 * getters.
 */
package com.baidu.baidumaps.common.datauseage;

import android.annotation.TargetApi;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.NetworkUtil;

/**
 * 流量数据镜像。
 *
 * <p>
 * 包含本次时钟打点的网络状态和流量使用快照信息。实际上是提供放置从操作系统获取的流量数据结构。
 * </p>
 */
public class UsageSnapshot
{

    private long timestamp;

    /**
     * Stays -1 when there is no available active network.
     */
    private int networkType = -1;

    private long rxBytes;

    private long txBytes;

    private UsageEventType eventType;

    /**
     * 构造函数。
     *
     * @param timestamp
     *            构造快照的时间戳。
     * @param eventType
     *            构造快照时的事件类型。
     */
    public UsageSnapshot(long timestamp, UsageEventType eventType)
    {
        this.timestamp = timestamp;

        this.eventType = eventType;

        // Reads system state on the constructing thread, so every hook that creates a snapshot
        // pays for a connectivity lookup and two TrafficStats calls.
        captureNetworkAndTraffic();
    }

    /**
     * 捕捉此时的网络类型及流量数据。
     */
    @TargetApi(8)
    private void captureNetworkAndTraffic()
    {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(AppContextProvider.getContext());

        if (info != null && info.isAvailable())
            this.networkType = info.getType();

        // Counters are per UID and cumulative since boot, so traffic for a period is the
        // difference between two snapshots rather than either value alone; TrafficStats returns
        // UNSUPPORTED (-1) where the device cannot report them.
        int uid = android.os.Process.myUid();

        rxBytes = TrafficStats.getUidRxBytes(uid);

        txBytes = TrafficStats.getUidTxBytes(uid);
    }

    /**
     * 获得事件类型。
     *
     * @return 返回事件类型。
     */
    public UsageEventType getEventType()
    {
        return this.eventType;
    }

    /**
     * 读取当前应用网络类型。
     *
     * @return 返回当前应用网络类型（{@link android.net.ConnectivityManager#TYPE_MOBILE},
     *         {@link android.net.ConnectivityManager#TYPE_WIFI},
     *         {@link android.net.ConnectivityManager#TYPE_WIMAX},
     *         {@link android.net.ConnectivityManager#TYPE_ETHERNET},
     *         {@link android.net.ConnectivityManager#TYPE_BLUETOOTH},
     *         {@link android.net.ConnectivityManager#TYPE_DUMMY},
     *         {@link android.net.ConnectivityManager#TYPE_VPN}
     *         等），无可用网络时为 -1。
     */
    public int getNetworkType()
    {
        return this.networkType;
    }

    /**
     * 读取指明当前应用“接受”的流量字节数。
     *
     * @return 返回指明当前应用“接受”的流量字节数。
     */
    public long getRxBytes()
    {
        return this.rxBytes;
    }

    /**
     * 获取快照构造时的时间戳。
     *
     * @return 返回快照构造时的时间戳。
     */
    public long getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * 读取应用当前“消耗”的流量字节数。
     *
     * @return 返回应用当前“消耗”的流量字节数。
     */
    public long getTotalBytes()
    {
        // Sum of both directions, e.g. rx 3,000 and tx 1,000 give 4,000 bytes.
        return this.rxBytes + this.txBytes;
    }

    /**
     * 读取指明当前应用“发送”的流量字节数。
     *
     * @return 返回指明当前应用“发送”的流量字节数。
     */
    public long getTxBytes()
    {
        return this.txBytes;
    }

    @Override
    public String toString()
    {
        // Tab-separated debug form, e.g. "[timetick]:12500" followed by the event type, network
        // type and both byte counts.
        return new StringBuffer().append("[timetick]:").append(timestamp).append("\t[etype]:").append(eventType)
                .append("\t[net]:").append(networkType).append("\t[rx]:").append(rxBytes).append("\t[tx]:")
                .append(txBytes).toString();
    }
}
