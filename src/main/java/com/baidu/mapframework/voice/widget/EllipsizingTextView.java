/*
 * Shows only the end of over-long text, with an ellipsis character in front, instead of cutting
 * off the end. The constructor turns off built-in ellipsizing. It sends android:maxLines to the
 * overridden setMaxLines, which keeps the value in this class only. onTextChanged measures new
 * text with a StaticLayout that uses the content width and the spacing mirrored by setLineSpacing.
 * If the text needs more than maxLineCount lines, the method replaces it by calling setText, which
 * enters onTextChanged again with the shorter string.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EllipsizingTextView extends TextView {
    private int maxLineCount;
    private float spacingMultiplier = 1;
    private float spacingAdd = 0;
    private String fullText = "";

    public EllipsizingTextView(@NonNull Context context) {
        this(context, null);
    }

    public EllipsizingTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizingTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setEllipsize(null);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        // When the attribute is absent, the default Integer.MAX_VALUE means the text is never
        // shortened.
        setMaxLines(array.getInt(0, Integer.MAX_VALUE));
        array.recycle();
    }

    /**
     * 按当前宽度与行距构建文本布局
     */
    private Layout buildLayout(String text) {
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        // Shortening applies only when a line limit is set, the current layout already wraps, and
        // the text is non-empty and does not start with "...".
        if (maxLineCount > 0 && getLineCount() > 1 && !TextUtils.isEmpty(text) && !text.toString().startsWith("...")) {
            // fullText keeps the raw text so that the substring below is cut from it.
            Layout layout = buildLayout(fullText = text.toString());
            //当前行数超过最大行数，进行自定义处理
            if (layout.getLineCount() > maxLineCount) {
                //获取最大行数内可展示的字符数
                int maxLineTextWidth = layout.getLineEnd(maxLineCount - 1) - layout.getLineStart(0);
                //获取展示文本尾部需要省略的字符数
                int tailTextOffset = layout.getLineEnd(layout.getLineCount() - 1) - maxLineTextWidth;
                //获取对指定省略部分进行截取操作
                int tailTextStart = tailTextOffset + 1;
                //文尾截取部分不超过原字符长度时，截取省略
                if (tailTextStart <= layout.getLineEnd(layout.getLineCount() - 1)) {
                    StringBuilder sb = new StringBuilder().append("…").append(fullText.substring(tailTextStart, layout.getLineEnd(layout.getLineCount() - 1)));
                    setText(sb.toString());
                    // The early return skips super for the original text, because setText has
                    // already replaced it.
                    return;
                }
            }
        }
        super.onTextChanged(text, start, before, count);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // The values are stored so that buildLayout measures lines with the same spacing the view
        // draws with.
        this.spacingAdd = add;
        this.spacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // The limit is only stored. super.setMaxLines is never called, so the TextView applies no
        // line cap of its own.
        maxLineCount = maxLines;
    }
}
