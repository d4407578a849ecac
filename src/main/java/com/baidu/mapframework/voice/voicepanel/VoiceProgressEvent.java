/*
 * A mutable carrier for one VoiceViewInterface.Status value; subscribers read the public status
 * field directly.
 */
package com.baidu.mapframework.voice.voicepanel;

import com.baidu.mapframework.voice.widget.VoiceViewInterface;

/**
 * Posted on the event bus whenever the voice panel changes state.
 */
public class VoiceProgressEvent {
    public VoiceViewInterface.Status status;

    public VoiceProgressEvent(VoiceViewInterface.Status status) {
        this.status = status;
    }
}
