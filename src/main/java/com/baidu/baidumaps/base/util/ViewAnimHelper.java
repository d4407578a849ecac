/*
 * Static helpers that start a one-off animation on a given view and return at once. Most use
 * property animators (ObjectAnimator, AnimatorSet, ValueAnimator) that change scale, alpha, Y,
 * translationX, colors or layout bounds; others use TranslateAnimation slides that move only the
 * drawing. Visibility is switched in animator listeners or just before start, so a hidden view
 * appears when motion begins, and most hiding helpers hide it after the last frame. Apart from the
 * two color constants the class keeps no state. Methods returning an ObjectAnimator let the caller
 * cancel it or add listeners, and most helpers return null or do nothing for a null view.
 */
package com.baidu.baidumaps.base.util;

import static android.animation.ObjectAnimator.ofFloat;
import static android.animation.ObjectAnimator.ofInt;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.AnimController;
import com.baidu.platform.comapi.AppContextProvider;
import com.bumptech.glide.Glide;

public class ViewAnimHelper {

  /**
   * Highlight color, parsed once when the class loads; backgroundToBlue, backgroundBlueToWhite and
   * both text color helpers blend to or from it.
   */
  public static final int BLUE_COLOR = Color.parseColor("#3385ff");
  /**
   * Normal text color that textColorToBlue starts from and textColorToGray ends at.
   */
  public static final int GRAY_COLOR = Color.parseColor("#333333");

  /**
   * Shrinks both axes to zero together over 200 ms; scale is left at 0, so the view stays laid out
   * and VISIBLE but draws nothing until scaleIn or another call resets it.
   */
  public static void scaleOut(View view) {
    if (view == null) {
      return;
    }

    ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
    ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
    AnimatorSet animatorSet = new AnimatorSet();
    // Duration and interpolator set on the AnimatorSet apply to both children, so the two axes
    // stay in step.
    animatorSet.setDuration(200);
    animatorSet.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(anim1, anim2);
    animatorSet.start();
  }

  /**
   * Reverse of scaleOut, growing both axes from 0 to 1 over 200 ms; the first frame sets scale 0,
   * so a view already at full size drops to nothing before growing.
   */
  public static void scaleIn(View view) {
    if (view == null) {
      return;
    }

    ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
    ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(200);
    animatorSet.setInterpolator(new AccelerateInterpolator());
    animatorSet.playTogether(anim1, anim2);
    animatorSet.start();
  }

  /**
   * Shrinks the view to 75% in 100 ms with two separately started animators rather than a set;
   * nothing restores the scale afterwards, and the view must be non-null.
   */
  public static void scaleDownPress(View view) {
    ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.75f);
    ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.75f);
    anim2.setDuration(100);
    anim1.setDuration(100);
    anim2.start();
    anim1.start();
  }

  /**
   * 从80%->100%动画
   *
   * @param view
   * @param duration
   * @param listener
   */
  public static void bounceIn(View view, long duration, Animator.AnimatorListener listener) {
    // Only the horizontal scale runs from 0.8 to 1, the vertical scale is untouched; the listener
    // is attached before start so it also receives onAnimationStart, and the view must be
    // non-null.
    ObjectAnimator anim = ofFloat(view, "scaleX", .8f, 1f);
    anim.setDuration(duration);
    anim.addListener(listener);
    anim.start();
  }

  /**
   * 从屏幕底端进入屏幕中间的方式
   *
   * @param view
   */
  public static void slideInFromBottom(View view) {
    if (view == null) {
      return;
    }

    // 从view自身的下方进入，并停留在原位置上
    Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    // Made VISIBLE before startAnimation so the first frame, offset one full own height down, is
    // drawn; a 120 px tall view starts 120 px below its place and rises over 300 ms, with only its
    // drawing moving, not its bounds or touch area.
    view.setVisibility(View.VISIBLE);
    anim.setDuration(300);
    view.startAnimation(anim);
  }

  /**
   * 从屏幕底端进入屏幕中间的方式
   *
   * @param view
   */
  public static void slideInFromBottom(View view, Animation.AnimationListener listener, int duration) {
    if (view == null) {
      return;
    }

    // 从view自身的下方进入，并停留在原位置上
    Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0.0f);
    view.setVisibility(View.VISIBLE);
    anim.setDuration(duration);
    // A null listener is simply not registered; otherwise it gets this slide's start, end and
    // repeat callbacks, and the duration is in milliseconds.
    if (listener != null) {
      anim.setAnimationListener(listener);
    }
    view.startAnimation(anim);
  }

  /**
   * 由view的0->-Y方向动画
   *
   * @param view
   */
  public static ObjectAnimator slideUpOut(View view, int duration) {
    if (view == null) {
      return null;
    }

    // "Y" is the position inside the parent (top plus translationY), so the slide starts with the
    // view's top on the parent's top edge wherever it was, and ends one measured height above; an
    // unmeasured view has measured height 0 and does not move.
    ObjectAnimator translate = ofFloat(view, "Y", 0, -view.getMeasuredHeight());
    translate.setInterpolator(new AccelerateInterpolator());
    translate.setDuration(duration);
    translate.start();
    view.setVisibility(View.VISIBLE);
    // Nothing here hides the view at the end; it is left above its start point but still VISIBLE,
    // and the returned animator lets the caller react or cancel.
    return translate;
  }

  public static ObjectAnimator slideUpIn(View view, int duration) {
    if (view == null) {
      return null;
    }

    // Mirror of slideUpOut: Y runs from one measured height down to 0, and the listener reveals
    // the view at the first frame rather than before start.
    ObjectAnimator translate = ofFloat(view, "Y", view.getMeasuredHeight(), 0);
    translate.setInterpolator(new AccelerateInterpolator());
    translate.setDuration(duration);
    translate.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    translate.start();
    return translate;
  }

  /**
   * 逐渐收起view的高度
   *
   * @param view
   * @param endHeight
   * @param duration
   */
  public static void collapseHeight(final View view, int endHeight, long duration) {
    // Bottom is captured once before starting, so every frame's target is computed from the
    // original edge, not from the already moved one.
    final int bottom = view.getBottom();
    ValueAnimator marginAnimator = ValueAnimator.ofInt(endHeight, 0);
    marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Each frame moves the original bottom up by endHeight - value, so the edge goes from the
        // original bottom to endHeight above it.
        if (bottom <= bottom - endHeight + value) {
          // When value is at least endHeight the edge would sit at or below the original bottom,
          // so it is pinned there; with endHeight 100 this holds only on the first frame, while a
          // negative endHeight keeps it pinned on every frame and nothing moves.
          view.layout(
                  view.getLeft(),
                  view.getTop(),
                  view.getRight(),
                  bottom);
        } else {
          // layout() sets the bounds directly without touching layout params, so the parent's next
          // layout pass places the view again from its own measurement.
          view.layout(
                  view.getLeft(),
                  view.getTop(),
                  view.getRight(),
                  bottom - endHeight + value);
        }
      }
    });
    marginAnimator.setDuration(duration);
    marginAnimator.start();
  }

  /**
   * 展开view的高度
   *
   * @param view
   * @param startHeight
   * @param duration
   */
  public static void expandHeight(final View view, int startHeight, long duration) {
    final int bottom = view.getBottom();
    ValueAnimator marginAnimator = ValueAnimator.ofInt(0, startHeight);
    marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // The bottom edge sits value pixels above the captured bottom while the top stays put;
        // with bottom 500 and startHeight 100 it goes from 500 at value 0 to 400 at value 100.
        view.layout(
                view.getLeft(),
                view.getTop(),
                view.getRight(),
                bottom - value);
      }
    });
    marginAnimator.setDuration(duration);
    marginAnimator.start();
  }

  /**
   * 展开view的高度
   *
   * @param view
   * @param startHeight
   * @param duration
   * @param listener
   */
  public static void expandHeight(final View view, int startHeight, long duration, Animator.AnimatorListener listener) {
    final int bottom = view.getBottom();
    ValueAnimator marginAnimator = ValueAnimator.ofInt(0, startHeight);
    marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        view.layout(
                view.getLeft(),
                view.getTop(),
                view.getRight(),
                bottom - value);
      }
    });
    // Same frames as the three-argument form; the listener is attached before start so it sees
    // onAnimationStart as well as onAnimationEnd.
    marginAnimator.addListener(listener);
    marginAnimator.setDuration(duration);
    marginAnimator.start();
  }

  /**
   * 普通状态变为高亮效果
   *
   * @param view
   */
  public static void backgroundToBlue(View view) {
    if (view == null) {
      return;
    }
    // Starts from white whatever the current background is, so a view already showing another
    // color jumps to white before blending.
    ObjectAnimator anim = ofInt(
            view, "backgroundColor", Color.WHITE, BLUE_COLOR);
    anim.setInterpolator(new AccelerateInterpolator());
    // The "backgroundColor" property calls setBackgroundColor each frame, and ArgbEvaluator blends
    // each channel separately, where plain integer interpolation of packed colors would pass
    // through unrelated colors.
    anim.setEvaluator(new ArgbEvaluator());
    anim.setDuration(300);
    anim.start();
  }

  public static ObjectAnimator fadeIn(View view) {
    // Default 200 ms fade-in; a null view gives null.
    return fadeIn(view, 200);
  }

  /**
   * 渐显效果
   *
   * @param view
   * @param duration
   */
  public static ObjectAnimator fadeIn(final View view, int duration) {
    if (view == null) {
      return null;
    }

    ObjectAnimator fadeIn = ofFloat(view, "alpha",
            0f, 1f);

    // The set's duration and interpolator override the child's, and the child animator is what
    // gets returned, not the set.
    AnimatorSet fadeInSet = new AnimatorSet();
    fadeInSet.setDuration(duration);
    fadeInSet.setInterpolator(new AccelerateInterpolator());
    fadeInSet.play(fadeIn);

    // Listener sits on the child: VISIBLE on its first frame, alpha forced to 1 at the end, and
    // since end also fires after a cancel, a cancelled fade still leaves the view fully opaque.
    fadeIn.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        if (view != null) {
          view.setAlpha(1f);
        }
      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    fadeInSet.start();
    return fadeIn;
  }

  /**
   * 闪烁一下的动画
   *
   * @param view
   * @param duration
   * @param listener
   */
  public static void blink(View view, int duration, final Animator.AnimatorListener listener) {
    if (view == null) {
      return;
    }
    ObjectAnimator blink1 = ofFloat(view, "alpha",
            1, 0.8f);
    ObjectAnimator blink2 = ofFloat(view, "alpha",
            0.8f, 1);
    // Each half gets duration / 2 with integer division, so 301 gives two 150 ms halves and 300 ms
    // in total, and 0 or 1 gives zero-length halves.
    long singleDuration = duration / 2;
    blink1.setDuration(singleDuration);
    blink2.setDuration(singleDuration);
    // The listener is on the first half only, so its onAnimationEnd fires at the dip to 0.8,
    // before alpha rises back to 1.
    blink1.addListener(listener);
    AnimatorSet objectAnimator = new AnimatorSet();
    // Both steps run linearly, unlike the accelerating fades elsewhere here.
    objectAnimator.setInterpolator(new LinearInterpolator());
    objectAnimator.playSequentially(blink1, blink2);
    objectAnimator.start();
  }

  /**
   * 闪烁一下的动画，前半段结束后更换图片
   *
   * @param view
   * @param duration
   * @param resImage
   */
  public static void blinkAndSetImage(final ImageView view, int duration, final int resImage) {
    if (view == null) {
      return;
    }
    // The image swap is done in the first half's end callback, so the new picture appears while
    // alpha is at 0.8 and then brightens; Glide loads it through the application context.
    blink(view, duration,
            new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != view) {
                        Glide.with(AppContextProvider.getContext()).load(resImage).into(view);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
  }

  public static ObjectAnimator fadeOut(View view) {
    // Default 200 ms fade-out; a null view gives null.
    return fadeOut(view, 200);
  }

  /**
   * 渐隐的效果
   *
   * @param view
   * @param duration
   */
  public static ObjectAnimator fadeOut(final View view, int duration) {
    if (view == null) {
      return null;
    }
    ObjectAnimator fadeOut = ofFloat(view, "alpha",
            1f, 0f);

    AnimatorSet fadeOutSet = new AnimatorSet();
    fadeOutSet.setDuration(duration);
    fadeOutSet.setInterpolator(new AccelerateInterpolator());
    fadeOutSet.play(fadeOut);

    // At the end, and after a cancel, the view becomes GONE and alpha returns to 1, so a later
    // plain setVisibility(VISIBLE) shows it opaque without another fade.
    fadeOut.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        if (view != null) {
          view.setVisibility(View.GONE);
          view.setAlpha(1f);
        }
      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    fadeOutSet.start();
    return fadeOut;
  }

  /**
   * delay
   *
   * @param view
   * @param duration
   */
  public static ObjectAnimator delayAlpha(final View view, int duration, Animator.AnimatorListener listener) {
    if (view == null) {
      return null;
    }
    // Alpha runs from 1 to 1, so nothing visibly changes; the animator only acts as a timer that
    // holds alpha at 1 and delivers the listener's callbacks after duration milliseconds.
    ObjectAnimator fadeOut = ofFloat(view, "alpha",
            1f, 1f);

    AnimatorSet fadeOutSet = new AnimatorSet();
    fadeOutSet.setDuration(duration);
    fadeOutSet.setInterpolator(new AccelerateInterpolator());
    fadeOutSet.play(fadeOut);

    fadeOut.addListener(listener);

    fadeOutSet.start();
    return fadeOut;
  }

  public static ObjectAnimator fadeInVisible(View view) {
    // Default 200 ms variant of fadeInVisible.
    return fadeInVisible(view, 200);
  }

  /**
   * 渐显动画并让view修改为view.Visible
   *
   * @param view
   * @param duration
   */
  public static ObjectAnimator fadeInVisible(final View view, int duration) {
    if (view == null) {
      return null;
    }
    // VISIBLE is set on both start and end, so the view ends up visible even when the fade is
    // cancelled part way, since end also fires after a cancel.
    return fadeInWithListener(view, duration, new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        if (view != null) {
          view.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onAnimationEnd(Animator animation) {
        if (view != null) {
          view.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  /**
   * Fades alpha from 0 to 1 with the caller's listener on the returned child; unlike fadeIn it
   * changes no visibility itself, so a GONE view stays GONE unless the listener shows it.
   */
  public static ObjectAnimator fadeInWithListener(final View view, int duration,
                                                  Animator.AnimatorListener listener) {
    if (view == null) {
      return null;
    }

    ObjectAnimator fadeIn = ofFloat(view, "alpha",
            0f, 1f);

    AnimatorSet fadeInSet = new AnimatorSet();
    fadeInSet.setDuration(duration);
    fadeInSet.setInterpolator(new AccelerateInterpolator());
    fadeInSet.play(fadeIn);

    fadeIn.addListener(listener);
    fadeInSet.start();
    return fadeIn;
  }

  /**
   * 在该方法中调用view.setVisible(View.VISIBLE)需要在setstart()方法里面调用
   *
   * @param view
   * @param duration
   * @return
   */
  public static ObjectAnimator slideDownIn(final View view, int duration) {
    if (view == null) {
      return null;
    }
    ObjectAnimator translate = ofFloat(view, "Y", -view.getMeasuredHeight(), 0);
    translate.setInterpolator(new AccelerateInterpolator());
    translate.setDuration(duration);
    // Y runs from minus one measured height to 0, so the view starts fully above the parent's top
    // edge, and it becomes VISIBLE only when the first frame runs.
    translate.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    translate.start();
    return translate;
  }

  public static void textColorToBlue(TextView textView) {
    if (textView == null) {
      return;
    }
    // Each frame calls setTextColor with the blended value, starting from GRAY_COLOR regardless of
    // the current text color, over 300 ms.
    ObjectAnimator anim = ofInt(
            textView, "textColor", GRAY_COLOR, BLUE_COLOR);
    anim.setInterpolator(new AccelerateInterpolator());
    anim.setEvaluator(new ArgbEvaluator());
    anim.setDuration(300);
    anim.start();
  }

  public static void textColorToGray(TextView textView) {
    if (textView == null) {
      return;
    }
    // Reverse of textColorToBlue, starting from BLUE_COLOR whatever the current text color is.
    ObjectAnimator anim = ofInt(
            textView, "textColor", BLUE_COLOR, GRAY_COLOR);
    anim.setInterpolator(new AccelerateInterpolator());
    anim.setEvaluator(new ArgbEvaluator());
    anim.setDuration(300);
    anim.start();
  }

  public static void backgroundBlueToWhite(View view) {
    if (view == null) {
      return;
    }
    // Reverse of backgroundToBlue: the background goes from BLUE_COLOR to white in 300 ms,
    // starting from BLUE_COLOR regardless of the current background.
    ObjectAnimator anim = ofInt(
            view, "backgroundColor", BLUE_COLOR, Color.WHITE);
    anim.setInterpolator(new AccelerateInterpolator());
    anim.setEvaluator(new ArgbEvaluator());
    anim.setDuration(300);
    anim.start();
  }

  public static void swapHighlightToWhite(View oldView, View newView) {
    if (oldView == null || newView == null) {
      return;
    }
    // oldView goes from #3385FF, the same value as BLUE_COLOR, to white while newView goes from
    // white to #3385FF, both in one 300 ms set so they cross over in step.
    ValueAnimator colorAnimation = ObjectAnimator.ofInt(
            oldView, "backgroundColor",
            new int[]{Color.parseColor("#3385FF"), Color.parseColor("#ffffff")});
    colorAnimation.setEvaluator(new ArgbEvaluator());

    ValueAnimator colorAnimation2 = ObjectAnimator.ofInt(
            newView, "backgroundColor",
            new int[]{Color.parseColor("#ffffff"), Color.parseColor("#3385FF")});
    colorAnimation2.setEvaluator(new ArgbEvaluator());

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new AccelerateInterpolator());
    animatorSet.setDuration(300);
    animatorSet.playTogether(colorAnimation, colorAnimation2);
    animatorSet.start();
  }

  /**
   * Same crossover with the roles swapped: oldView goes from white to #3385FF and newView from
   * #3385FF to white; a null for either view skips both.
   */
  public static void swapHighlightToBlue(View oldView, View newView) {
    if (oldView == null || newView == null) {
      return;
    }
    ValueAnimator colorAnimation = ObjectAnimator.ofInt(
            oldView, "backgroundColor",
            new int[]{Color.parseColor("#ffffff"), Color.parseColor("#3385FF")});
    colorAnimation.setEvaluator(new ArgbEvaluator());

    ValueAnimator colorAnimation2 = ObjectAnimator.ofInt(
            newView, "backgroundColor",
            new int[]{Color.parseColor("#3385FF"), Color.parseColor("#ffffff")});
    colorAnimation2.setEvaluator(new ArgbEvaluator());

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new AccelerateInterpolator());
    animatorSet.setDuration(300);
    animatorSet.playTogether(colorAnimation, colorAnimation2);
    animatorSet.start();
  }

  public static void slideDownOut(View view) {
    if (view == null) {
      return;
    }
    // 向view自身的下方滑出
    Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f);
    view.setVisibility(View.VISIBLE);
    // The slide moves the drawing down by one full own height over 300 ms.
    anim.setDuration(300);
    view.startAnimation(anim);
    view.setVisibility(View.GONE);
  }

  public static void slideDownOut(View view, Animation.AnimationListener listener, int duration) {
    if (view == null) {
      return;
    }
    // 向view自身的下方滑出
    Animation anim = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f);
    view.setVisibility(View.VISIBLE);
    anim.setDuration(duration);
    if (listener != null) {
      anim.setAnimationListener(listener);
    }
    // This form leaves the view VISIBLE; without fillAfter the drawing returns to its place when
    // the slide ends, so hiding it is left to the listener.
    view.startAnimation(anim);
  }

  /**
   * 往Y轴+的方向动画
   *
   * @param view
   */
  public static ObjectAnimator slideDownAnimator(View view, int duration) {
    if (view == null) {
      return null;
    }
    // Y runs from 0 to one measured height, so the view starts with its top on the parent's top
    // edge and ends one view height lower; VISIBLE is set after start and never cleared here.
    ObjectAnimator translate = ofFloat(view, "Y", 0, view.getMeasuredHeight());
    translate.setInterpolator(new AccelerateInterpolator());
    translate.setDuration(duration);
    translate.start();
    view.setVisibility(View.VISIBLE);
    return translate;
  }

  /**
   * 两个view同时从上方和下方滑入
   *
   * @param view1
   * @param view2
   */
  public static void slideInFromTopAndBottom(View view1, View view2) {
    // Nothing happens unless both views are non-null; view1 enters from one own height above and
    // view2 from one own height below, both over 300 ms and started in the same call.
    if (view1 != null && view2 != null) {
      Animation enterFromTop = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, -1.0f,
              Animation.RELATIVE_TO_SELF, 0.0f);
      enterFromTop.setDuration(300);
      Animation enterFromBottom = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 1.0f,
              Animation.RELATIVE_TO_SELF, 0.0f);
      enterFromBottom.setDuration(300);
      view1.setVisibility(View.VISIBLE);
      view1.startAnimation(enterFromTop);

      view2.setVisibility(View.VISIBLE);
      view2.startAnimation(enterFromBottom);
    }
  }

  /**
   * 收起及隐藏
   *
   * @param view
   */
  public static void collapseAndHide(final View view) {
    if (view == null) {
      return;
    }

    final ObjectAnimator collaspseAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
    collaspseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {

        float value = Float
                .valueOf(animation.getAnimatedValue() + "");
        // Height comes from a fixed 48 dp converted by ScreenUtils.dip2px, times the scale value,
        // not from the view's own height; at value 0.5 it is half that size and at 0 it is 0.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.dip2px(48) * value);
        view.setLayoutParams(layoutParams);
      }
    });
    collaspseAnim.setDuration(200);

    ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    fadeOutAnim.setDuration(200);
    AnimatorSet animatorSet = new AnimatorSet();
    // Fade out first (200 ms), then shrink scaleY and height (200 ms), 400 ms in total; the set's
    // end listener makes the view GONE after the shrink.
    animatorSet.playSequentially(fadeOutAnim, collaspseAnim);
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    animatorSet.start();
  }

  /**
   * 展开显示
   *
   * @param view
   */
  public static void expandAndShow(View view) {
    // A null view makes expandVertical return before any listener is attached, so this listener
    // never runs; otherwise VISIBLE is set when the expansion starts.
    expandVertical(view, new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  public static void expandVertical(final View view, Animator.AnimatorListener listener) {
    if (view == null) {
      return;
    }
    final ObjectAnimator collaspseAnim = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
    collaspseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {

        float value = Float
                .valueOf(animation.getAnimatedValue() + "");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.dip2px(48) * value);
        view.setLayoutParams(layoutParams);
      }
    });
    collaspseAnim.setDuration(200);

    ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
    fadeOutAnim.setDuration(200);
    fadeOutAnim.addListener(listener);
    AnimatorSet animatorSet = new AnimatorSet();
    // Reverse order of collapseAndHide: height and scaleY grow to the fixed 48 dp size first, then
    // alpha rises from 0 to 1, each step taking 200 ms.
    animatorSet.playSequentially(collaspseAnim, fadeOutAnim);
    // The same listener is on the fade animator and on the set, so it receives onAnimationStart
    // twice (at 0 ms and at 200 ms) and onAnimationEnd twice (both at 400 ms).
    animatorSet.addListener(listener);
    animatorSet.start();
  }

  public static ObjectAnimator slideInX(final View view, int x, int duration) {
    if (view == null) {
      return null;
    }

    // translationX goes from x pixels to 0, so the view starts offset by x from its layout
    // position (positive x is to the right) and ends in place.
    ObjectAnimator fadeIn = ofFloat(view, "translationX",
            x, 0f);

    AnimatorSet fadeInSet = new AnimatorSet();
    fadeInSet.setDuration(duration);
    fadeInSet.setInterpolator(new AccelerateInterpolator());
    fadeInSet.play(fadeIn);

    fadeIn.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        // startAnim and stopAnim on the AnimController instance bracket the slide; onAnimationEnd
        // also runs after a cancel, so stopAnim is called then too.
        AnimController.getInstance().startAnim();
      }

      @Override public void onAnimationEnd(Animator animation) {
        AnimController.getInstance().stopAnim();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    fadeInSet.start();
    return fadeIn;
  }

  /**
   * 两个view同时分别向上和向下滑出并隐藏
   *
   * @param view1
   * @param view2
   */
  public static void slideOutUpAndDown(final View view1, final View view2) {
    // Both views must be non-null or nothing happens; view1 leaves upward and view2 downward, each
    // by one own height over 300 ms.
    if (view1 != null && view2 != null) {
      Animation leaveFromTop = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, -1.0f);
      leaveFromTop.setDuration(300);
      leaveFromTop.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {

        }

        @Override public void onAnimationEnd(Animation animation) {
          if (view1 != null) {
            // INVISIBLE at the end keeps the view's space in the layout; without it the view would
            // be drawn back in place, since the slide does not fill after.
            view1.setVisibility(View.INVISIBLE);
          }
        }

        @Override public void onAnimationRepeat(Animation animation) {

        }
      });
      Animation leaveFromBottom = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 0.0f,
              Animation.RELATIVE_TO_SELF, 1.0f);
      leaveFromBottom.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {

        }

        @Override public void onAnimationEnd(Animation animation) {
          view2.setVisibility(View.INVISIBLE);
        }

        @Override public void onAnimationRepeat(Animation animation) {

        }
      });
      leaveFromBottom.setDuration(300);
      view1.startAnimation(leaveFromTop);
      view2.startAnimation(leaveFromBottom);
    }
  }

  /**
   * Ignores both arguments and does nothing.
   */
  public static void noOp(View view, Context context) {
  }
}
