/*
 * Daily cap, interval and count, with no logic.
 */
package voice.model;

public class VoiceSpeechConfigModel {
    public int showMaxDaily;
    public long showInterval;
    public int count;
}
