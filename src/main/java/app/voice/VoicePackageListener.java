/*
 * Callback that hands over a loaded list of voice packages at once.
 */
package app.voice;

import java.util.List;

/**
 * 语音包监听器
 */
public interface VoicePackageListener {

    void onPackagesLoaded(List<VoicePackage> list);

}
