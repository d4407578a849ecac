/*
 * Draws three balls that drift in closed loops. The view inflates a layout holding three ball
 * images and collects them in a fixed order. It then starts six looping translation animators, one
 * X and one Y for each ball, grouped in a single AnimatorSet. Every animator runs 6000 ms, repeats
 * without end and uses a linear interpolator, so each ball's path begins and ends at offset 0.
 * Detaching the view from its window cancels the set.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BallAnimator extends FrameLayout {

    private AnimatorSet animatorSet;
    private int ballIndex = 0;
    private int[] ballIds = {2131365156, 2131365157, 2131365158};
    private List<ImageView> ballViews = new ArrayList<>();
    private int angle = 180;

    public BallAnimator(@NonNull final Context context) {
        super(context);
        initView();
    }

    public BallAnimator(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BallAnimator(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The list order is one, two, three, whatever the lookup order. startAnimation reads indexes 0
     * to 2, so this order decides which path each ball follows.
     */
    private void findBallViews() {
        ImageView ballView3 = (ImageView) findViewById(R.id.voice_ball_three);
        ImageView ballView1 = (ImageView) findViewById(R.id.voice_ball_one);
        ImageView ballView2 = (ImageView) findViewById(R.id.voice_ball_two);
        ballViews.add(ballView1);
        ballViews.add(ballView2);
        ballViews.add(ballView3);
    }

    /**
     * The order matters. The layout must be inflated before the balls can be found, and the list
     * must be filled before startAnimation reads it by index.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.voice_bottom_animator, this, true);
        findBallViews();
        startAnimation();
    }

    /**
     * This cancels only the set stored by the most recent startAnimation call. The constructors
     * always run that call, so the field is set by then.
     */
    public void stopAnimation() {
        animatorSet.cancel();
    }

    public void startAnimation() {
        // Keyframes are spaced evenly over the duration, so the four values give three 2000 ms
        // segments. With linear timing, at 1000 ms translationY is 35 (halfway from 0 to 70), and
        // at 3000 ms it is 5 (halfway from 70 to -60).
        ObjectAnimator moveUpAndDownAnimator = ObjectAnimator.ofFloat(ballViews.get(0),
                "translationY", 0F, 70F, -60F, 0F);
        moveUpAndDownAnimator.setRepeatCount(ValueAnimator.INFINITE);
        moveUpAndDownAnimator.setDuration(6000);

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(ballViews.get(0),
                "translationX", 0F, -60F, 100F, 0F);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(6000);

        // Three values give two 3000 ms segments: the ball moves down 80 and then back to 0.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ballViews.get(1),
                "translationY", 0F, 80f, 0F);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setDuration(6000);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ballViews.get(1),
                "translationX", 0F, -80F, 80F, 0F);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(6000);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(ballViews.get(2),
                "translationX", 0F, 40F, -40F, 0F);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setDuration(6000);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(ballViews.get(2),
                "translationY", 0F, -70F, 0F);
        animator4.setRepeatCount(ValueAnimator.INFINITE);
        animator4.setDuration(6000);

        // play().with() starts all six animators together. Their durations are equal and they
        // repeat without end, so the three paths stay in step. The interpolator set on the
        // AnimatorSet is handed to every child.
        animatorSet = new AnimatorSet();
        animatorSet.play(animator2).with(animator1).with(moveUpAndDownAnimator).with(rotateAnimator)
                .with(animator3).with(animator4);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    /**
     * Cancelling on detach stops the infinite animators from running after the view has left the
     * screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
