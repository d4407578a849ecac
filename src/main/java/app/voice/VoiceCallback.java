/*
 * Receives voice data as Android Bundles, one variant tagged with a task id.
 */
package app.voice;

import android.os.Bundle;

/**
 * 语音状态回调接口
 */
public interface VoiceCallback {
    
    void handleBundle(Bundle data);
    
    void handleEvent(int taskId, Bundle bundle);
    
}
