/*
 * Turns a JSON object into an OperateInfo, reading each field with a fixed fallback value when its
 * key is missing; null input yields null.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.source;

import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.OperateInfo;

import org.json.JSONObject;

public class OperateInfoParser {

    public static OperateInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        OperateInfo operateInfo = new OperateInfo();
        operateInfo.setDesc(jsonObject.optString("desc", ""));
        operateInfo.setIconType(jsonObject.optInt("icon_type", 0));
        operateInfo.setIconUrl(jsonObject.optString("icon_url", ""));
        operateInfo.setAnimCount(jsonObject.optInt("anim_count", 3));
        operateInfo.setJumpType(jsonObject.optInt("jump_type", 0));
        operateInfo.setJumpUrl(jsonObject.optString("jump_url", ""));
        // update_interval is given in seconds and stored in milliseconds: the default 3 * 60 * 60
        // = 10800 s becomes 10,800,000 ms.
        operateInfo.setUpdateInterval(jsonObject.optInt("update_interval", 3 * 60 * 60) * 1000);
        operateInfo.setEnabled(jsonObject.optBoolean("is_enable", false));
        operateInfo.setDependsOnIdss(jsonObject.optBoolean("dependsOnIdss", false));
        operateInfo.setId(jsonObject.optString("id", "default"));
        return operateInfo;
    }
}
