/*
 * Draws a gray full ring with a blue arc over it whose sweep follows the stored progress, and
 * redraws whenever setProgress changes it.
 */
package com.baidu.quareto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing the download progress (0 to 100) of an NPC skin.
 */
public class NpcSkinCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public NpcSkinCircleProgressBar(Context context) {
        this(context, null);
    }

    public NpcSkinCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, converted to pixels with the screen density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke, so the ring's outer edge stays inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#3385ff"));
        // Starts at the top and sweeps clockwise 3.6 degrees per percent, so a progress of 25
        // draws a quarter ring.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
