/*
 * Inflates voice_item_user_head into itself and forwards animation control to a BallAnimator
 * supplied from outside. Until setContentAnimView is called, starting and stopping affect no
 * animator.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.baidumaps.BaiduMapApplication;

public class VoiceUserHeadView extends RelativeLayout {
    private BallAnimator ballAnimator;

    public VoiceUserHeadView(Context context) {
        this(context, null);
    }

    public VoiceUserHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateView();
    }

    /**
     * Inflating through the application context resolves theme attributes against the
     * application's theme rather than the host activity's.
     */
    private void inflateView() {
        LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.voice_item_user_head, this);
    }

    public void startAnimation() {
        if (ballAnimator != null) {
            ballAnimator.startAnimation();
        }
        resetState();
    }

    /**
     * Stopping also hides the animator but keeps its layout space, because it uses INVISIBLE
     * rather than GONE.
     */
    public void stopAnimation() {
        if (ballAnimator != null) {
            ballAnimator.stopAnimation();
            ballAnimator.setVisibility(View.INVISIBLE);
        }
    }

    public void setContentAnimView(BallAnimator animView) {
        ballAnimator = animView;
    }

    private void resetState() {
    }
}
