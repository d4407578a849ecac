/*
 * Declares start, stop and release hooks for a voice component's lifecycle.
 */
package com.baidu.mapframework.voice.sdk.core;

public interface VoiceLifecycleListener {

    void onStart();

    void onStop();

    void onRelease();
}
