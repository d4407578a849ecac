/*
 * Keeps a BaseArcLayer in step with the view size and uses its path to clip child drawing.
 * setClipPathCreator swaps the path provider and requests layout, and onLayout hands the new size
 * to the layer. dispatchDraw clips only while the layer reports itself enabled.
 */
package com.baidu.wnplatform.arclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.wnplatform.arclayout.manager.BaseArcLayer;

/**
 * Layout that clips its children to the path of its arc layer while the layer is enabled.
 */
public class ShapeOfView extends FrameLayout {

    private final BaseArcLayer arcLayer = new BaseArcLayer();

    public ShapeOfView(@NonNull Context context) {
        super(context);
    }

    public ShapeOfView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeOfView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClipPathCreator(BaseArcLayer.PathProvider provider) {
        arcLayer.setProvider(provider);
        // The path is rebuilt in onLayout, so without this the new provider would wait for an
        // unrelated layout pass.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the children are placed, on every layout pass.
        arcLayer.updatePath(getWidth(), getHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (arcLayer.isEnabled()) {
            // Save and restore keep the clip limited to the children, so drawing done after
            // dispatchDraw on this canvas is unclipped.
            canvas.save();
            canvas.clipPath(arcLayer.getSizedPath(getWidth(), getHeight()));
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
