/*
 * Checks and requests the camera and microphone runtime permissions for an Activity. hasPermission
 * asks the PackageManager directly and returns true only for a result of 0; a null activity or any
 * thrown error yields false. The request methods ask the system with codes 1002 and 1001, whose
 * answer reaches the activity's onRequestPermissionsResult. Below API 23, where runtime requests
 * do not exist, they do nothing.
 */
package com.baidu.wnplatform.routereport.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

public class PermissionUtils {
    public static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";
    public static final String NO_MICROPHONE_PERMISSION_MSG = "没有麦克风权限，请打开后重试";
    public static final int REQUEST_RECORD_AUDIO = 1001;

    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    public static final String NO_CAMERA_PERMISSION_MSG = "没有照相机权限，请打开后重试";

    public static final int REQUEST_CAMERA = 1002;

    public static boolean hasPermission(Activity activity, String permission,
            boolean requirePermission, String msg) {
        if (activity == null) {
            return false;
        }
        boolean result =false;
        try {
            boolean granted = activity.getPackageManager().checkPermission(permission, activity
                    .getPackageName()) == 0;
            if (granted) {
                result= true;
            } else {
                result= false;
            }
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    public static void requestCameraPermission(Activity activity) {
        String[] perms = {Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(perms, REQUEST_CAMERA);
        }
    }

    public static void requestRecordAudioPermission(Activity activity) {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(perms, REQUEST_RECORD_AUDIO);
        }
    }
}
