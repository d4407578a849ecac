/*
 * Plain holder with one JSONArray per page kind. The fields start as null until assigned, and
 * nothing checks them.
 */
package voice.model;

import org.json.JSONArray;

/**
 * Timeout prompts for each kind of page.
 */
public class VoiceTipsArrays {
    public JSONArray mainPageTips;
    public JSONArray routePageTips;
    public JSONArray routeInputPageTips;
    public JSONArray routeResultPageTips;
    public JSONArray multipleResultSelectPageTips;
    public JSONArray searchPageTips;
    public JSONArray poiListPageTips;
    public JSONArray naviPageTips;
    public JSONArray quareToPageTips;
    public JSONArray bikeNaviPageTips;
}
