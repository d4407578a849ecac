/*
 * A single shared instance that reports the voice panel as showing whenever WBVoiceView's static
 * currentStatus is anything other than FINISH or CANCEL, including when it is null.
 */
package com.baidu.navi.voice;

import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;

/**
 * 语音面板是否在显示：以 WBVoiceView 的当前状态为准
 */
public class VoicePanelState {
    private static final VoicePanelState INSTANCE = new VoicePanelState();

    public static VoicePanelState getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return WBVoiceView.currentStatus != Status.FINISH && WBVoiceView.currentStatus != Status.CANCEL;
    }
}
