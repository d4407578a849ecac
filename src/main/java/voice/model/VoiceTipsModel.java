/*
 * One JSONObject, null until assigned.
 */
package voice.model;

import org.json.JSONObject;

/**
 * Bubble tips for the poi detail page.
 */
public class VoiceTipsModel {
    public JSONObject tips;
}
