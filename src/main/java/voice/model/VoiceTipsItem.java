/*
 * Four string fields for one day.
 */
package voice.model;

/**
 * One day of the week weather card.
 */
public class VoiceTipsItem {
    public String date;
    public String weatherIcon;
    public String temp_high;
    public String temp_low;
}
