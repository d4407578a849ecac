/*
 * One JSONObject per page kind, plus top and bottom tips. The fields start as null, so any page
 * not assigned reads as null.
 */
package voice.model;

import org.json.JSONObject;

/**
 * Voice panel (or guide) tips for each kind of page.
 */
public class VoicePanelConfig {
    public JSONObject mainPage;
    public JSONObject routePage;
    public JSONObject routeInputPage;
    public JSONObject routeResultPage;
    public JSONObject multipleResultSelectPage;
    public JSONObject searchPage;
    public JSONObject poiListPage;
    public JSONObject usercenterPage;
    public JSONObject nearbyPage;
    public JSONObject naviPage;
    public JSONObject lightNaviPage;
    public JSONObject quareToPage;
    public JSONObject cycleNaviPage;
    public JSONObject sceneryPage;
    public JSONObject commutePage;
    public JSONObject voiceMusicPlay;
    public JSONObject topTips;
    public JSONObject bottomTips;
}
