/*
 * Two JSONObject fields, null until assigned.
 */
package voice.model;

import org.json.JSONObject;

/**
 * Bubble tips for the main page and the route page.
 */
public class VoiceTipsMainModel {
    public JSONObject mainPageTips;
    public JSONObject routePageTips;
}
