/*
 * Abstract speech module base holding a default delay of 1000 and two mode codes; subclasses
 * attach a TtsEngine listener and set the play-end flag.
 */
package com.baidu.wnplatform.tts;

import com.baidu.walknavi.WModule;

public abstract class TtsModule extends WModule {
    public static final String TAG = "a";
    
    public static class TtsDelay {
        public static final int DEFAULT_DELAY = 1000;
    }
    
    public static class TtsMode2 {
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
    }
    
    public TtsModule() {
    }
    
    public abstract void setTTSPlayerListener(TtsEngine ttsEngine);
    
    public abstract void setPlayEnd(boolean flag);
}
