/*
 * Draws an image rotated about the view's centre by a degree angle set through setRouteAngle.
 */
package com.baidu.quareto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassArrowImageView extends ImageView {
    private int mRotateAngle;

    public CompassArrowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CompassArrowImageView(Context context) {
        super(context);
    }

    public CompassArrowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles within ±1 degree draw normally through ImageView. Larger angles draw only the
        // drawable, with its current bounds, on a rotated canvas; save and restore keep the
        // rotation from affecting later drawing.
        if (getDrawable() != null && (mRotateAngle > 1 || mRotateAngle < -1)) {
            canvas.save();
            canvas.rotate(mRotateAngle, getWidth() / 2, getHeight() / 2);
            getDrawable().draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setRouteAngle(int rotateAngle) {
        mRotateAngle = rotateAngle;
        // postInvalidate allows the angle to be set from a thread other than the UI thread.
        postInvalidate();
    }
}
