/*
 * Models one feedback page: an optional title, view title and input box plus a list of buttons.
 * parse takes the raw response string, requires a top-level "page" object and hands it to
 * parsePage. parsePage fills the fields and keeps only the buttons that FeedbackItemModel.parse
 * accepts. Because a button of type page calls parsePage again, a page tree is built depth-first,
 * and success means at least one button survived.
 */
package com.baidu.navisdk.module.navifeedback.models;

import static com.baidu.navisdk.util.common.NavLogger.NAV_RESULT;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 反馈页面数据
 */
public class PageModel {

    private static final String TAG = "BNaviResultFBPage";
    public Title title;
    public String viewTitle;
    // 输入框
    public InputModel input;
    // 按钮列表
    public ArrayList<FeedbackItemModel> items;

    /**
     * Resets only title and items; viewTitle and input keep their last values.
     */
    public void clear() {
        title = null;
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    public boolean parse(String result) {
        if (NAV_RESULT.isDebugEnabled()) {
            NAV_RESULT.debug(TAG, result);
        }
        // Null or empty text fails before JSON parsing; malformed JSON is caught below and also
        // yields false.
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONObject js = new JSONObject(result);
            JSONObject data = js.optJSONObject("page");
            if (data == null) {
                return false;
            }
            return parsePage(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Package-private so FeedbackItemModel can parse nested pages. Title, viewTitle and input are
     * assigned before the buttons are checked, so a false result can leave them filled.
     */
    boolean parsePage(JSONObject data) {
        try {
            JSONObject titleObj = data.optJSONObject("title");
            if (titleObj != null) {
                title = new Title();
                title.text = titleObj.optString("text");
                title.style = titleObj.optString("style");
            }
            viewTitle = data.optString("viewtitle");

            JSONObject inputObj = data.optJSONObject("input");
            if (inputObj != null) {
                input = new InputModel();
                input.parse(inputObj);
            }

            JSONArray itemArray = data.optJSONArray("buttons");
            if (itemArray == null || itemArray.length() <= 0) {
                return false;
            }
            int count = itemArray.length();
            items = new ArrayList<>(count);
            // Null entries and buttons failing parse are skipped; for example, three entries where
            // one lacks text leave two items.
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject = itemArray.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                FeedbackItemModel fbItemModel = new FeedbackItemModel();
                if (fbItemModel.parse(jsonObject)) {
                    items.add(fbItemModel);
                }
            }
            // True only if at least one button was kept.
            return hasItems();
        } catch (Exception e) {
            if (NAV_RESULT.isWarnEnabled()) {
                NAV_RESULT.warn(TAG, e.toString());
            }
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String toString() {
        return "BNaviResultPageModel{" +
                "title=" + title +
                ", mItemList=" + items +
                '}';
    }


    public static class Title {
        //文本
        public String text;
        //样式
        public String style;

        public boolean hasText() {
            return !TextUtils.isEmpty(text);
        }

        @Override
        public String toString() {
            return "Title{" +
                    "text='" + text + '\'' +
                    ", style='" + style + '\'' +
                    '}';
        }
    }
}
