/*
 * Bridges the location SDK's Bluetooth permission requests to the Android runtime permission flow
 * and reports the outcome back as JSON. One eagerly created instance serves as the listener.
 * onReceivePermissionRequest with type 1 leads to requestBluetoothPermissions, which asks for the
 * three Bluetooth permissions on the container activity. onPermissionResult turns a permission
 * result into a JSON string through buildPermissionResult and hands it to
 * LocationManager.setPermissionResult. The helper keeps no per-request state; whether to ask again
 * depends on the rationale checks and a flag read from GlobalConfig.
 */
package app.bluetooth;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationPermissionRequestListener;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothPermissionHelper implements LocationPermissionRequestListener {
    /**
     * Created at class load and assigned nowhere else in this class, so getInstance always returns
     * this one listener.
     */
    private static BluetoothPermissionHelper INSTANCE = new BluetoothPermissionHelper();
    private static final String TAG = "BLUE_TOOTH_PERMISSION";

    private BluetoothPermissionHelper() {

    }

    public static BluetoothPermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the first permission's type and the first grant result into one object inside the
     * permission_callback array. For example, [BLUETOOTH_SCAN] with [PERMISSION_GRANTED] gives
     * {"permission_callback":[{"permission_type":"1","permission_status":2}]}. Returns null if
     * building the JSON throws, and the caller forwards that null unchanged.
     */
    private String buildPermissionResult(String[] permissions, int[] grantResults, boolean isCallback) {
        try {
            JSONObject permissionParam = new JSONObject();
            JSONArray permissionArr = new JSONArray();
            JSONObject permissionObj = new JSONObject();
            permissionObj.put("permission_type", toPermissionType(permissions));
            permissionObj.put("permission_status", toPermissionStatus(grantResults));
            permissionArr.put(permissionObj);
            permissionParam.put("permission_callback", permissionArr);
            SwitchableLog.log(TAG, "setPermissionResult - " + permissionParam);
            return permissionParam.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only the first result counts: granted maps to 2 and anything else to 1. An empty array
     * maps to 1.
     */
    private int toPermissionStatus(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return 2;
        }
        return 1;
    }

    /**
     * Each of the three Bluetooth permissions maps to type "1". Any other first permission, or an
     * empty array, leaves the type empty.
     */
    private String toPermissionType(String[] permissions) {
        String permissionStr = "";
        if (permissions.length == 0) {
            return permissionStr;
        }
        if (("android.permission.BLUETOOTH_CONNECT").equals(permissions[0])) {
            permissionStr = String.valueOf(1);
        } else if (("android.permission.BLUETOOTH_SCAN").equals(permissions[0])) {
            permissionStr = String.valueOf(1);
        } else if (("android.permission.BLUETOOTH_ADVERTISE").equals(permissions[0])) {
            permissionStr = String.valueOf(1);
        }
        return permissionStr;
    }

    /**
     * Logs each permission with its grant, so grantResults must be at least as long as permissions
     * or the loop throws ArrayIndexOutOfBoundsException. Only the first entry of each array
     * reaches the JSON.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        SwitchableLog.log(TAG, "onPermissionResult requestCode = " + requestCode + ", permissions size " + permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            SwitchableLog.log(TAG, "permission = " + permissions[i] + ", grant = " + grantResults[i]);
        }
        LocationManager locationManager = LocationManager.getInstance();
        String permissionCallbackJson = buildPermissionResult(permissions, grantResults, true);
        locationManager.setPermissionResult(permissionCallbackJson);
    }

    @Override
    public void onReceivePermissionRequest(int permissionType) {
        // 1: the location SDK asks for the Bluetooth permissions
        if (permissionType == 1) {
            SwitchableLog.log(TAG, " ----- location sdk request permission ");
            requestBluetoothPermissions();
        }
    }

    /**
     * Runs only from API 31, where these Bluetooth runtime permissions exist. On older versions,
     * or when the container activity is missing, finishing or destroyed, it returns without asking
     * and without reporting anything to the location manager.
     */
    private void requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, 
                "android.permission.BLUETOOTH_CONNECT") ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity,
                "android.permission.BLUETOOTH_SCAN") ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity,
                "android.permission.BLUETOOTH_ADVERTISE");

            // Skip only when no rationale is due and the permissions were already requested once
            if (!shouldShowRationale && GlobalConfig.getInstance().isBlueToothPermissionRequested()) {
                return;
            }
            // If all three are already granted, no request is made. If any one is missing, all
            // three are requested together with request code 50.
            int connect = activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT");
            int scan = activity.checkSelfPermission("android.permission.BLUETOOTH_SCAN");
            int advertise = activity.checkSelfPermission("android.permission.BLUETOOTH_ADVERTISE");

            if (connect != PackageManager.PERMISSION_GRANTED ||
                scan != PackageManager.PERMISSION_GRANTED ||
                advertise != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[] {
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_ADVERTISE"
                };
                PermissionsUtil.request(activity, permissions, 50);
            }
        }
    }
}
