/*
 * Six string fields for the voice button text, with no logic.
 */
package voice.model;

/**
 * Cloud text for the voice button.
 */
public class VoiceCloudKeyboardModel {
    public String cid;
    public String title;
    public String subtitle;
    public String recInfo;
    public String shell;
    public String tip;
}
