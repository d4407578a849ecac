// Stand-in for the device vendor's id service: this device offers no advertising/vendor ids.
package deviceid;

import android.content.Context;

public class DeviceIdHelper {

    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return "";
    }

    public static String getVAID(Context context) {
        return "";
    }

    public static String getAAID(Context context) {
        return "";
    }

    public static String getUDID(Context context) {
        return "";
    }
}
