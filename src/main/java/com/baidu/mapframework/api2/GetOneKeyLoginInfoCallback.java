package com.baidu.mapframework.api2;

import com.baidu.sapi2.callback.OneKeyLoginCallback;

/**
 * Told whether one-key login (by the phone number of the SIM) is available.
 */
public abstract class GetOneKeyLoginInfoCallback extends OneKeyLoginCallback {
}
