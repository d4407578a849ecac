/*
 * A layout button that inflates its own children and shows a count label beside an animated icon.
 * startLoadingAnimation hides the label and plays a frame animation on the icon. When the
 * animation ends, it restores the static icon and, if the label was requested visible meanwhile,
 * pops the label in with a scale animation. The animating flag and labelVisible work together to
 * defer showing: setLabelVisible(true) during the animation only records the request, and onEnd
 * acts on it. Hiding always takes effect at once.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.AnimationImageView;
import com.baidu.navisdk.ui.widget.BNRelativeLayout;

import inflater.ViewInflater;

public class BNYellowMessageButton extends BNRelativeLayout {
    /**
     * Passed as defStyleAttr by the two-argument constructor; 0 means no default style attribute.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Length of the label's pop-in scale animation, in milliseconds.
     */
    private static final int ANIM_DURATION = 400;

    private TextView titleView;
    private TextView labelText;

    private AnimationImageView animationImage;
    private View contentView;

    /**
     * Last requested label visibility, kept even while the animation blocks showing, so that onEnd
     * can apply it.
     */
    private boolean labelVisible;
    /**
     * True between the icon animation's onStart and onEnd; while set, setLabelVisible(true) does
     * not show the label.
     */
    private boolean animating = false;

    public BNYellowMessageButton(Context context) {
        this(context, null);
    }

    public BNYellowMessageButton(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    public BNYellowMessageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Attaches the layout to this view, so the lookups below search its children. An id that
        // is not found leaves its field null, and the null checks elsewhere allow for that.
        LayoutInflater.from(getContext()).inflate(R.layout.nsdk_layers_menu_more_button, this, true);
        animationImage = (AnimationImageView) findViewById(R.id.more_icon);
        contentView = findViewById(R.id.content_layout);
        titleView = (TextView) findViewById(R.id.msg);
        labelText = (TextView) findViewById(R.id.notify_count);
    }

    /**
     * 获取提醒的数字
     */
    public int getLabelTextCount() {
        if (labelText != null) {
            // Returns the count stored as the tag by setLabelText rather than parsing the
            // displayed text.
            return (Integer) labelText.getTag();
        }
        return 0;
    }

    /**
     * 播放图标动画，结束后再显示提醒数字
     */
    public void startLoadingAnimation() {
        if (animationImage == null) {
            return;
        }
        if (labelText != null) {
            // The count is hidden first and may only come back in onEnd.
            labelText.setVisibility(View.GONE);
        }
        final AnimationDrawable anim = (AnimationDrawable) ViewInflater.getAppResources().getDrawable(R.drawable.nsdk_anim_route_r_more);
        animationImage.setImageDrawable(anim);
        animationImage.playAnimation(R.drawable.nsdk_anim_route_r_more, new AnimationImageView.AnimationListener() {
            @Override
            public void onStart() {
                animating = true;
            }

            @Override
            public void onEnd() {
                // Cleared first so that setLabelVisible calls made from now on show the label
                // directly.
                animating = false;
                if (animationImage != null) {
                    animationImage.setImageResource(R.drawable.nsdk_drawable_route_tab_more);
                }
                if (labelText != null) {
                    // Reflects the latest setLabelVisible call, including calls made while the
                    // animation ran.
                    if (labelVisible) {
                        labelText.setVisibility(View.VISIBLE);
                        // 数字出现的动画效果
                        labelText.clearAnimation();
                        // Grows from zero to full size around the label's centre; the overshoot
                        // interpolator makes it briefly exceed full size before settling.
                        Animation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                                Animation.RELATIVE_TO_SELF, 0.5F);
                        scaleAnimation.setInterpolator(new OvershootInterpolator());
                        scaleAnimation.setDuration(ANIM_DURATION);
                        labelText.startAnimation(scaleAnimation);
                    }
                }
            }
        });
    }

    /**
     * 设置内容区的显示与隐藏
     */
    public void setContentVisible(boolean visible) {
        int visibility = (visible ? View.VISIBLE : View.GONE);
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }

        // 如果是隐藏，则label肯定也要隐藏
        if (!visible) {
            setLabelVisible(false);
        }
    }

    /**
     * 设置提醒个数
     */
    public void setLabelText(int content) {
        if (labelText != null) {
            labelText.setText(content + "");
            labelText.setTag(content);
            // Only counts above one show the label: 0 or 1 hides it, while 3 shows "3", or shows
            // it after the icon animation if one is running.
            setLabelVisible(content > 1);
        }
    }

    /**
     * 设置是否显示提醒条数
     */
    public void setLabelVisible(boolean visible) {
        if (labelText != null) {
            // Hiding applies immediately, even during the animation.
            if (!visible) {
                labelText.setVisibility(GONE);
            } else if (!animating) {
                labelText.setVisibility(VISIBLE);
            }
        }
        labelVisible = visible;
    }

}
