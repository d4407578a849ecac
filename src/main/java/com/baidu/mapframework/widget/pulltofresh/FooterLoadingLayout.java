/*
 * Pull-up footer that shows an arrow, a label and an optional sub text, and turns the arrow with
 * rotate animations as the base class moves it through the pull, release, refresh and reset
 * states. Each override calls the base method first, which sets the paged label text, and then
 * adjusts the arrow. The arrow starts visible and upright, flips on release, is hidden while
 * refreshing or after setEndText, and is restored by reset.
 */
package com.baidu.mapframework.widget.pulltofresh;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FooterLoadingLayout extends LoadingLayout {

    static final int FLIP_ANIMATION_DURATION = 150;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    protected final ImageView mHeaderImage;
    protected final TextView mSubHeaderText;


    protected CharSequence mPullLabel;
    protected CharSequence mRefreshingLabel;
    protected CharSequence mReleaseLabel;

    private final Animation mResetRotateAnimation;
    private final Animation mRotateAnimation;
    private final RelativeLayout mFootContainerView;

    public FooterLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs) {
        super(context, mode, attrs, R.layout.common_pulltorefresh_footer);

        mFootContainerView = (RelativeLayout) findViewById(R.id.refresh_footer_container);

        // Only a value set at attribute index 0 recolors the container; otherwise the background
        // from the inflated layout is kept.
        if (attrs.hasValue(0)) {
            mFootContainerView.setBackgroundColor(attrs.getColor(0, Color.parseColor("#FFFFFF")));
        }

        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

        // Any mode other than pull-down rotates the arrow by -180 degrees instead of 180.
        final int rotateAngle = mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? 180 : -180;

        mRotateAnimation = new RotateAnimation(0, +rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        // Fill-after keeps the arrow at its end angle once the 150 ms turn finishes, so it stays
        // flipped until the reverse animation or reset.
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);


        // Called last because the overridden reset uses mHeaderImage and mSubHeaderText, which are
        // assigned above. It also sets the first page label: with curpage 1, the base logic shows
        // the pull label followed by 第2页.
        reset();
    }


    @Override
    public void pullToRefresh() {
        super.pullToRefresh();

        // Rotate the arrow back if it was flipped
        if (mRotateAnimation == mHeaderImage.getAnimation()) {
            // Runs only when the flip animation is still attached, so the reverse turn never
            // starts from an arrow that is already upright.
            mHeaderImage.startAnimation(mResetRotateAnimation);
        }

    }

    @Override
    public void refreshing() {
        super.refreshing();

        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.INVISIBLE);

    }

    @Override
    public void releaseToRefresh() {
        super.releaseToRefresh();
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    @Override
    public void reset() {
        super.reset();

        mHeaderImage.setVisibility(View.VISIBLE);

        // Clearing the animation drops any fill-after rotation and snaps the arrow upright, even
        // if the pullToRefresh reached through super.reset just started the reverse turn.
        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(mSubHeaderText.getText())) {
            mSubHeaderText.setVisibility(View.GONE);
        } else {
            mSubHeaderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEndText(String text) {
        super.setEndText(text);
        mHeaderImage.setVisibility(View.INVISIBLE);
    }
}
