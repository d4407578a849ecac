/*
 * Pairs a group name with its permission list and checks, through ContextCompat, whether any of
 * them is still missing for an activity.
 */
package com.baidu.mapframework.commonlib.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Permissions of one group, asked for together.
 */
public class PermissionGroup {

    private final String groupName;
    private final List<String> permissionList;

    public PermissionGroup(String groupName, List<String> permissionList) {
        this.groupName = groupName;
        // The given list is stored as is, not copied, and getPermissionList returns that same
        // list.
        this.permissionList = permissionList;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    /**
     * The tip explains the request while the system still asks for some permission of the group.
     */
    public boolean shouldShowPermissionTip(Activity activity) {
        // Stops at the first permission not granted; an empty list returns false.
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
