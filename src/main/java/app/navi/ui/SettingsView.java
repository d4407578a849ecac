/*
 * Declares access to a settings page's title, auto-zoom, voice, volume, traffic and compact state,
 * and a setter for night mode.
 */
package app.navi.ui;

public interface SettingsView  extends PageCallback {
    void setTitle(String text);
    String getTitle();

    void setAutoZoom(boolean isAutoZoom);
    boolean isAutoZoom();

    boolean isVoiceEnabled();
    int getVolumeLevel();

    boolean isShowTraffic();

    boolean isCompact();

    void setNightMode(boolean nightMode);
}
