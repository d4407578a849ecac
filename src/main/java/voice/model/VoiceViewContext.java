/*
 * Weather values are kept as strings, including temperatures and pm25, together with title, icon
 * and text fields.
 */
package voice.model;

/**
 * One day's weather, as shown by the day card.
 */
public class VoiceViewContext extends VoiceResultModel {
    public String airQuality;
    public String bigTemperature;
    public String city;
    public String date;
    public String pm25;
    public String weather;
    public String temperature;
    public String weatherIcon;
    public String wind;
    public String titlePrefix;
    public String titleSuffix;
    public String iconUrl;
    public String info;
    public String detail;
    public String tip;
}
