/*
 * Declares only a success callback; failure has no method here.
 */
package com.baidu.mapframework.api2;

/**
 * Told when a login through the SMS dialog succeeded.
 */
public interface SmsDialogLoginCallback {
    void onSuccess();
}
