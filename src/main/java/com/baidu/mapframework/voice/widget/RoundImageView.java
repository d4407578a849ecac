/*
 * Clips the drawn image to a rectangle with 12-pixel rounded corners. onLayout caches the view
 * size, and onDraw builds a path of four straight edges joined by quadratic corners before the
 * image is drawn.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundImageView extends ImageView {

    private Path clipPath = new Path();
    private float viewWidth, viewHeight;

    public RoundImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping applies only when both sides exceed 12 px. Smaller views, and views not yet
        // laid out with size 0, draw unclipped. For a 100×50 view, the top edge runs straight from
        // x=12 to x=88.
        if (viewWidth > 12 && viewHeight > 12) {
            float radius = 12F;
            clipPath.reset();
            clipPath.moveTo(radius, 0);
            clipPath.lineTo(viewWidth - radius, 0);
            // Each quadTo uses the rectangle's corner as its control point, bending the outline
            // through a curve that spans 12 px along each side.
            clipPath.quadTo(viewWidth, 0, viewWidth, radius);
            clipPath.lineTo(viewWidth, viewHeight - radius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - radius, viewHeight);
            clipPath.lineTo(radius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - radius);
            clipPath.lineTo(0, radius);
            clipPath.quadTo(0, 0, radius, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached here, after layout, so onDraw has the current dimensions.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
