/*
 * Base for sessions that turn a VoiceCommand into an AsrRequest; setting a domain also registers
 * the session with AsrEngine under that name.
 */
package com.baidu.navisdk.asr;

import android.text.TextUtils;
import app.navi.scene.VoiceCommand;

public abstract class AsrSession {

    private String domain;

    public void setDomain(String domain) {
        // Null or empty domains are rejected before any field changes or registration happens.
        if (TextUtils.isEmpty(domain)) {
            throw new IllegalArgumentException();
        }
        this.domain = domain;
        AsrEngine.getInstance().registerSession(domain, this);
    }

    public String getDomain() {
        return domain;
    }

    public abstract AsrRequest parseResult(VoiceCommand command);

}
