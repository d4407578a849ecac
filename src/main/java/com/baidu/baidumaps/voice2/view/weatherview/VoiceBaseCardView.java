/*
 * Abstract FrameLayout base for the voice result cards. Each subclass inflates its own layout into
 * itself and is filled through setDate, while reset is a second hook that every subclass here
 * leaves empty.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import voice.model.VoiceResultModel;

public abstract class VoiceBaseCardView extends FrameLayout {

    public VoiceBaseCardView(Context context) {
        super(context);
    }

    public VoiceBaseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBaseCardView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The day and week cards cast this model to their own data type, while the hour and list cards
     * rebuild from data they already hold.
     */
    public abstract void setDate(VoiceResultModel model);

    public abstract void reset();
}
