/*
 * Holds the hint, keyboard mode, icon and unit of a page's input box, read from JSON by parse,
 * which fails only on a null object and otherwise accepts any or no keys.
 */
package com.baidu.navisdk.module.navifeedback.models;

import org.json.JSONObject;

/**
 * EditText
 */
public class InputModel {

    private static final String TAG = "BNaviResultEditMode";

    // 提示文案
    public String placeholder;
    // 键盘类型
    public String inputMode;
    // icon
    public String icon;
    // 单位
    public String unit;

    public boolean parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        placeholder = jsonObject.optString("placeholder");
        inputMode = jsonObject.optString("inputmode");
        icon = jsonObject.optString("icon");
        unit = jsonObject.optString("unit");
        return true;
    }

}
