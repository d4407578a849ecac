package com.baidu.mapframework.api2;

import com.baidu.sapi2.callback.OneKeyLoginCallback;

/**
 * Told how a one-key login started without the login page ended.
 */
public abstract class OneKeyLoginDirectCallback extends OneKeyLoginCallback {
}
