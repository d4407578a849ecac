/*
 * Plain holder. intervalSeconds is an int count of seconds; the other fields are strings.
 */
package voice.model;

/**
 * Cloud bluetooth broadcast: what to speak, how often, and its material info.
 */
public class VoiceBannerModel {
    public String id;
    public int intervalSeconds;
    public String content;
    public String recinfo;
}
