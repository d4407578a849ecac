/*
 * A typed list of PointInfo candidates plus the inherited server field.
 */
package voice.model;

import java.util.ArrayList;

/**
 * Candidate points the user picks one from.
 */
public class VoiceTipsCollection extends VoiceResultModel {
    public String type;
    /**
     * Initialised empty, so readers never see a null list.
     */
    public ArrayList<PointInfo> items = new ArrayList<>();
}
