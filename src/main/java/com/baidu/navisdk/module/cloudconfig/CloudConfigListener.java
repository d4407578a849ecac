package com.baidu.navisdk.module.cloudconfig;

import org.json.JSONObject;

/**
 * 收到一项云控配置
 */
public interface CloudConfigListener {
    void onCloudDataReceived(JSONObject data, long routeRequestTimestamp, boolean isCacheData);
}
