/*
 * Gathers device, network and location facts as plain values. Each one is read from the shared
 * GlobalConfig, LocationManager or SysOSAPIv2 singletons at call time, with nothing cached.
 */
package nav.device;

import android.webkit.WebView;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class DeviceInfo {

    public static final int UNKNOWN_CODE = 0;
    public static final String USER_AGENT_SUFFIX = " baidumap_ANDR";

    /**
     * A stored city code of 1 is reported as 0, the same value as UNKNOWN_CODE; any other code
     * passes through unchanged.
     */
    public static int getLastCityCode() {
        int code = GlobalConfig.getInstance().getLastLocationCityCode();
        return code == 1 ? 0 : code;
    }

    /**
     * The cast truncates toward zero, so 116.97 becomes 116 and -0.5 becomes 0; an invalid
     * location also gives 0.
     */
    public static int getLongitudeInt() {
        boolean isLocationValid = LocationManager.getInstance().isLocationValid();
        if (isLocationValid) {
            return (int) LocationManager.getInstance().getCurLocation(null).longitude;
        }
        return 0;
    }

    public static int getLatitudeInt() {
        boolean isLocationValid = LocationManager.getInstance().isLocationValid();
        if (isLocationValid) {
            return (int) LocationManager.getInstance().getCurLocation(null).latitude;
        }
        return 0;
    }

    public static String getPhoneType() {
        return SysOSAPIv2.getInstance().getPhoneType();
    }

    public static String getNetType() {
        return SysOSAPIv2.getInstance().getNetType();
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return SysOSAPIv2.getInstance().getOSVersion();
    }

    /**
     * Returns the same value as getOsVersion.
     */
    public static String getOsRelease() {
        return SysOSAPIv2.getInstance().getOSVersion();
    }

    public static String getVersionName() {
        return SysOSAPIv2.getInstance().getVersionName();
    }

    public static String getXDpi() {
        return String.valueOf(SysOSAPIv2.getInstance().getXDpi());
    }

    public static String getYDpi() {
        return String.valueOf(SysOSAPIv2.getInstance().getYDpi());
    }

    /**
     * Gives only the suffix constant, leading space included, whatever WebView is passed.
     */
    public static String getUserAgent(WebView webView) {
        return USER_AGENT_SUFFIX;
    }

}
