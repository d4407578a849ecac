package com.baidu.mapframework.commonlib.utils.permission;

import java.util.List;

/**
 * Permissions of one group, asked for together.
 */
public class PermissionGroup {

    private final String groupName;
    private final List<String> permissionList;

    public PermissionGroup(String groupName, List<String> permissionList) {
        this.groupName = groupName;
        this.permissionList = permissionList;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }
}
