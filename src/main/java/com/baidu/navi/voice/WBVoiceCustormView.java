/*
 * A FrameLayout that stores the voice status handed to it through setCurrentstatus; its
 * setVisibility override only passes the value on to FrameLayout.
 */
package com.baidu.navi.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapframework.voice.widget.VoiceViewInterface;

public class WBVoiceCustormView extends FrameLayout {

    private VoiceViewInterface.Status status;

    public WBVoiceCustormView(Context context) {
        super(context);
    }

    public WBVoiceCustormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBVoiceCustormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the status reference as given; null is accepted, and nothing else in this class
     * reacts to the change.
     */
    public void setCurrentstatus(VoiceViewInterface.Status status) {
        this.status = status;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
