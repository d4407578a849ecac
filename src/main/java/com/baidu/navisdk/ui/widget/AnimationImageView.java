/*
 * Plays a frame-animation resource once and calls the listener's onStart right away and onEnd
 * after the summed frame durations.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that plays a frame animation once and reports its start and end.
 */
public class AnimationImageView extends ImageView {

    public interface AnimationListener {
        void onStart();

        void onEnd();
    }

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the frame animation resId once; the listener hears onEnd after its last frame. */
    public void playAnimation(int resId, final AnimationListener listener) {
        setImageResource(resId);
        Drawable drawable = getDrawable();
        // A non-animation resource is just shown, and both callbacks fire at once so callers still
        // get an end.
        if (!(drawable instanceof AnimationDrawable)) {
            if (listener != null) {
                listener.onStart();
                listener.onEnd();
            }
            return;
        }
        AnimationDrawable animation = (AnimationDrawable) drawable;
        // One-shot stops on the last frame instead of looping.
        animation.setOneShot(true);
        int duration = 0;
        // onEnd is timed from this total rather than from the drawable itself; e.g. three 100 ms
        // frames give 300 ms.
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        animation.start();
        if (listener != null) {
            listener.onStart();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onEnd();
                }
            }, duration);
        }
    }
}
