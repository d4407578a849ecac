/*
 * Both methods default to no-ops, so an implementer overrides only the event it needs.
 * CloudControlManager's per-command listener overrides only onCloudControlResult.
 */
package com.baidu.platform.comapi.cloudcontrol;

import org.json.JSONObject;

/**
 * 某个云控项的监听：收到云控结果或配置变化时回调，实现方只覆盖需要的一个
 */
public interface CloudControlListener {
    default void onCloudControlResult(String key, JSONObject result) {
    }

    default void onConfigChanged(String key, JSONObject config) {
    }
}
