/*
 * List-item view model for one POI search suggestion, filled from a SusvrResponse.PoiElement plus
 * loose fields and read by data binding. Most getters derive visibility or text from poiElement
 * and the string fields at call time, so the results follow any later change to those fields. Line
 * visibility feeds both getVisibility and getMarginTop, so the three line rules decide layout in
 * more than one place. Equality is keyed on poiUid, poiId and title.
 */
package com.baidu.baidumaps.poi.model;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Bindable;

import com.baidu.entity.pb.HwResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.uicomponent.support.list.ListItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PoiItemModel extends ListItem {
    public String ratingText;
    public String title;
    public String subTitle;
    public String tagText;
    public int layoutMode;
    public String poiUid;
    public int sortIndex;
    public String distance;
    public String richText;
    public SusvrResponse.PoiElement.Jump jump;
    public String actionUrl;
    public String navigateText;
    public String tagLabel;
    public String tagName;
    public int poiType;
    public String brandName = "";
    public String fallbackText;
    public HwResult.TuiceItem tuiceItem;
    public boolean selected;
    public boolean enabled = false;
    public SusvrResponse.PoiElement.ButtonInfo buttonInfo;
    public String phone;
    public SusvrResponse.PoiElement.AppletInfo appletInfo;
    public String extraText;
    public ArrayList<SusvrResponse.PoiElement.SubPoi> subPois;
    public SusvrResponse.PoiElement poiElement;
    public String poiId;
    public int itemType;
    public int indexCode;

    public static class LineType {
        /**
         * item第一行
         */
        public static final int LINE_1 = 1;
        /**
         * item第二行
         */
        public static final int LINE_2 = 2;
        /**
         * item第三行
         */
        public static final int LINE_3 = 3;
        public static final int LINE_4 = 4;
    }

    @Override
    public int getLayoutId() {
        // Layout resource the list framework inflates for this item; it is fixed for every
        // instance.
        return 2131559229;
    }

    /**
     * Counts bytes by encoding each char on its own in charSet and adding the lengths, then stops
     * before the first char that would take the total past maxLen, so multibyte chars are never
     * split. Example in UTF-8 with maxLen 4: "ab中" gives a=1, b=1 (total 2), then 中=3 (total 5 >
     * 4), so the result is "ab". A null src gives "". An unsupported charset fails on the first
     * getBytes, and the exception is swallowed, so the result is also "".
     */
    public static String truncateBytes(String src, int maxLen, String charSet) {
        StringBuilder sb = new StringBuilder();

        int counterOfDoubleByte = 0;
        try {
            if (src == null) {
                return sb.toString();
            }
            char[] b = src.toCharArray();
            for (char c : b) {
                String strVal = String.valueOf(c);
                byte[] bv = strVal.getBytes(charSet);

                // 计算该字符的字节长度
                counterOfDoubleByte = counterOfDoubleByte + bv.length;
                if (counterOfDoubleByte > maxLen) {
                    break;
                }
                // 如果加入当前这个字符没有超出总长度则添加
                sb.append(c);
            }
        } catch (java.io.UnsupportedEncodingException ex) {
        }
        return sb.toString();
    }

    @Bindable
    public CharSequence getDisplayHtml() {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(richText)) {
            return "";
        }
        // richText wins over title when both are set, and Html.fromHtml turns its markup into a
        // styled Spanned.
        CharSequence text = Html.fromHtml(TextUtils.isEmpty(richText) ? title : richText);
        String result = String.valueOf(text);
        // Only items whose tag info has a show name get the plain-string form, which drops the
        // styling, cut to at most 38 UTF-8 bytes. For example, 20 Chinese chars are 60 bytes and
        // keep 12 chars (36 bytes), because the 13th would make 39. All other items return the
        // styled text uncut.
        if (poiElement != null && poiElement.getTagInfo() != null && !TextUtils.isEmpty(poiElement.getTagInfo().getShowName())) {
            text = result;
            try {
                if (result.getBytes("UTF-8").length > 38) {
                    text = truncateBytes(result, 38, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        return text;
    }

    @Bindable
    public int getMarginTop() {
        if (hasRequiredLines()) {
            return ScreenUtils.dip2px(14);
        } else {
            return ScreenUtils.dip2px(0);
        }
    }

    public String getDisplayText() {
        if (poiElement != null) {
            if (poiElement.getLine1Column4Count() > 0) {
                return "";
            }

            if (!TextUtils.isEmpty(poiElement.getLine1Column2())) {
                return poiElement.getLine1Column2();
            } else if (!TextUtils.isEmpty(poiElement.getSubTitle())) {
                return poiElement.getSubTitle();
            }
        }
        return fallbackText;
    }

    public String getNavigateText() {
        // An empty or null navigateText falls back to the built-in default label.
        if (TextUtils.isEmpty(navigateText)) {
            return "到这去";
        }

        return navigateText;
    }

    @Bindable
    public boolean hasApplet() {
        return appletInfo != null;
    }

    @Bindable
    public String getAppletIconUrl() {
        if (appletInfo != null && !TextUtils.isEmpty(appletInfo.getIconUrl())) {
            return appletInfo.getIconUrl();
        }
        return "";
    }

    // 有小程序且三行内容都不显示
    private boolean hasRequiredLines() {
        return hasApplet() && getLineVisibility(LineType.LINE_1) == View.GONE && getLineVisibility(LineType.LINE_2) == View.GONE && getLineVisibility(LineType.LINE_3) == View.GONE;
    }

    public int getVisibility() {
        boolean visible = (layoutMode != 4 && layoutMode != 3 && !hasApplet())
                && (poiType == 0 || poiType == 1 || poiType == 9)
                && (getLineVisibility(LineType.LINE_1) != View.GONE || getLineVisibility(LineType.LINE_2) != View.GONE || getLineVisibility(LineType.LINE_3) != View.GONE);
        return visible ? View.VISIBLE : View.GONE;
    }

    public int getLineVisibility(int lineType) {
        boolean notShow = true;
        switch (lineType) {
            case LineType.LINE_1:
                notShow = (!(TextUtils.isEmpty(tagLabel) && TextUtils.isEmpty(getDisplayText()) && TextUtils.isEmpty(ratingText)))
                        || (poiElement != null && poiElement.getLine1Column4Count() > 0);
                if (!notShow) {
                    return View.GONE;
                } else {
                    return View.VISIBLE;
                }
            case LineType.LINE_2:
                return (poiElement != null && (!TextUtils.isEmpty(poiElement.getLine2Column1())
                        || !TextUtils.isEmpty(poiElement.getLine2Column2())
                        || !TextUtils.isEmpty(poiElement.getLine2Column3())
                        || poiElement.getLine2Column4Count() > 0))
                        ? View.VISIBLE : View.GONE;

            case LineType.LINE_3:
                return (poiElement != null && (!TextUtils.isEmpty(poiElement.getLine3Column1())
                        || !TextUtils.isEmpty(poiElement.getLine3Column2())
                        || !TextUtils.isEmpty(poiElement.getLine3Column3())
                        || poiElement.getLine3Column4Count() > 0))
                        ? View.VISIBLE : View.GONE;
            // Any other value, LINE_4 included, is treated as GONE.
            default:
                return View.GONE;
        }
    }

    public boolean isClickable() {
        return true;
    }

    public void onItemClick() {

    }

    @Bindable
    public boolean isTaxi() {
        // Requires both the presence flag and a non-null value. The taxi getters below rely on
        // this check to guard poiElement before dereferencing it.
        return poiElement != null && poiElement.hasTaxiInfo() && poiElement.getTaxiInfo() != null;
    }

    @Bindable
    public String getTaxiIconUrl() {
        if (isTaxi() && poiElement.getTaxiInfo().hasIconUrl()) {
            return poiElement.getTaxiInfo().getIconUrl();
        } else {
            return "";
        }
    }

    public String getTaxiText() {
        if (isTaxi() && poiElement.getTaxiInfo().hasText()) {
            return poiElement.getTaxiInfo().getText();
        } else {
            return "";
        }
    }

    @Bindable
    public int getTypeVisibility() {
        return poiType == 0 || poiType == 1 || poiType == 9 ? View.VISIBLE : View.GONE;
    }

    @Override
    public boolean equals(Object object) {
        // Null or any non-PoiItemModel argument is unequal.
        PoiItemModel model = object instanceof PoiItemModel ? (PoiItemModel) object : null;
        if (model == null) {
            return false;
        }
        // When this item has both ids non-empty, matching poiUid and poiId decides equality.
        // Otherwise, or when the ids differ, equality needs matching title and poiUid. Example:
        // same poiUid "u" with different poiId falls through and then compares titles.
        if (!TextUtils.isEmpty(poiUid) && !TextUtils.isEmpty(poiId) && TextUtils.equals(poiUid, model.poiUid)
                && TextUtils.equals(poiId, model.poiId)) {
            return true;
        } else {
            return TextUtils.equals(title, model.title) && TextUtils.equals(poiUid, model.poiUid);
        }
    }
}
