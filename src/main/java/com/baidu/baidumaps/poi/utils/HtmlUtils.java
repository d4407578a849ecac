package com.baidu.baidumaps.poi.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class HtmlUtils {

    private static String htmlTagRegex = "<[^>]*>";
    private static Pattern htmlTagPattern = Pattern.compile(htmlTagRegex);

    /**
     * 将文本中的html标签统统去掉
     */
    public static String stripHtmlTags(String inPutString) {
        // Null or empty input gives "", never null. &nbsp; is the only entity removed; others stay
        // as text.
        if (TextUtils.isEmpty(inPutString)) {
            return "";
        } else {
            String text = inPutString.replaceAll(htmlTagRegex, "");
            // 去除某些字符
            text = text.replace("&nbsp;", "");
            return text;
        }
    }

}
