/*
 * Coordinates the voice panel with a route guide view handed in from outside, playing scale and
 * fade animations as voice events arrive through the VoiceActionListener callbacks. The public
 * expanded flag keeps the two states apart. When not expanded, onReset grows the voice view's
 * custom view, shrinks the outside guide's text and collapses that guide, then shows the local
 * guide and tip views. When expanded, onShow and onHide reverse this with animation, and onClose
 * reverses it at once; each transition flips expanded, so a repeated call in the same state does
 * nothing.
 */
package com.baidu.navi.voice;

import com.baidu.navisdk.R;
import inflater.ViewInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.bikenavi.widget.GuideTextView;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.widget.AutoTextView;

public class WBVoiceFullView extends RelativeLayout implements VoiceActionListener {

    private static final String TAG = WBVoiceFullView.class.getSimpleName();

    private WBVoiceView voiceView;

    private WBVoiceGuideView guideView;

    private View tipView;

    private VoiceViewHolder controller;

    /**
     * Holds the last shrink built by onUpdate so that cancelGuideAnimation can stop it; null until
     * onUpdate first runs with a custom view.
     */
    private ScaleAnimation guideAnimation;

    /**
     * Guide view supplied by setOriginGuideView; onClose, showOriginGuideOnly and the text lookup
     * in onReset read it without a null check, so it has to be set before those run.
     */
    private View originGuideView;

    public WBVoiceFullView(Context context) {
        super(context);
        initViews();
    }

    public WBVoiceFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public WBVoiceFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

    }

    /**
     * Inflates navi_voice_main_view into this layout and caches its children, then hands this
     * instance to the voice view as its full-animation callback.
     */
    private void initViews() {
        View convertView = LayoutInflater.from(getContext()).inflate(
                R.layout.navi_voice_main_view, this);
        voiceView = (WBVoiceView) convertView.findViewById(R.id.voice_view);
        guideView = (WBVoiceGuideView) convertView.findViewById(R.id.voice_guide_view);
        tipView = convertView.findViewById(R.id.voice_tips_view);
        voiceView.setFullAnimateCallBack(this);
        controller = new VoiceViewHolder(this);
    }

    /**
     * When expanded, fades out the local guide and tip, grows the outside guide back and shrinks
     * the custom view, then clears expanded; the entry check in showXiaoDuEntry runs in either
     * state.
     */
    @Override
    public void onShow() {
        if (expanded) {
            tipView.setVisibility(GONE);
            hideGuideView();
            showOriginGuideView();
            onUpdate();
            expanded = false;
        }
        showXiaoDuEntry();
    }

    /**
     * Duration in milliseconds for showOriginGuideView and expandView; the other animations here
     * use a literal 500.
     */
    private int animationDuration = 500;

    /**
     * Grows the outside guide vertically from the collapsed ratio back to full height while fading
     * it in, pivoting at x 0 and y equal to the panel height. With, say, a 40 px margin and a 400
     * px top view, the height starts at 0.1 of normal.
     */
    private void showOriginGuideView() {
        if (originGuideView != null) {
            int topViewWidth = ViewInflater.getResources().getDimensionPixelOffset(
                    R.dimen.ui_route_segment_browse_topview_width);
            int entryMarginLeft = ViewInflater.getResources().getDimensionPixelOffset(
                    R.dimen.ui_route_segment_browse_left_entry_margin_left);

            float collapsedScaleY = entryMarginLeft * 1.0f / topViewWidth;
            AnimationSet animationSet = new AnimationSet(true);

            ScaleAnimation showAnimation = new ScaleAnimation(1.0f, 1.0f, collapsedScaleY, 1.0f, 0.0f,
                    ViewInflater.getResources().getDimensionPixelOffset(
                            R.dimen.ui_route_segment_browse_panel_height));
            showAnimation.setDuration(animationDuration);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(animationDuration);

            animationSet.addAnimation(showAnimation);
            animationSet.addAnimation(alphaAnimation);
            originGuideView.clearAnimation();
            originGuideView.startAnimation(animationSet);
            originGuideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same collapse as onShow, without the entry update.
     */
    @Override
    public void onHide() {
        if (expanded) {
            tipView.setVisibility(GONE);
            hideGuideView();
            showOriginGuideView();
            onUpdate();
            expanded = false;
        }
    }

    /**
     * Fades the local guide to transparent and scales it to zero toward its top-left corner;
     * fill-after holds that end state until the listener marks it INVISIBLE.
     */
    private void hideGuideView() {
        if (guideView != null) {
            AnimationSet animationSet = new AnimationSet(true);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            animationSet.addAnimation(alphaAnimation);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, 0.0f, 0.0f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            animationSet.addAnimation(scaleAnimation);
            guideView.clearAnimation();
            guideView.startAnimation(animationSet);
            animationSet.start();

            animationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    guideView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Non-animated collapse: sets the final visibilities directly, hiding the whole voice view
     * rather than only its custom view as onShow does.
     */
    @Override
    public void onClose() {
        if (expanded) {
            tipView.setVisibility(GONE);
            voiceView.setVisibility(GONE);
            guideView.setVisibility(INVISIBLE);
            originGuideView.setVisibility(VISIBLE);
            expanded = false;
        }
        showXiaoDuEntry();
    }

    /**
     * Shrinks the custom view to nothing over 500 ms about an absolute pivot: x comes from a
     * dimension resource, and y is 120 dp in portrait or the panel height otherwise. When the
     * shrink ends, the view is hidden and the held animation cleared; without a custom view
     * nothing happens.
     */
    @Override
    public void onUpdate() {
        if (voiceView.customView != null) {
            if (VoiceScreenHelper.getInstance().isPortrait()) {
                guideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.ABSOLUTE,
                        ViewInflater.getResources().getDimensionPixelOffset(
                                R.dimen.ui_route_segment_browse_voice_pivot_x),
                        Animation.ABSOLUTE, toPixel(120));
            } else {
                guideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.ABSOLUTE,
                        ViewInflater.getResources().getDimensionPixelOffset(
                                R.dimen.ui_route_segment_browse_voice_pivot_x),
                        Animation.ABSOLUTE,
                        ViewInflater.getResources().getDimensionPixelOffset(
                                R.dimen.ui_route_segment_browse_panel_height));
            }
            guideAnimation.setDuration(500);
            guideAnimation.setFillAfter(true);
            guideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setViewVisibility(voiceView.customView, View.INVISIBLE);
                }
            });
            voiceView.customView.clearAnimation();
            voiceView.customView.startAnimation(guideAnimation);
        }
    }

    /**
     * Expands only from the collapsed state: grows the custom view, shrinks and collapses the
     * outside guide, and sets expanded so a second call is ignored.
     */
    @Override
    public void onReset() {
        if (!expanded) {
            scaleInView(voiceView.customView);
            refreshOriginGuide(originGuideView);
            expanded = true;
        }
    }

    /**
     * Collapses the given view vertically from full height to entryMarginLeft / topViewWidth, the
     * ratio that showOriginGuideView grows back from. Only when the collapse ends does the view
     * become INVISIBLE and the local guide and tip views VISIBLE, so they appear after the
     * collapse rather than on top of it.
     */
    private void expandView(final View view) {
        if (view == null) {
            return;
        }
        final int topViewWidth = ViewInflater.getResources().getDimensionPixelOffset(
                R.dimen.ui_route_segment_browse_topview_width);
        final int entryMarginLeft = ViewInflater.getResources().getDimensionPixelOffset(
                R.dimen.ui_route_segment_browse_left_entry_margin_left);

        float collapsedScaleY = entryMarginLeft * 1.0f / topViewWidth;
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation showAnimation = new ScaleAnimation(1, 1, 1.0f, collapsedScaleY, 0.0f,
                ViewInflater.getResources().getDimensionPixelOffset(
                        R.dimen.ui_route_segment_browse_panel_height));
        showAnimation.setDuration(animationDuration);
        animationSet.addAnimation(showAnimation);

        view.clearAnimation();
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                guideView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(animationSet);
    }

    public void cancelGuideAnimation() {
        if (guideAnimation != null) {
            guideAnimation.cancel();
        }

    }

    /**
     * Sets the collapsed visibilities without touching expanded or any animation.
     */
    public void showOriginGuideOnly() {
        tipView.setVisibility(GONE);
        voiceView.setVisibility(GONE);
        guideView.setVisibility(INVISIBLE);
        originGuideView.setVisibility(VISIBLE);
    }

    /**
     * For any value other than VISIBLE, the view's animation is cleared first, dropping a held
     * fill-after transform; a null view is ignored.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            if (visibility != VISIBLE) {
                view.clearAnimation();
            }
            view.setVisibility( visibility);
        }
    }

    private void onViewCleared(View view) {
    }

    /**
     * True after onReset has expanded the panel and false after onShow, onHide or onClose collapse
     * it; each of those checks it first, so a second call in the same state does nothing. Starts
     * false.
     */
    public boolean expanded;

    /**
     * Makes the view visible, then grows it from zero to full size about the same pivot onUpdate
     * shrinks toward, holding the end state with fill-after.
     */
    private void scaleInView(View view) {
        if (view != null) {
            setViewVisibility(view, VISIBLE);

            Animation scaleAnimation = null;
            if (VoiceScreenHelper.getInstance().isPortrait()) {
                scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE,
                        ViewInflater.getResources().getDimensionPixelOffset(
                                R.dimen.ui_route_segment_browse_voice_pivot_x),
                        Animation.ABSOLUTE, toPixel(120));
            } else {
                scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE,
                        ViewInflater.getResources().getDimensionPixelOffset(
                                R.dimen.ui_route_segment_browse_voice_pivot_x),
                        Animation.ABSOLUTE,
                        ViewInflater.getResources().getDimensionPixelOffset(
                                R.dimen.ui_route_segment_browse_panel_height));
            }
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * Converts dp to pixels for this view's context; 120 dp is the portrait pivot height.
     */
    private int toPixel(int value) {
        return ScreenUtil.dip2px(getContext(), value);
    }

    /**
     * Replaces the top frame's layout params with match-parent width, wrap-content height and the
     * given top margin, so any other params it had are dropped.
     */
    public void setTopMargin(int topMargin) {
        if (voiceView.topFrame != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
            lp.topMargin = topMargin;
            voiceView.topFrame.setLayoutParams(lp);
        }
    }

    public void refreshVoiceView() {
        if (voiceView != null) {
            voiceView.cancelVoice();
        }
    }

    public void updateGuide(int mode, WRouteMessageModel wRouteMessageModel) {
        if (guideView != null) {
            guideView.showGuide(mode, wRouteMessageModel);
        }

    }

    public void setOriginGuideView(View originGuideView) {
        this.originGuideView = originGuideView;
    }

    /**
     * Shows the entry only when both settings checks pass and the navigator's UI controller is a
     * WalkUIController; otherwise the entry is left as it is.
     */
    private void showXiaoDuEntry() {
        if (NaviSettings.getInstance().isFlag2Set() && NpcSDKManager.getInstance().isXiaoDuNpc()) {
            NaviUiModule naviUiModule = WNavigator.getInstance().getUiController();
            if (naviUiModule instanceof WalkUIController) {
                WalkUIController walkUIController = (WalkUIController) naviUiModule;
                walkUIController.getXiaoDuEntry().setVisibility( VISIBLE);
            }
        }
    }

    /**
     * Shrinks each non-null view to 30% (30 / 100 = 0.3) in both axes toward its own top-left
     * corner over 500 ms. One animation object is shared by all views, and without fill-after each
     * view returns to full size when it ends.
     */
    private void shrinkViews(View... views) {
        final int horProgress = 30;

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, horProgress * 1.0f / 100, 1.0f,
                horProgress * 1.0f / 100, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(500);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.clearAnimation();
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * Looks up the child tagged wb_guide_textview. A ViewGroup counts only while shown, and an
     * AutoTextView or GuideTextView always counts; anything else, including no match, gives null.
     */
    private View findGuideTextView() {
        View t = originGuideView.findViewWithTag("wb_guide_textview");

        View textView = null;
        if (t instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) t;
            if (viewGroup != null && viewGroup.isShown()) {
                textView = viewGroup;
            }
        } else if (t instanceof AutoTextView) {

            AutoTextView autoTextView = (AutoTextView) t;
            textView = autoTextView;
        } else if (t instanceof GuideTextView) {
            GuideTextView guideTextView = (GuideTextView) t;
            textView = guideTextView;
        }
        return textView;
    }

    /**
     * The text shrink and the container collapse start together, so both play over the same
     * interval.
     */
    private void refreshOriginGuide(View rootView) {
        shrinkGuideChildren();

        expandView(rootView);
    }

    /**
     * For a ViewGroup match, each direct child is shrunk separately, so each scales toward its own
     * corner rather than the group's.
     */
    private void shrinkGuideChildren() {
        View textView = findGuideTextView();
        if (textView != null) {
            if (textView instanceof AutoTextView) {
                AutoTextView autoTextView = (AutoTextView) textView;
                shrinkViews(autoTextView);
            } else if (textView instanceof GuideTextView) {
                GuideTextView guideTextView = (GuideTextView) textView;
                shrinkViews(guideTextView);
            } else if (textView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) textView;

                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = viewGroup.getChildAt(i);
                    shrinkViews(childView);
                }
            }
        }
    }

}
