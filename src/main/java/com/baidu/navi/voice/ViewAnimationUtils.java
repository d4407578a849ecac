/*
 * Static helpers that start one-shot Android animations on the views passed in and return at once,
 * most of them returning the animator so callers can add listeners or cancel it. Two mechanisms
 * are mixed: view Animations (TranslateAnimation through startAnimation) move only the drawing,
 * while property animators (ObjectAnimator, ValueAnimator, AnimatorSet) change real properties
 * such as alpha, Y, translationX, scale, colours and layout heights, which keep their last value
 * after the run. The colour helpers share the two colour constants and pair them in both
 * directions. The height helpers keep a second view's height equal to the first view's. No state
 * is kept between calls; each call builds and starts its own animators.
 */
package com.baidu.navi.voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.AnimController;
import com.baidu.wnplatform.util.ScreenUtil;

public class ViewAnimationUtils {

    /**
     * Opaque blue as a packed ARGB int; parseColor fills alpha with 0xFF for six-digit strings, so
     * this equals the 0xFF3385FF literal used in the swap helpers below.
     */
    public static final int blueColor = Color.parseColor("#3385ff");
    /**
     * Dark grey text colour that animateTextColorToBlue starts from and animateTextColorToDark
     * returns to.
     */
    public static final int darkGrayColor = Color.parseColor("#333333");

    /**
     * Slide in from bottom to top animation.
     * 
     * @param view
     */
    public static void slideInFromBottom(View view) {
        if (view == null) {
            return;
        }
        // Start animation in its own position
        Animation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        // The yDelta runs from 1 to 0 relative to the view's own height, so the drawing starts one
        // full height below its laid-out spot and rises into it over 300 ms. The view must be
        // visible before the animation starts or nothing is drawn. Only the drawing moves; layout
        // and touch area stay where they are throughout.
        view.setVisibility(View.VISIBLE);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * Slide the view upward out of its position.
     * 
     * @param view View which you want to slide up
     * @param duration animation duration.
     * @return the animator.
     */
    public static ObjectAnimator slideOutUp(View view, int duration) {
        // A null view returns null, so callers must check before chaining on the result.
        if (view == null) {
            return null;
        }
        // "Y" resolves to setY, the view's absolute top inside its parent (top plus translationY),
        // not an offset. Starting at 0 pins the view to the parent's top first; a measured height
        // of 120 moves Y from 0 to -120, just past the top edge, and the view stays there after
        // the run. If the view has not been measured the height is 0 and nothing moves.
        ObjectAnimator ret =
                ObjectAnimator.ofFloat(view, "Y", 0, -view.getMeasuredHeight());
        // Accelerate interpolation starts slow and speeds up towards the end.
        ret.setInterpolator(new AccelerateInterpolator());
        ret.setDuration(duration);
        ret.start();
        // The view is set visible right after start and is never hidden at the end; callers that
        // want it gone must listen on the returned animator.
        view.setVisibility(View.VISIBLE);
        return ret;
    }

    /**
     * Animate background to turn to blue with transition animation.
     * 
     * @param view
     */
    public static void animateBackgroundToBlue(View view) {
        if (view == null) {
            return;
        }
        // ofInt drives setBackgroundColor with packed ARGB ints, always starting from opaque white
        // whatever the current background is.
        ObjectAnimator bgColorAnim = ObjectAnimator.ofInt(view, "backgroundColor",
                0xFFFFFFFF, blueColor);
        bgColorAnim.setInterpolator(new AccelerateInterpolator());
        // ArgbEvaluator blends each channel on its own; plain int interpolation between two packed
        // colours would pass through unrelated hues midway.
        bgColorAnim.setEvaluator(new ArgbEvaluator());
        bgColorAnim.setDuration(300);
        bgColorAnim.start();
    }

    /**
     * @param view View to fade in with duration
     * @param duration the specified duration for animating.
     * @return the animator.
     */
    public static ObjectAnimator fadeIn(final View view, int duration) {
        if (view == null) {
            return null;
        }
        // Alpha runs from 0 to 1, so the view turns fully transparent on the first frame whatever
        // its alpha was.
        final ObjectAnimator fadingIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        // The set wraps a single animator; its duration and interpolator are applied to the child
        // and override the child's defaults. Despite the variable name nothing slides.
        AnimatorSet slideDown = new AnimatorSet();
        slideDown.setDuration(duration);
        slideDown.setInterpolator(new AccelerateInterpolator());
        slideDown.play(fadingIn);
        fadingIn.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    // Forces the final alpha so the view is fully opaque once the run ends.
                    view.setAlpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        slideDown.start();
        // Returns the child rather than the set; listeners added to it still fire because the set
        // plays it.
        return fadingIn;
    }

    /**
     * @param view View to fade out with a duration of 200 ms
     * @return the animator.
     */
    public static ObjectAnimator fadeOutAndHide(final View view) {
        // Default duration of 200 ms.
        return fadeOutAndHide(view, 200);
    }

    /**
     * @param view View to fade out with duration
     * @param duration the specified duration for animating.
     * @return the animator.
     */
    public static ObjectAnimator fadeOutAndHide(final View view, int duration) {
        if (view == null) {
            return null;
        }
        // Alpha runs from 1 to 0, so the view snaps to fully opaque on the first frame.
        final ObjectAnimator fadingOut = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        AnimatorSet slideDown = new AnimatorSet();
        slideDown.setDuration(duration);
        slideDown.setInterpolator(new AccelerateInterpolator());
        slideDown.play(fadingOut);
        fadingOut.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    // GONE removes the view from layout; alpha is then reset to 1 so a later
                    // setVisibility(VISIBLE) shows the view opaque instead of invisible at alpha
                    // 0.
                    view.setVisibility(View.GONE);
                    view.setAlpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        slideDown.start();
        return fadingOut;
    }

    /**
     * Fade in动画
     * 
     * @param view
     * @return
     */
    public static ObjectAnimator fadeIn(View view) {
        // A bare animator with no set: it uses ValueAnimator's default accelerate-decelerate
        // interpolator over 200 ms and has no end listener, so alpha is left at whatever the last
        // frame set.
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        fadeInAnim.setDuration(200);
        fadeInAnim.start();
        return fadeInAnim;
    }

    /**
     * Fade out动画
     * 
     * @param view
     * @return
     */
    public static ObjectAnimator fadeOut(View view) {
        // A 100 ms fade that leaves the view VISIBLE at alpha 0 afterwards, still taking layout
        // space and still receiving touches.
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        fadeOutAnim.setDuration(100);
        fadeOutAnim.start();
        return fadeOutAnim;
    }

    /**
     * @param view View to fade in and show with a duration of 200 ms
     * @return the animator.
     */
    public static ObjectAnimator fadeInAndShow(final View view) {
        // Default duration of 200 ms.
        return fadeInAndShow(view, 200);
    }

    /**
     * @param view View to fade in and show with duration
     * @param duration the specified duration for animating.
     * @return the animator.
     */
    public static ObjectAnimator fadeInAndShow(final View view, int duration) {
        if (view == null) {
            return null;
        }
        // Makes the view visible as the fade begins, when alpha is already 0 so nothing flashes,
        // and again at the end, so it is VISIBLE after the run even if its visibility changed
        // meanwhile.
        Animator.AnimatorListener l = new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        // The listener is attached before the set starts inside fadeInWithListener, so its
        // onAnimationStart is not missed.
        return fadeInWithListener(view, duration, l);
    }

    /**
     * @param view View to fade in with duration
     * @param duration fade in animation duration time.
     * @param l  {@link Animator.AnimatorListener} event listener to monitor when the animation started or ended.
     * @return the animator.
     */
    public static ObjectAnimator fadeInWithListener(final View view, int duration,
            Animator.AnimatorListener l) {
        if (view == null) {
            return null;
        }
        // The same set-wrapped fade as fadeIn(View, int) but without the alpha reset at the end;
        // the caller's listener is the only end handling.
        final ObjectAnimator fadingIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        AnimatorSet slideDown = new AnimatorSet();
        slideDown.setDuration(duration);
        slideDown.setInterpolator(new AccelerateInterpolator());
        slideDown.play(fadingIn);
        // Added before start so the listener's onAnimationStart fires for this run.
        fadingIn.addListener(l);
        slideDown.start();
        return fadingIn;
    }

    /**
     * Slide the view downward into its position.
     * 
     * @param view View which you want to slide down
     * @param duration animation duration.
     * @return the animator.
     */
    public static ObjectAnimator slideDownIn(final View view, int duration) {
        if (view == null) {
            return null;
        }
        // Y runs from minus the measured height to 0: a 120 px view starts at -120, fully above
        // the parent's top, and ends at Y 0, the parent's top, regardless of its laid-out
        // position.
        ObjectAnimator ret =
                ObjectAnimator.ofFloat(view, "Y", -view.getMeasuredHeight(), 0);
        ret.setInterpolator(new AccelerateInterpolator());
        ret.setDuration(duration);
        ret.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The view is shown only when the run begins, so a view hidden beforehand stays
                // hidden until the first frame.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        ret.start();
        return ret;
    }

    /**
     * Slide the view upward into its position.
     * 
     * @param view View which you want to slide up
     * @param duration animation duration.
     * @return the animator.
     */
    public static ObjectAnimator slideUpIn(final View view, int duration) {
        if (view == null) {
            return null;
        }
        // Mirror of slideDownIn: for a 120 px view Y runs from 120 to 0, rising from one height
        // below the parent's top to the top itself.
        ObjectAnimator ret = ObjectAnimator.ofFloat(view, "Y", view.getMeasuredHeight(), 0);
        ret.setInterpolator(new AccelerateInterpolator());
        ret.setDuration(duration);
        ret.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // As in slideDownIn, visibility is switched on only when the run starts.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        ret.start();
        return ret;
    }

    /**
     * Animate text color to turn to blue with transition animation.
     * 
     * @param view
     */
    public static void animateTextColorToBlue(TextView view) {
        if (view == null) {
            return;
        }
        // ofInt on "textColor" calls TextView.setTextColor(int) each frame. The start colour is
        // fixed, so text currently in another colour jumps to dark grey on the first frame.
        ObjectAnimator bgColorAnim = ObjectAnimator.ofInt(view, "textColor",
                darkGrayColor, blueColor);
        bgColorAnim.setInterpolator(new AccelerateInterpolator());
        bgColorAnim.setEvaluator(new ArgbEvaluator());
        bgColorAnim.setDuration(300);
        bgColorAnim.start();
    }

    /**
     * Animate text color to turn dark gray with transition animation.
     * 
     * @param view
     */
    public static void animateTextColorToDark(TextView view) {
        if (view == null) {
            return;
        }
        // Exact reverse of animateTextColorToBlue: blue to dark grey over 300 ms.
        ObjectAnimator bgColorAnim = ObjectAnimator.ofInt(view, "textColor",
                blueColor, darkGrayColor);
        bgColorAnim.setInterpolator(new AccelerateInterpolator());
        bgColorAnim.setEvaluator(new ArgbEvaluator());
        bgColorAnim.setDuration(300);
        bgColorAnim.start();
    }

    /**
     * Animate background to turn to white with transition animation.
     * 
     * @param view
     */
    public static void animateBackgroundToWhite(View view) {
        if (view == null) {
            return;
        }
        // Reverse of animateBackgroundToBlue; the background jumps to blue on the first frame
        // whatever it was before.
        ObjectAnimator bgColorAnim = ObjectAnimator.ofInt(view, "backgroundColor",
                blueColor, 0xFFFFFFFF);
        bgColorAnim.setInterpolator(new AccelerateInterpolator());
        bgColorAnim.setEvaluator(new ArgbEvaluator());
        bgColorAnim.setDuration(300);
        bgColorAnim.start();
    }

    /**
     * 两个区域背景色交换动画
     * 
     * @param highlightView 背景从蓝色变为白色的区域
     * @param normalView 背景从白色变为蓝色的区域
     */
    public static void swapBackgroundHighlight(View highlightView, View normalView) {
        if (highlightView == null || normalView == null) {
            return;
        }
        // highlightView goes from blue to white while normalView goes from white to blue; the
        // literals equal blueColor and opaque white.
        ValueAnimator highlightBgAnim = ObjectAnimator.ofInt(highlightView,
                "backgroundColor", 0xFF3385FF, 0xFFffffff);
        highlightBgAnim.setEvaluator(new ArgbEvaluator());
        ValueAnimator normalBgAnim = ObjectAnimator.ofInt(normalView,
                "backgroundColor", 0xFFffffff, 0xFF3385FF);
        normalBgAnim.setEvaluator(new ArgbEvaluator());
        // One set carries the shared 300 ms duration and accelerate interpolator to both children,
        // and playTogether starts them on the same frame so the two colours cross in step.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.playTogether(highlightBgAnim, normalBgAnim);
        animatorSet.start();
    }

    /**
     * 两个区域背景色交换动画,倒序
     * 
     * @param highlightView
     * @param normalView
     */
    public static void swapBackgroundHighlightReverse(View highlightView,
            View normalView) {
        if (highlightView == null || normalView == null) {
            return;
        }
        // Same as swapBackgroundHighlight with both ranges swapped: highlightView turns blue and
        // normalView turns white.
        ValueAnimator highlightBgAnim = ObjectAnimator.ofInt(highlightView,
                "backgroundColor", 0xFFffffff, 0xFF3385FF);
        highlightBgAnim.setEvaluator(new ArgbEvaluator());
        ValueAnimator normalBgAnim = ObjectAnimator.ofInt(normalView,
                "backgroundColor", 0xFF3385FF, 0xFFffffff);
        normalBgAnim.setEvaluator(new ArgbEvaluator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.playTogether(highlightBgAnim, normalBgAnim);
        animatorSet.start();
    }

    /**
     * 使用动画从上到下退出
     * 
     * @param view 执行动画消失的View
     */
    public static void slideOutDown(View view) {
        if (view == null) {
            return;
        }
        // Start animation in its own position
        Animation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        // The drawing moves from its place down by one own height over 300 ms. Visibility is set
        // to VISIBLE and nothing hides the view afterwards; since fillAfter is not set, the
        // drawing returns to its laid-out place when the run ends.
        view.setVisibility(View.VISIBLE);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /** 
     * 使用动画从上到下退出
     * 
     * @param view 执行动画消失的View
     * @param duration 动画时长
     */
    public static ObjectAnimator slideOutDownAnimated(View view, int duration) {
        if (view == null) {
            return null;
        }
        // Y runs from 0 to the measured height: a 120 px view moves from the parent's top to Y
        // 120, and that Y is kept after the run because it is a real property.
        ObjectAnimator ret = ObjectAnimator.ofFloat(view, "Y", 0, view.getMeasuredHeight());
        ret.setInterpolator(new AccelerateInterpolator());
        ret.setDuration(duration);
        ret.start();
        // Set visible just after start and never hidden at the end.
        view.setVisibility(View.VISIBLE);
        return ret;
    }

    /**
     * 上下交叉切换的效果
     * 
     * @param top
     * @param bottom
     */
    public static void slideInBothFromEdges(View top, View bottom) {
        if (top == null || bottom == null) {
            return;
        }
        // top's drawing starts one own height above its place (yDelta -1) and bottom's one own
        // height below (+1); both slide into their laid-out places over 300 ms.
        Animation animTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        animTop.setDuration(300);
        Animation animBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animBottom.setDuration(300);
        // Both views are made visible and started one after the other on the same call, so the two
        // slides run side by side as a crossing effect.
        top.setVisibility(View.VISIBLE);
        top.startAnimation(animTop);
        bottom.setVisibility(View.VISIBLE);
        bottom.startAnimation(animBottom);
    }

    /**
     * 水平方向滑入动画
     * 
     * @param view
     * @param xTranslation
     * @param duration
     */
    public static ObjectAnimator slideInHorizontal(final View view, int xTranslation, int duration) {
        if (view == null) {
            return null;
        }
        // translationX is an offset from the laid-out left edge, unlike the absolute Y used above:
        // an xTranslation of 200 starts the view 200 px to the right and slides it back to 0, and
        // a negative value brings it in from the left.
        ObjectAnimator left =
                ObjectAnimator.ofFloat(view, "translationX", xTranslation, 0);
        AnimatorSet slideDown = new AnimatorSet();
        slideDown.setDuration(duration);
        slideDown.setInterpolator(new AccelerateInterpolator());
        slideDown.play(left);
        left.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // startAnim and stopAnim on the instance from AnimController.getInstance() bracket
                // the slide through the child's start and end callbacks.
                AnimController.getInstance().startAnim();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimController.getInstance().stopAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        slideDown.start();
        return left;
    }

    /**
     * 上下交叉退出的效果
     * 
     * @param left
     * @param right
     */
    public static void slideOutBothToEdges(final View left, final View right) {
        if (left == null || right == null) {
            return;
        }
        // Despite the parameter names the moves are vertical: left's drawing rises by its own
        // height and right's drops by its own height, both over 300 ms.
        Animation animTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animTop.setDuration(300);
        animTop.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (left != null) {
                    // Since fillAfter is not set the drawing would snap back to its laid-out place
                    // at the end; INVISIBLE hides it there while keeping its layout space, unlike
                    // GONE.
                    left.setVisibility(View.INVISIBLE);
                }
            }
        });
        Animation animBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animBottom.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same end handling as for left; right is final and was checked non-null above.
                right.setVisibility(View.INVISIBLE);
            }
        });
        animBottom.setDuration(300);
        left.startAnimation(animTop);
        right.startAnimation(animBottom);
    }

    /**
     * 设置两个View高度为固定高度
     * 
     * @param left
     * @param right
     */
    public static void setFixedHeights(View left, View right) {
        // Neither view is checked, so both views and their layout params must exist. left may sit
        // in any ViewGroup, but right's params are cast to LinearLayout.LayoutParams, so right
        // must be a LinearLayout child or the cast throws ClassCastException.
        ViewGroup.LayoutParams lParams = left.getLayoutParams();
        // The height is the pixel value ScreenUtil.dip2px returns for 150 with the task manager's
        // context; setLayoutParams then requests a new layout.
        lParams.height =
                ScreenUtil.dip2px(TaskManagerFactory.getTaskManager().getContext(), 150);
        left.setLayoutParams(lParams);
        LinearLayout.LayoutParams rParams = (LinearLayout.LayoutParams) right.getLayoutParams();
        rParams.height =
                ScreenUtil.dip2px(TaskManagerFactory.getTaskManager().getContext(), 150);
        right.setLayoutParams(rParams);
    }

    /**
     * Scale down animation.
     * 
     * @param view
     */
    public static void scaleDown(View view) {
        if (view == null) {
            return;
        }
        // Both axes shrink to 0 around the default pivot, the view centre, over 200 ms; the view
        // stays VISIBLE and keeps its layout space at scale 0.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(200);
        scaleDown.setInterpolator(new AccelerateInterpolator());
        scaleDown.playTogether(scaleDownX, scaleDownY);
        scaleDown.start();
    }

    /**
     * Scale up animation
     * 
     * @param view
     */
    public static void scaleUp(View view) {
        if (view == null) {
            return;
        }
        // Reverse of scaleDown: the view snaps to scale 0 on the first frame and grows back to
        // full size.
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.setDuration(200);
        scaleUp.setInterpolator(new AccelerateInterpolator());
        scaleUp.playTogether(scaleUpX, scaleUpY);
        scaleUp.start();
    }

    /**
     * Snaps horizontal scale to 0.8 and returns it to 1 over the given duration with the default
     * interpolator. The view is not checked for null, and the caller's listener is attached before
     * start; since the animator is not returned, that listener is the only hook into the run.
     */
    public static void bounceScaleX(View view,
            long duration,
            Animator.AnimatorListener l) {
        ObjectAnimator ret;
        ret = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1);
        ret.setDuration(duration);
        ret.addListener(l);
        ret.start();
    }

    /**
     * Increment height of both views until target height.
     * 
     * @param left
     * @param right
     * @param targetHeight
     * @param duration
     */
    public static ValueAnimator expandHeight(final View left,
            final View right,
            int targetHeight,
            long duration) {
        // Animates a plain int from 0 to targetHeight, and nothing changes until the value passes
        // left's starting height. With a start of 100 and a target of 300, values 0 to 100 change
        // nothing, then both views grow from 100 to 300. If targetHeight does not exceed the start
        // height, no frame changes anything.
        final ValueAnimator ret = ValueAnimator.ofInt(0, targetHeight);
        // Read once before start. If left's height is MATCH_PARENT (-1) or WRAP_CONTENT (-2),
        // every value passes the check, so both views get fixed pixel heights from the first
        // frame, beginning at 0.
        final int startHeight = left.getLayoutParams().height;

        ret.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                if (animatedValue > startHeight) {
                    ViewGroup.LayoutParams lParams = left.getLayoutParams();
                    lParams.height = animatedValue;
                    left.setLayoutParams(lParams);
                    // right copies left's height each frame and must be a LinearLayout child for
                    // this cast.
                    LinearLayout.LayoutParams rParams = (LinearLayout.LayoutParams) right
                            .getLayoutParams();
                    rParams.height = animatedValue;
                    right.setLayoutParams(rParams);
                }
            }
        });
        ret.setDuration(duration);
        ret.start();
        return ret;
    }

    /**
     * Decrement the height of both views by an animated amount.
     * 
     * @param left The {@link View} to be collapsed.
     * @param right The {@link View} whose height follows the left one.
     * @param finalHeight Amount by which the height is reduced at the end.
     * @param duration Time interval between start and ending animation.
     * @return
     */
    public static ValueAnimator collapseHeight(final View left,
            final View right,
            int finalHeight,
            long duration) {
        // The edges are read once before start, so the height always shrinks from the original
        // size even if layout moves the view during the run.
        final int bottom = left.getBottom();
        final int top = left.getTop();
        // The animated value is the amount to remove: top 50 and bottom 350 (height 300) with
        // finalHeight 200 end at a height of 100. Values above bottom minus top give a negative
        // height, and -1 or -2 then read as MATCH_PARENT or WRAP_CONTENT.
        final ValueAnimator ret = ValueAnimator.ofInt(0, finalHeight);
        ret.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                // layout() sets left's bounds at once with the bottom raised by the current
                // amount, keeping its left, top and right edges; the params set below give the
                // next layout pass the same height.
                left.layout(left.getLeft(), left.getTop(), left.getRight(), bottom
                        - animatedValue);
                ViewGroup.LayoutParams lParams = left.getLayoutParams();
                lParams.height = bottom - animatedValue - top;
                left.setLayoutParams(lParams);
                // right takes the same height each frame and must be a LinearLayout child for this
                // cast.
                LinearLayout.LayoutParams rParams = (LinearLayout.LayoutParams) right
                        .getLayoutParams();
                rParams.height = bottom - animatedValue - top;
                right.setLayoutParams(rParams);
            }
        });
        ret.setDuration(duration);
        ret.start();
        return ret;
    }
}
