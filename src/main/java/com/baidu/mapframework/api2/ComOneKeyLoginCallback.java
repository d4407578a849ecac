/*
 * Extends LoginCallback with three abstract hooks that every subclass must implement: dialog
 * shown, one-key login unavailable with a result code, and onOriginLogin.
 */
package com.baidu.mapframework.api2;

public abstract class ComOneKeyLoginCallback extends LoginCallback {
    public abstract void onDialogShow();
    public abstract void onOneKeyLoginUnavailable(int resultCode);
    public abstract void onOriginLogin();
}
