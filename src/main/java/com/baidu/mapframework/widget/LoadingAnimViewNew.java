/*
 * Builds a two-layer spinner in code: an oval view filling the frame sits behind a centered image.
 * start() gives each layer its own view animation, and stop() clears both. The protected fields
 * are read in the constructor right after setInitAttr returns, so a subclass must fill them in
 * there. Later changes to backColor or centerImageId do not reach the views already built.
 * backWidth is applied lazily in onMeasure.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Loading indicator: a round background of backColor and backWidth with an image in its center,
 * each running its own animation. Subclasses set the look in setInitAttr and may fix the size in
 * setExactlySize, which runs after each measure.
 */
public class LoadingAnimViewNew extends FrameLayout {

    protected int backColor;
    protected int backWidth;
    protected int centerImageId;
    protected int backAnimId;
    protected int centerAnimId;
    protected boolean isAutoStart;

    private final View backView;
    private final ImageView centerView;

    public LoadingAnimViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before any child view is made, because the circle's color and the center image both
        // read the fields it sets.
        setInitAttr(attrs, defStyle);
        backView = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // The color is read once here; a later change to backColor is not applied.
        circle.setColor(backColor);
        backView.setBackground(circle);
        // MATCH_PARENT is the starting size; onMeasure swaps in backWidth once it is positive.
        addView(backView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        centerView = new ImageView(context);
        if (centerImageId != 0) {
            centerView.setImageResource(centerImageId);
        }
        addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public LoadingAnimViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimViewNew(Context context) {
        this(context, null);
    }

    public void setInitAttr(@Nullable AttributeSet attrs, int defStyleAttr) {
    }

    public void setExactlySize(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super has measured, so a subclass can call setMeasuredDimension here to
        // replace the measured size.
        setExactlySize(widthMeasureSpec, heightMeasureSpec);
        // A positive backWidth fixes the circle at backWidth by backWidth pixels; for example, 48
        // gives a 48x48 circle kept centered by its gravity. The params are reset only when the
        // width differs, because setLayoutParams requests a new layout and would otherwise do so
        // on every measure.
        if (backWidth > 0) {
            LayoutParams params = (LayoutParams) backView.getLayoutParams();
            if (params.width != backWidth) {
                params.width = backWidth;
                params.height = backWidth;
                backView.setLayoutParams(params);
            }
        }
    }

    /**
     * Each call loads a fresh Animation, so calling start() again restarts both layers from the
     * beginning. An id of 0 leaves that layer still.
     */
    public void start() {
        if (backAnimId != 0) {
            backView.startAnimation(AnimationUtils.loadAnimation(getContext(), backAnimId));
        }
        if (centerAnimId != 0) {
            centerView.startAnimation(AnimationUtils.loadAnimation(getContext(), centerAnimId));
        }
    }

    public void stop() {
        backView.clearAnimation();
        centerView.clearAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoStart) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stop() runs before super, so both animations end when the view leaves the window,
        // whether they were started by isAutoStart or by a direct call.
        stop();
        super.onDetachedFromWindow();
    }
}
