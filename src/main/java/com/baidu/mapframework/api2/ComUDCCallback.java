package com.baidu.mapframework.api2;

/**
 * Told how a change to the user's preferences ended.
 */
public interface ComUDCCallback {
}
