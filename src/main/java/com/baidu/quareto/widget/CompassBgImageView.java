/*
 * Draws the image, then a coloured arc on top of it. The arc starts at the top of a centred square
 * and sweeps by the route angle. Its colour depends on how far the angle is from zero. The square
 * and the stroke width scale with the view height relative to a 184-unit reference.
 */
package com.baidu.quareto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassBgImageView extends ImageView {
    private static final float PIC_RELAVIVE_HEIGHT = 184f;
    private static final float PIC_RELAVIVE_LINE = 24f;
    private static final float STROKE_WIDTH = 10f;
    private static final int PAINT_COLOR_30 = 0xffA1D64D;
    private static final int PAINT_COLOR_60 = 0xfffD9532;
    private static final int PAINT_COLOR_90 = 0xfff14141;
    private int mRotateAngle;
    private RectF mRectF;
    private Paint mPaint;

    public CompassBgImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CompassBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompassBgImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 184 px gives a square side of 184 × (184 − 48) / 184 = 136 px,
        // centred in the view. It is computed once, on the first draw with a non-zero size.
        if (mRectF == null && getWidth() > 0 && getHeight() > 0) {
            float recHeight = getHeight() * (PIC_RELAVIVE_HEIGHT - 2 * PIC_RELAVIVE_LINE) / PIC_RELAVIVE_HEIGHT;
            mRectF = new RectF((getWidth() - recHeight) / 2, (getHeight() - recHeight) / 2,
                    (getWidth() + recHeight) / 2, (getHeight() + recHeight) / 2);
        }
        if (mPaint == null) {
            // The stroke is 10/184 of the height, e.g. 10 px at a height of 184; it is set once
            // when the paint is created.
            float width = getHeight() * STROKE_WIDTH / PIC_RELAVIVE_HEIGHT;
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(width);
            mPaint.setStyle(Paint.Style.STROKE);

        }

        // Angles within ±3 degrees draw no arc.
        if (mRotateAngle > 3 || mRotateAngle < -3) {
            // The colour bands are symmetric about zero. Below 30 or above 330 in magnitude uses
            // the first colour, below 60 or above 300 the second, otherwise the third. Example: 45
            // and −315 both fall in the second band.
            if (mRotateAngle > 0) {
                if (mRotateAngle < 30 || mRotateAngle > 330) {
                    mPaint.setColor(PAINT_COLOR_30);
                } else if (mRotateAngle < 60 || mRotateAngle > 300) {
                    mPaint.setColor(PAINT_COLOR_60);
                } else {
                    mPaint.setColor(PAINT_COLOR_90);
                }
            } else {
                if (mRotateAngle > -30 || mRotateAngle < -330) {
                    mPaint.setColor(PAINT_COLOR_30);
                } else if (mRotateAngle > -60 || mRotateAngle < -300) {
                    mPaint.setColor(PAINT_COLOR_60);
                } else {
                    mPaint.setColor(PAINT_COLOR_90);
                }
            }
            // Folds the sweep into −180..180 so the arc takes the shorter way. Example: 300
            // becomes −60, drawn counter-clockwise from the top at −90 degrees.
            float rotateAngle = mRotateAngle;
            if(rotateAngle > 180){
                rotateAngle = rotateAngle-360;
            }else if(rotateAngle < -180){
                rotateAngle = rotateAngle+360;
            }
            canvas.drawArc(mRectF, -90, rotateAngle, false, mPaint);
        }
    }

    public void setRouteAngle(int rotateAngle) {
        mRotateAngle = rotateAngle;
        postInvalidate();
    }
}
