/*
 * Runs runtime permission requests as a queue kept per activity and request code, held by
 * PermissionRequestManager. request registers the permissions and, when the activity has no
 * pending entries, starts the chain through triggerNext. triggerNext is then called with each
 * result: it appends the result to the entry, asks for the next permission group and shows a tip
 * for it. When an entry runs out, triggerNext removes it and starts the activity's next remaining
 * entry. requestPermissionInternal records when each request code was sent, so
 * isPermissionRequestFailedImmediate can spot a denial that came back within one second.
 */
package com.baidu.mapframework.commonlib.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.baidu.mapframework.commonlib.utils.permission.PermissionConstants;
import com.baidu.mapframework.commonlib.utils.permission.PermissionConstants.PermissionDesc;
import com.baidu.mapframework.commonlib.utils.permission.PermissionGroup;
import com.baidu.mapframework.commonlib.utils.permission.PermissionRequestManager;
import com.baidu.mapframework.commonlib.utils.permission.PermissionRequestManager.PermissionsEntry;
import com.baidu.mapframework.commonlib.utils.permission.PermissionTipUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsUtil {

    /**
     * Time of the last system request for each request code, taken from
     * SystemClock.elapsedRealtime; written by requestPermissionInternal and read by
     * isPermissionRequestFailedImmediate.
     */
    private static final HashMap<Integer, Long> requestTimeMap = new HashMap<>();

    /**
     * True only on devices whose manufacturer is xiaomi and whose ro.miui.ui.version.name property
     * parses to 11 or more after its first character is dropped; the property is read through
     * SystemProperties.get by reflection, and a value such as V12 gives 12 and so true. An empty
     * or one-character value, or one that fails to parse, gives false.
     */
    private static boolean isMiui() {
        boolean b = false;
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getDeclaredMethod("get", String.class, String.class);
                String miUiVer = (String) method.invoke(spClz, "ro.miui.ui.version.name", "");
                if (!TextUtils.isEmpty(miUiVer) && (miUiVer.length() > 1)) {
                    int miUiSubVer = Integer.parseInt(miUiVer.substring(1));
                    b = miUiSubVer >= 11;
                }
            } catch (Exception e) {
            }
        }
        return b;
    }

    /**
     * Returns null when no entry is queued for this activity and request code, for example after
     * triggerNext has removed it.
     */
    public static Pair<String[], int[]> getAllPermissionResults(Activity activity, int requestCode) {
        PermissionsEntry entry = PermissionRequestManager.getPermissionEntry(activity, requestCode);
        if (entry == null) {
            return null;
        }
        return entry.getResults();
    }

    public static boolean isPermissionRequestFailedImmediate(int requestCode, String[] strings, int[] grantResults) {
        // A code with no recorded request counts as time 0, so the elapsed time becomes the whole
        // uptime since boot.
        long requestTime = requestTimeMap.get(requestCode) == null ? 0 : requestTimeMap.get(requestCode);
        // Only results that arrive less than 1000 ms after the request can count as immediate;
        // then a single non-granted result is enough, while all-granted results or null arrays
        // give false.
        if (SystemClock.elapsedRealtime() - requestTime < 1000) {
            if (strings != null && grantResults != null) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public static void request(Activity activity, @NonNull String[] permissionList, int requestCode){
        // Nothing is requested before API 23 (M), where runtime permissions do not exist, or for a
        // missing or finishing activity.
        if(activity == null || activity.isFinishing() ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }
        // With no pending entries the chain is idle, so the new data is registered and started
        // here; otherwise it is only registered, and the running chain reaches it after the
        // current entry finishes.
        if (PermissionRequestManager.getRequestEntryMap().get(activity) == null ||
                PermissionRequestManager.getRequestEntryMap().get(activity).isEmpty()) {
            PermissionRequestManager.handlePermissionData(activity, permissionList, requestCode);
            triggerNext(activity, requestCode, null, null);
        } else {
            PermissionRequestManager.handlePermissionData(activity, permissionList, requestCode);
        }
    }

    public static void requestPermissionInternal(Activity activity, @NonNull String[] subPermissionList, final int requestCode) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }
        // Stored before the system dialog appears, so the result callback can measure how quickly
        // it was answered.
        requestTimeMap.put(requestCode, SystemClock.elapsedRealtime());
        if (isMiui()) {
            List<String> realPermissionList = new ArrayList<>();
            // On MIUI each requested permission is followed by the subtitle string of its group's
            // description, when its group has one; the list keeps the input order and any
            // duplicates.
            for (String subPermission : subPermissionList) {
                realPermissionList.add(subPermission);
                String splitPermission = PermissionConstants.getPermissionGroupMap().get(subPermission);
                if (PermissionConstants.getPermissionGroupDesc().containsKey(splitPermission)) {
                    realPermissionList.add(PermissionConstants.getPermissionGroupDesc().get(splitPermission).getSubTitle());
                }
            }
            if (!realPermissionList.isEmpty()) {
                ActivityCompat.requestPermissions(activity, realPermissionList.toArray(new String[0]), requestCode);
            }
        } else {
            ActivityCompat.requestPermissions(activity, subPermissionList, requestCode);
        }
    }

    /**
     * Returns true while a group has just been requested for this entry, and false once the entry
     * is done or absent; the tip from the previous step is hidden first in every case.
     */
    public static boolean triggerNext(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionsEntry entry = PermissionRequestManager.getPermissionEntry(activity, requestCode);
        PermissionTipUtil.hideTipView(activity);
        if (entry == null) {
            return false;
        }
        // Results are null on the first call from request, so nothing is appended then.
        if (permissions != null && grantResults != null) {
            entry.append(permissions, grantResults);
        }
        PermissionGroup nextGroup = entry.next();
        // A null or empty next group means this entry has no more work.
        if (nextGroup != null && !nextGroup.getPermissionList().isEmpty()) {
            PermissionsUtil.requestPermissionInternal(activity, nextGroup.getPermissionList().toArray(new String[0]), requestCode);
            if (nextGroup.shouldShowPermissionTip(activity)) {
                //显示组件申请权限提示
                PermissionDesc desc = PermissionConstants.getPermissionGroupDesc().get(nextGroup.getGroupName());
                if (desc != null) {
                    PermissionTipUtil.showTipView(activity, desc.getTitle(), desc.getSubTitle());
                }
            }
            return true;
        }
        // The finished entry is removed before the activity's map is read, so the entry started
        // next is the first key left in that map's iteration order, with no results passed in.
        PermissionRequestManager.removePermissionEntry(activity, requestCode);
        Map<Integer, PermissionsEntry> activityMap = PermissionRequestManager.getRequestEntryMap().get(activity);
        if (activityMap != null && !activityMap.isEmpty()) {
            Object[] array = activityMap.keySet().toArray();
            triggerNext(activity, (int) array[0], null, null);
        }
        return false;
    }
}
