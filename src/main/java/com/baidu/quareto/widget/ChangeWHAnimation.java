/*
 * Animates a view's layout width and height from start sizes to end sizes by rewriting its
 * LayoutParams on each frame. The sizes are truncated to ints in the constructor.
 */
package com.baidu.quareto.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.baidu.platform.comapi.util.SwitchableLog;

public class ChangeWHAnimation extends Animation {
    private static final String TAG = ChangeWHAnimation.class.getSimpleName();
    private View mView;
    private int mFromWidth;
    private int mToWidth;
    private int mFromHeight;
    private int mToHeight;


    public ChangeWHAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        mView = v;
        mFromWidth = (int) fromWidth;
        mToWidth = (int) toWidth;
        mFromHeight = (int) fromHeight;
        mToHeight = (int) toHeight;

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        SwitchableLog.logDebug(TAG, "applyTransformation:" + interpolatedTime);
        // Linear interpolation: from 100 to 200 at interpolatedTime 0.25 gives 100 + 100 × 0.25 =
        // 125.
        int width = (int) (mFromWidth + (mToWidth - mFromWidth) * interpolatedTime);
        int height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
        // Any exception while updating, such as when getLayoutParams returns null, is discarded
        // and the animation goes on.
        try {
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            params.width = width;
            params.height = height;
            mView.setLayoutParams(params);
        } catch (Exception e) {

        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
