/*
 * A TextView that, when a cloud config flag is on, enables font padding and then trims space after
 * each measure. It moves the top padding by the gap between the font's top metric and the first
 * line's glyph top. It shortens the measured height by the gap between the font's bottom metric
 * and the last line's glyph bottom. After setText, one extra measure pass runs so the new padding
 * is included.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.navisdk.module.cloudconfig.CloudConfig;

public class NoSpaceTextView extends TextView {

    private final boolean includeFontPadding;

    private boolean needsRemeasure = false;

    public NoSpaceTextView(Context context) {
        super(context);
        includeFontPadding = CloudConfig.getInstance().textViewConfig.enabled;
        setIncludeFontPadding(includeFontPadding);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        includeFontPadding = CloudConfig.getInstance().textViewConfig.enabled;
        setIncludeFontPadding(includeFontPadding);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        includeFontPadding = CloudConfig.getInstance().textViewConfig.enabled;
        setIncludeFontPadding(includeFontPadding);
    }

    private void trimLinePadding(int width, int height) {

        final String[] lines = getLinesText();

        final Paint paint = getPaint();
        final Rect textBounds = new Rect();
        paint.getTextBounds(lines[0], 0, lines[0].length(), textBounds);

        final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fontMetrics);

        // Example: a font top of -40 and a glyph top of -30 give -10, pulling the text up 10 px. A
        // font bottom of 12 with a glyph bottom of 6 later cuts 6 px.
        final int top = fontMetrics.top - textBounds.top;
        setPadding(getPaddingLeft(), top + getTopPaddingOffset(), getPaddingRight(), getPaddingBottom());

        paint.getTextBounds(lines[lines.length - 1], 0, lines[lines.length - 1].length(), textBounds);
        final int bottom = fontMetrics.bottom - textBounds.bottom;

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - bottom);
        // The nested measure re-enters onMeasure and this method with the flag already cleared, so
        // it recurses only once.
        if (needsRemeasure) {
            needsRemeasure = false;
            measure(width, height);
        }
    }

    /**
     * Splits the text at each layout line end, and each piece keeps its trailing characters. For
     * example, "ab\ncd" on two lines gives "ab\n" and "cd".
     */
    private String[] getLinesText() {
        final String[] lines = new String[getLineCount()];
        int start = 0;
        final String text = getText().toString();
        final Layout layout = getLayout();

        for (int i = 0; i < getLineCount(); i++) {
            final int end = layout.getLineEnd(i);
            final String line = text.substring(start, end);
            lines[i] = line;
            start = end;
        }
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The flag is read once at construction, so later config changes do not affect an existing
        // view.
        if (includeFontPadding) {
            trimLinePadding(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        needsRemeasure = true;
    }
}
