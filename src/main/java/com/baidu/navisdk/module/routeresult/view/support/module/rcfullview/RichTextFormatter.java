/*
 * Strips HTML markup from a description by parsing it with Html.fromHtml and keeping only the
 * text; null or empty input is returned unchanged.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview;

import android.text.Html;
import android.text.TextUtils;

/**
 * 把带 html 标记的说明文字转成纯文本
 */
public class RichTextFormatter {

    public static String format(String text) {
        return TextUtils.isEmpty(text) ? text : Html.fromHtml(text).toString();
    }
}
