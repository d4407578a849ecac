/*
 * Four string fields, md5 among them, with no logic.
 */
package voice.model;

/**
 * Cloud "new message" entry of the voice panel.
 */
public class VoiceNewMessageModel {
    public String md5;
    public String icon;
    public String action;
    public String title;
}
