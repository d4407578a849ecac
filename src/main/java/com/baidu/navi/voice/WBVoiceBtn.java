/*
 * Shows a looping voice-input animation on an ImageView and can clear it again. refresh() starts
 * the animation and loads the AnimationDrawable from resources the first time only.
 * stopAnimation() stops it, drops the image and clears the animating flag, so the next refresh can
 * start it again.
 */
package com.baidu.navi.voice;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WBVoiceBtn extends ImageView {

    private AnimationDrawable animationDrawable;

    private boolean animating;

    public WBVoiceBtn(Context context) {
        super(context, null);
    }

    public WBVoiceBtn(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WBVoiceBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The animating flag turns repeated calls into no-ops until stopAnimation resets it, so the
     * drawable is not restarted mid-loop.
     */
    private void startVoiceAnimation() {
        if (animating)
            return;
        animating = true;
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) getContext().getResources()
                    .getDrawable(R.drawable.voice_input_btn_progress_animation);
        }
        setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    public void refresh() {
        if (canAnimate()) {
            startVoiceAnimation();
        } else {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            setImageDrawable(null);
            setVisibility( GONE);
        }
    }

    /**
     * Returns true in every case, so refresh as shown always takes the animation branch.
     */
    public boolean canAnimate() {
        return true;
    }

    public void stopAnimation() {
        animating = false;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        setImageDrawable( null);
    }

}
