package com.baidu.mapframework.api2;

/**
 * Told how a login the component asked for ended; subclasses add the steps they report.
 */
public abstract class LoginCallback {
}
