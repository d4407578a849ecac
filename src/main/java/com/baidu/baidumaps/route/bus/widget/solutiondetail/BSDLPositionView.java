/*
 * Draws a pulsing location marker: a 30dp square FrameLayout that stacks three centered images,
 * the base ring at the back and the 11dp center dot on top. The constructors build the views first
 * and then the two scale animations, because playPulse needs both. playPulse gives both animations
 * the same repeat count and starts them in one posted task, so the ring shrinks while the dot
 * grows, in step. The middle image is never animated here.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapframework.common.util.ScreenUtils;

public class BSDLPositionView extends FrameLayout {
    private Context mContext;
    private ScaleAnimation mShrinkAnimation;
    private ScaleAnimation mExpandAnimation;
    private View mContainer;
    private ImageView mHaloImage; // 底圈
    private ImageView mPulseImage; // 扩散


    private ImageView mCenterImage; // 中心点

    public BSDLPositionView(Context context) {
        this(context, null);
    }

    public BSDLPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSDLPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initAnimations();
    }

    private void initAnimations() {
        // Scales to 51% around the view's own center (pivot 0.5 relative to self). With REVERSE
        // mode and 1500 ms per pass, one shrink-and-return cycle takes 3000 ms.
        mShrinkAnimation = new ScaleAnimation(1f, 0.51f, 1f, 0.51f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mShrinkAnimation.setDuration(1500);
        mShrinkAnimation.setRepeatCount(Animation.INFINITE);
        mShrinkAnimation.setRepeatMode(Animation.REVERSE);
        mShrinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // Grows to 120% around its center with the same duration, easing and repeat mode as the
        // shrink, so the ring and the dot stay in phase.
        mExpandAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mExpandAnimation.setDuration(1500);
        mExpandAnimation.setRepeatCount(Animation.INFINITE);
        mExpandAnimation.setRepeatMode(Animation.REVERSE);
        mExpandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void initViews(Context context) {
        // The same 30dp square sizes both this view and the ring image, so the ring fills the
        // marker.
        int w = ScreenUtils.dip2px(30);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w,w);
        // These params hold only until a parent adds this view with params of its own.
        setLayoutParams(lp);
        LayoutParams layoutParams = new LayoutParams(w, w);
        layoutParams.gravity = Gravity.CENTER;
        mHaloImage = new ImageView(context);
        mHaloImage.setLayoutParams(layoutParams);
        mHaloImage.setBackgroundResource(2131362413);
        addView(mHaloImage);

        // Wrap-content lets this image take the size of its background drawable rather than the
        // 30dp box.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        mPulseImage = new ImageView(context);
        mPulseImage.setLayoutParams(layoutParams1);
        mPulseImage.setBackgroundResource(2131362412);
        addView(mPulseImage);

        int centerSize = ScreenUtils.dip2px(11);
        LayoutParams layoutParams2 = new LayoutParams(centerSize, centerSize);
        layoutParams2.gravity = Gravity.CENTER;
        mCenterImage = new ImageView(context);
        mCenterImage.setLayoutParams(layoutParams2);
        mCenterImage.setBackgroundResource(2131362459);
        addView(mCenterImage);
    }

    /**
     * The count replaces the INFINITE set in initAnimations. A negative value loops forever, and 0
     * plays one shrink pass. With REVERSE mode, a count of 1 shrinks and then returns to full
     * size.
     */
    public void playPulse(int repeatCount) { // repeatCount为负数时为不停播放
        mShrinkAnimation.setRepeatCount(repeatCount);
        mExpandAnimation.setRepeatCount(repeatCount);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mHaloImage.startAnimation(mShrinkAnimation);
                mCenterImage.startAnimation(mExpandAnimation);
            }
        };
        // Starting is posted 10 ms later on this view's queue rather than run inline, and both
        // images start in the same task.
        postDelayed(runnable, 10);
    }


}
