/*
 * Speech engine contract: initialize, speak text, pause, stop, release and report state.
 */
package com.baidu.wnplatform.tts;

public interface TtsEngine {
    int init();
    
    int speak(String text, boolean addToHead);
    
    void pause();
    
    void stop();
    
    void release();
    
    int getState();
    
}
