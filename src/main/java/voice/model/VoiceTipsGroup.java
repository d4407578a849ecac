/*
 * Headline strings plus a list of VoiceTipsItem, one per day; also carries the inherited server.
 */
package voice.model;

import java.util.ArrayList;

/**
 * A week's weather: headline fields and one item a day.
 */
public class VoiceTipsGroup extends VoiceResultModel {
    public String url;
    public String icon;
    public String title;
    public String md5;
    /**
     * Starts empty, never null.
     */
    public ArrayList<VoiceTipsItem> tips = new ArrayList<>();
}
