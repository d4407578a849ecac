/*
 * Pull-to-refresh header with an arrow image, a label and an optional sub text; the four-argument
 * constructor lets a caller supply a different layout. The base class sets the paged label on each
 * state change, and the overrides here drive the arrow: it flips on release, turns back when
 * pulling again, is hidden while refreshing, and is cleared and shown on reset. Background and
 * loading-drawable changes are applied to the inner views rather than to this LinearLayout.
 */
package com.baidu.mapframework.widget.pulltofresh;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeaderLoadingLayout extends LoadingLayout {

    static final int FLIP_ANIMATION_DURATION = 150;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    protected final ImageView mHeaderImage;
    protected final TextView mSubHeaderText;


    protected CharSequence mPullLabel;
    protected CharSequence mRefreshingLabel;
    protected CharSequence mReleaseLabel;

    private final Animation mResetRotateAnimation;
    private final Animation mRotateAnimation;

    private RelativeLayout container;

    public HeaderLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs) {
        this(context, mode, attrs, R.layout.common_pulltorefresh_header);
    }

    /**
     * headerId must name a layout that contains the container, image and sub text ids looked up
     * below.
     */
    public HeaderLoadingLayout(Context context, StateModeInfo.Mode mode, TypedArray attrs, int headerId) {
        super(context, mode, attrs, headerId);

        container = (RelativeLayout) findViewById(R.id.refresh_header_container);
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

        // Pull-down turns the arrow 180 degrees; every other mode turns it -180.
        final int rotateAngle = mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH ? 180 : -180;

        mRotateAnimation = new RotateAnimation(0, +rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(rotateAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);


        // Runs after all fields are set because reset uses the image and the sub text. Through the
        // base label logic, curpage 1 gives 1 - 1 = 0, which is raised to 第1页, and curpage 3 gives
        // 第2页.
        reset();
    }


    /**
     * Callbacks for derivative Layouts
     */

    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            final ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();
            // Makes the image a square of the larger intrinsic side, so a 24x32 drawable gives
            // 32x32. A drawable that reports -1 for both sides yields -1, which is the
            // MATCH_PARENT value.
            lp.width = lp.height = Math.max(imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
            mHeaderImage.requestLayout();
        }
    }


    @Override
    public void pullToRefresh() {
        super.pullToRefresh();


        // Rotate the arrow back if it was flipped
        if (mRotateAnimation == mHeaderImage.getAnimation()) {
            // Reverses the flip only while the flip animation is still attached, that is, after a
            // release.
            mHeaderImage.startAnimation(mResetRotateAnimation);
        }

    }

    @Override
    public void refreshing() {
        super.refreshing();

        mHeaderImage.clearAnimation();
        // The progress bar shown by the base refreshing stands in for the arrow, so the arrow's
        // rotation is cleared and the arrow is hidden.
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

        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(mSubHeaderText.getText())) {
            mSubHeaderText.setVisibility(View.GONE);
        } else {
            mSubHeaderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Sends background changes to the inner container, so this LinearLayout itself gets no
        // background from this call.
        container.setBackgroundResource(resid);
    }

    public void setLoadingDrawable(Drawable imageDrawable) {
        // Set Drawable
        mHeaderImage.setImageDrawable(imageDrawable);

        // Now call the callback
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setSubHeaderText(CharSequence label) {
        // An empty or null label only hides the view and leaves its old text in place, so a later
        // reset shows that old text again if it was non-empty.
        if (TextUtils.isEmpty(label)) {
            mSubHeaderText.setVisibility(View.GONE);
        } else {
            mSubHeaderText.setText(label);
            mSubHeaderText.setVisibility(View.VISIBLE);
        }
    }
}
