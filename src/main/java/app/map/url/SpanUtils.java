/*
 * Builds styled Android text from plain strings. The four colour builders join their pieces in
 * order into one SpannableStringBuilder, then set a ForegroundColorSpan on each non-empty piece.
 * Span offsets are the running sums of the piece lengths, so each colour covers exactly its own
 * piece. The last builder instead finds every regex match in the text and places a
 * CenteredImageSpan over it. Every call returns a new builder, and no state is kept between calls.
 */
package app.map.url;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

import com.baidu.baidumaps.ugc.usercenter.widget.CenteredImageSpan;
import com.baidu.platform.comapi.AppContextGetter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本Span样式工具类
 */
public class SpanUtils {
    
    /**
     * 构建带前缀后缀的颜色Span，只为主要文本着色
     * @param color 颜色值
     * @param text 主要文本
     * @param prefix 前缀
     * @param suffix 后缀
     * @return SpannableStringBuilder样式化文本
     */
    public static SpannableStringBuilder buildPrefixedSpan(@ColorInt int color, String text, String prefix, String suffix) {
        // The string must be joined before any span is set, because span offsets refer to
        // positions in this final string.
        SpannableStringBuilder  spanString =
                new SpannableStringBuilder (prefix + text + suffix);
        int prefixLength = 0;
        // With an empty prefix the text starts at 0. Example: prefix "约", text "5", suffix "分钟"
        // gives "约5分钟", and the colour covers index 1 up to 2.
        if (!TextUtils.isEmpty(prefix)) {
            prefixLength = prefix.length();
        }
        if (!TextUtils.isEmpty(text)) {
            // INCLUSIVE_EXCLUSIVE makes text inserted later at the start of this range take the
            // colour, while text inserted at its end does not; prefix and suffix stay uncoloured.
            spanString.setSpan(new ForegroundColorSpan(color),
                    prefixLength, text.length() + prefixLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }
    
    
    /**
     * 构建双段颜色Span
     * @param color 颜色值
     * @param text 主要文本
     * @param prefixColor 前缀颜色
     * @param prefix 前缀
     * @return SpannableStringBuilder样式化文本
     */
    public static SpannableStringBuilder buildTwoColorSpan(@ColorInt int color, String text, @ColorInt int prefixColor, String prefix) {
        SpannableStringBuilder  spanString =
                new SpannableStringBuilder (prefix + text);

        // The prefix occupies [0, prefix length) and is coloured only when it is non-empty.
        if (!TextUtils.isEmpty(prefix)) {
            spanString.setSpan(new ForegroundColorSpan(prefixColor),
                    0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(text)) {
            // The text starts right after the prefix. With prefix "票价" (length 2) and text "3元"
            // (length 2), the text colour covers [2, 4).
            spanString.setSpan(new ForegroundColorSpan(color),
                    prefix.length(), text.length() + prefix.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }
    
    /**
     * 构建三段颜色Span
     * @param color 颜色值
     * @param text 主要文本
     * @param prefixColor 前缀颜色
     * @param prefix 前缀
     * @param suffixColor 后缀颜色
     * @param suffix 后缀
     * @return SpannableStringBuilder样式化文本
     */
    public static SpannableStringBuilder buildThreeColorSpan(@ColorInt int color, String text,
            @ColorInt int prefixColor, String prefix,
            @ColorInt int suffixColor, String suffix) {
        SpannableStringBuilder  spanString =
                new SpannableStringBuilder (prefix + text + suffix);

        if (!TextUtils.isEmpty(prefix)) {
            spanString.setSpan(new ForegroundColorSpan(prefixColor),
                    0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(text)) {
            spanString.setSpan(new ForegroundColorSpan(color),
                    prefix.length(), text.length() + prefix.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        
        if (!TextUtils.isEmpty(suffix)) {
            // The suffix span runs from the end of the text to the end of the whole string. With
            // prefix length 2, text length 3 and a suffix of 2, it covers [5, 7).
            spanString.setSpan(new ForegroundColorSpan(suffixColor),
                    text.length() + prefix.length(), spanString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }
    
    /**
     * 按顺序构建双色Span
     * @param startColor 起始颜色
     * @param startColorText 起始颜色文本
     * @param endColor 结束颜色
     * @param endColorText 结束颜色文本
     * @return SpannableStringBuilder样式化文本
     */
    public static SpannableStringBuilder buildTwoColorSpanInOrder(@ColorInt int startColor, String startColorText,
            @ColorInt int endColor, String endColorText) {
        SpannableStringBuilder  spanString =
                new SpannableStringBuilder (startColorText + endColorText);

        if (!TextUtils.isEmpty(startColorText)) {
            // Same layout as buildTwoColorSpan: the first string is coloured from 0 and the second
            // right after it, with the colour arguments given in display order.
            spanString.setSpan(new ForegroundColorSpan(startColor),
                    0, startColorText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(endColorText)) {
            spanString.setSpan(new ForegroundColorSpan(endColor),
                    startColorText.length(), endColorText.length() + startColorText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }
    
    /**
     * 为文本中匹配正则的每一段设置span
     * @param text 原始文本
     * @param nameSpace 正则表达式
     * @return SpannableStringBuilder样式化文本
     */
    public static SpannableStringBuilder highlightMatches(CharSequence text, String nameSpace, int align) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The pattern is compiled on every call and nameSpace is a regular expression, so a
        // literal containing regex metacharacters must be escaped by the caller.
        Pattern pattern = Pattern.compile(nameSpace);
        Matcher matcher = pattern.matcher(text);

        // Every match gets its own image span. Matcher.find continues from the end of the previous
        // match, so matches never overlap.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match out of the image
            // span. Each span is built with the application context from AppContextGetter and the
            // caller's align value.
            spannableStringBuilder.setSpan(new CenteredImageSpan(AppContextGetter.get(), align, 2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
