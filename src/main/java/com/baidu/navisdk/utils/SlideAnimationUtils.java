/*
 * Builds a TranslateAnimation that slides a view vertically by its own height, with a start offset
 * and a duration in milliseconds.
 */
package com.baidu.navisdk.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimationUtils {

    /**
     * Slide in or out across the view's own height, at the bottom (DOWN) or top (TOP).
     */
    public enum AnimType {
        ANIM_DOWN_IN, ANIM_DOWN_OUT, ANIM_TOP_IN, ANIM_TOP_OUT
    }

    public static Animation createAnimation(AnimType type, long startOffset, long duration) {
        float fromY = 0f;
        float toY = 0f;
        // Only one end moves off 0, so every type either starts or ends at the view's resting
        // place.
        switch (type) {
            case ANIM_DOWN_IN:
                fromY = 1f;
                break;
            case ANIM_DOWN_OUT:
                toY = 1f;
                break;
            case ANIM_TOP_IN:
                fromY = -1f;
                break;
            case ANIM_TOP_OUT:
                toY = -1f;
                break;
        }
        // Y values are fractions of the view's own height and X stays 0: ANIM_DOWN_IN goes from 1
        // to 0, starting one full height below and ending in place, and ANIM_TOP_OUT goes from 0
        // to -1, ending one height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        return animation;
    }
}
