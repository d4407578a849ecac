/*
 * The contract CloudControlManager uses to pass one command's engine result, with its JSON
 * package, to each registered callback.
 */
package com.baidu.platform.comapi.cloudcontrol;

import org.json.JSONObject;

/**
 * 云控指令结果的回调
 */
public interface CloudControlCallback {
    void onCloudControlResult(String command, JSONObject packageJson);
}
