package com.baidu.mapframework.api2;

/**
 * Receives the account's user info for the component.
 */
public abstract class GetUserInfoCallback extends com.baidu.sapi2.callback.GetUserInfoCallback {
}
