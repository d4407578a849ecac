/*
 * Holds one feedback button parsed from a JSON object and decides whether it is usable. parse
 * copies text, style, value and type, lets value fall back to text, and for the "page" type builds
 * a nested PageModel through PageModel.parsePage. That method parses its own buttons with this
 * class again, so pages nest recursively. The type checks feed isValid, whose answer parse
 * returns. selected is UI state that the adapters toggle and parse leaves untouched.
 */
package com.baidu.navisdk.module.navifeedback.models;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 按钮item
 */
public final class FeedbackItemModel {

    //文本
    public String text;
    //样式
    public String style;
    // value
    public String value;
    // type page 次级页面，submit 提交按钮，select 选择按钮，radio 单选按钮
    public String type;
    // 如果type 是page 指向下一页面
    public PageModel pageModel;

    /**
     * Toggled by the list adapters on click and read back by them on bind; FeedbackDialog.show
     * also sets it from the previously chosen values.
     */
    public boolean selected = false;

    private boolean hasValidType() {
        return isPage() || isSubmit() || isSelect() || isRadio();
    }

    public boolean isPage() {
        return "page".equals(type);
    }

    public boolean isRadio() {
        return "radio".equals(type);
    }

    public boolean isSelect() {
        return "select".equals(type);
    }

    public boolean isSubmit() {
        return "submit".equals(type);
    }

    /**
     * A button needs non-empty text and one of the four known types. A page button is valid only
     * when its child page kept at least one item; every other type needs a non-empty value.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (!hasValidType()) {
            return false;
        }
        if (isPage()) {
            return pageModel != null && pageModel.hasItems();
        }
        return !TextUtils.isEmpty(value);
    }

    public boolean parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        text = jsonObject.optString("text");
        style = jsonObject.optString("style");
        value = jsonObject.optString("value");
        type = jsonObject.optString("type");

        // Example: {"text":"Jam","type":"select"} has no value, so value becomes "Jam" and isValid
        // can still pass.
        if (value == null || value.length() == 0) {
            value = text;
        }

        // A page button without a "page" object, or whose page keeps no valid buttons, makes the
        // whole parse fail; in the latter case pageModel is already assigned.
        if (isPage()) {
            JSONObject pageJson = jsonObject.optJSONObject("page");
            if (pageJson != null) {
                pageModel = new PageModel();
                if (!pageModel.parsePage(pageJson)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return isValid();
    }

    @Override
    public String toString() {
        return "BNaviResultFbItemModel{" +
                "text='" + text + '\'' +
                ", style='" + style + '\'' +
                ", value='" + value + '\'' +
                ", type='" + type + '\'' +
                ", pageModel=" + pageModel +
                '}';
    }
}
