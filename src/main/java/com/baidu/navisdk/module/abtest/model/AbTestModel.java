/*
 * One AB test entry: its type, an optional callback, and the raw JSON kept by parseJson.
 * getArguments turns these into a Bundle.
 */
package com.baidu.navisdk.module.abtest.model;

import android.os.Bundle;

import org.json.JSONObject;

import callbacks.AbTestCallback;
import page.PageItem;

/** 一组 AB 实验（按类型区分）的下发数据 */
public class AbTestModel implements PageItem {
    protected final int type;
    protected final AbTestCallback callback;
    protected JSONObject data;

    public AbTestModel(int type, AbTestCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    public int getType() {
        return type;
    }

    public void parseJson(JSONObject jo) {
        // Keeps the JSONObject reference itself rather than parsing its fields.
        data = jo;
    }

    public Bundle getArguments() {
        // A new Bundle on each call: "type" is always set, and "data" holds the JSON text only
        // after parseJson has stored a non-null object.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (data != null) {
            bundle.putString("data", data.toString());
        }
        return bundle;
    }
}
