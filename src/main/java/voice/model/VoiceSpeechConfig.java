/*
 * Plain holder. Intervals (showInterval, guideInterval) are longs, limits and switches are ints or
 * booleans, and the texts and links are strings.
 */
package voice.model;

/**
 * Cloud speech settings: bubble and guide limits, wake-up texts and the one-shot switch.
 */
public class VoiceSpeechConfig {
    public boolean oneshot;
    public int showMaxDaily;
    public long showInterval;
    public int sugPage;
    public int bubbleDuration;
    public long guideInterval;
    public int guideMax;
    public String wakeupDesc;
    public String wakeupButtonDesc;
    public String wakeupUrl;
    public int wakeupMaxShowTime;
    public int wakeup;
    public String guideDesc;
    public int guideVersion;
    public String guideTitle;
    public String guideLink;
    public String tipText;
    public int userState;
    public String voiceBtnAbtest;
}
