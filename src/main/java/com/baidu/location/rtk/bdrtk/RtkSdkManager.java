/*
 * Wraps a native correction SDK behind a singleton. start sets an optional device ID and
 * credentials, launches the SDK and forwards every RTCM callback to the current RtkDataConsumer;
 * stop shuts the SDK down. While it runs, updateLocation feeds it GGA sentences built from a
 * reference position that moves only after a jump of more than 10 km, with sends throttled to the
 * configured interval.
 */
package com.baidu.location.rtk.bdrtk;

import android.location.Location;
import android.text.TextUtils;

import com.cmcc.sy.hap.sdk.ICallback;
import com.cmcc.sy.hap.sdk.JniLib;

import java.util.Locale;


public class RtkSdkManager {

    /**
     * 10 km in meters; smaller moves keep the previous reference position.
     */
    private static final int DISTANCE_THRESHOLD_M = 10 * 1000;

    private boolean started = false;

    private static String logTag = "CmccSdkManager rtk";

    public boolean isStarted() {
        return started;
    }

    /**
     * Reference position for GGA and the time of the last send; stop clears the position, but
     * lastSendTime persists.
     */
    private Location lastLocation = null;
    private long lastSendTime = 0;

    public void stop() {
        if (!isStarted()) {
            return;
        }
        JniLib.stopSdk();
        started = false;
        lastLocation = null;
    }

    private RtkSdkManager() {
    }

    public static RtkSdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder's INSTANCE is created on the first getInstance call, and class initialization
     * yields one instance across threads.
     */
    public static class InstanceHolder {
        public static final RtkSdkManager INSTANCE = new RtkSdkManager();

        private InstanceHolder() {
        }
    }

    public static interface RtkDataConsumer {
        void rtcmConsumer(byte[] bytes, Integer length, Integer mountPoint);
    }


    /**
     * The caller must pass a non-null Location. For example, a fix 3 km from the reference is
     * ignored and the same GGA is built again, while a fix 12 km away replaces the reference.
     */
    public void updateLocation(Location location) {
        if (lastLocation == null) {
            lastLocation = location;
        } else {
            float[] distanceResult = new float[2];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), lastLocation.getLatitude(), lastLocation.getLongitude(), distanceResult);
            if (distanceResult[0] > DISTANCE_THRESHOLD_M) {
                lastLocation = location;
            }
        }

        String gga = composeGGA(lastLocation);

        // The send window is the interval in seconds minus 500 ms. With an interval of 5, a send
        // happens once more than 4500 ms have passed, so updates at 1 Hz send about every fifth
        // time.
        if (System.currentTimeMillis() - lastSendTime > NavConfigManager.getInstance().ggaSendInterval * 1000L - 500L) {
            lastSendTime = System.currentTimeMillis();
            JniLib.sendGGA(gga);
        }
    }

    private RtkDataConsumer consumer = null;

    public void start(RtkDataConsumer consumer,String deviceId,String userInfo,String password) {
        // Set before the started check, so a second start while running only swaps the consumer,
        // which the callback reads on each delivery.
        this.consumer = consumer;
        if (isStarted()) {
            return;
        }
        JniLib.getSdkVersion();
        started = true;

        //开启SDK
        if (!TextUtils.isEmpty(deviceId)) {
            Util.log(logTag + " set deviceid = " + deviceId);
            JniLib.setDeviceID(deviceId);  //如果有自定义deviceid可以使用此方法进行设置
        }
        if (!TextUtils.isEmpty(userInfo) && !TextUtils.isEmpty(password)) {
            Util.log(logTag + " set userinfo = " + userInfo);
            JniLib.setRtcmUserInfo(userInfo, password);  //如果有user和password可以使用此方法进行设置
        }

        JniLib.startSdk(new ICallback() {
            public void rtcmConsumer(byte[] bytes, Integer length, Integer mountPoint) {
                if (RtkSdkManager.this.consumer!=null){
                    RtkSdkManager.this.consumer.rtcmConsumer(bytes,length,mountPoint);
                }
            }
        });
    }

    // Builds an NMEA GGA sentence with the position as degrees and decimal minutes.
    private String composeGGA(Location location) {
        // The other fields of the template are fixed text. For example, lat 30.5 gives 30 degrees
        // and 0.5*60 = 30.0 minutes with fraction 0, printed as 3030.00000; lon 120.25 is printed
        // as 12015.00000.
        String ggaTemp = "$GPGGA,123710.00,%02d%02d.%05d,N,%03d%02d.%05d,E,1,33,0.4,47.1,M,-8.5,M,,*46,1591619832545";
        double lat = location.getLatitude();//位置1纬坐标
        double lon = location.getLongitude();// 位置1经坐标

        int lat_degree = (int) lat;//位置1纬坐标 度
        double lat_ten_divided = (lat - lat_degree) * 60;
        int lat_divided = (int) lat_ten_divided;
        int lat_cent_divided = (int) ((lat_ten_divided - lat_divided) * 100000);

        int lon_degree = (int) lon;
        double lon_ten_divided = (lon - lon_degree) * 60;
        int lon_divided = (int) lon_ten_divided;
        int lon_cent_divided = (int) ((lon_ten_divided - lon_divided) * 100000);

        return String.format(Locale.US, ggaTemp, lat_degree, lat_divided, lat_cent_divided, lon_degree, lon_divided, lon_cent_divided);
    }
}
