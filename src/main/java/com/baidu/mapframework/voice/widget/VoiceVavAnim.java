/*
 * ImageView that plays the voice_play animation-list drawable while speech is playing.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 小度说时-播音动效
 */
public class VoiceVavAnim extends ImageView {

    private boolean running;

    public VoiceVavAnim(Context context) {
        super(context, null);
    }

    /**
     * Each call loads a new AnimationDrawable from resources, replaces the current image with it
     * and starts it. The cast throws ClassCastException if the resource is not an animation list.
     */
    public void playFrames() {
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.voice_play);
        setImageDrawable(mAnimationDrawable);
        mAnimationDrawable.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public VoiceVavAnim(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    public VoiceVavAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
