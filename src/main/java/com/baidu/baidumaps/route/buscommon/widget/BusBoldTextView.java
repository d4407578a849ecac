/*
 * Thickens text by drawing it with a fill-and-stroke paint whose stroke width defaults to 0.8, on
 * top of the fake-bold flag that setBold toggles. onDraw reapplies width and style to the view's
 * paint before every draw.
 */
package com.baidu.baidumaps.route.buscommon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BusBoldTextView extends TextView {

    private static final float DEFAULT_STROKE_WIDTH = 0.8f;
    private static final float NO_STROKE_WIDTH = 0.0f;

    private boolean bold = true;
    private float strokeWidth = DEFAULT_STROKE_WIDTH;

    public BusBoldTextView(Context context) {
        super(context);
    }

    public BusBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Turning bold off overwrites the stored width with 0, so a later setBold(true) keeps
        // drawing with no stroke until setStrokeWidth supplies a width again.
        if (!bold) {
            strokeWidth = 0.0f;
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public void setBold(boolean isBold) {
        this.bold = isBold;
        getPaint().setFakeBoldText(isBold);
    }

    /**
     * The width is only stored here; it takes effect at the next onDraw, which this method does
     * not request.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
