/*
 * Static helpers that measure, fit and truncate banner strings against a pixel width using the
 * text view's own paint, so results follow its current font and size. They also set text, widen a
 * view's touch area through its parent, and clear an image.
 */
package com.baidu.navisdk.ui.util;

import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 条幅文字排版：按宽度测量、截断、判断溢出，以及扩大点击区域
 */
public class BannerTextUtils {

    public static int measureTextWidth(TextView textView, String text) {
        // Rounds up so the width is never below the real one; null counts as empty and measures 0.
        return (int) Math.ceil(textView.getPaint().measureText(text == null ? "" : text));
    }

    /**
     * @return -1 表示整段放得下，否则为放得下的字符数
     */
    public static int getOverflowIndex(TextView textView, int maxWidth, String text) {
        if (text == null) {
            return -1;
        }
        // breakText counts how many leading characters fit in maxWidth. If all fit the result is
        // -1, so "abcdef" with room for 4 characters returns 4.
        int count = textView.getPaint().breakText(text, true, maxWidth, null);
        return count >= text.length() ? -1 : count;
    }

    public static boolean isOverflow(TextView textView, int maxWidth, String text) {
        return measureTextWidth(textView, text) > maxWidth;
    }

    public static String ellipsizeHtml(TextView textView, int maxWidth, Spanned text) {
        return TextUtils.ellipsize(text, textView.getPaint(), maxWidth, TextUtils.TruncateAt.END).toString();
    }

    public static void setTitleText(TextView textView, CharSequence text) {
        textView.getPaint().setFakeBoldText(true);
        textView.setText(text);
    }

    public static void setHtmlText(TextView textView, Spanned text) {
        textView.setText(text);
    }

    public static void expandTouchArea(final View view, final int left, final int top, final int right,
                                       final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted to the parent so the hit rect is read after layout; before layout it would be
        // empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // Insets grow the rect outward: 10 on every side turns a 40 by 40 hit area into 60
                // by 60.
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                // A view holds one touch delegate, so this replaces any earlier one on the parent.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    public static void releaseImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
