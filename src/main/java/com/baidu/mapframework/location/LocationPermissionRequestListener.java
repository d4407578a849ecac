/*
 * Lets the app run permission requests that positioning asks for.
 */
package com.baidu.mapframework.location;

/**
 * Asked when positioning needs a permission the app must request (1: Bluetooth).
 */
public interface LocationPermissionRequestListener {
    void onReceivePermissionRequest(int permissionType);
}
