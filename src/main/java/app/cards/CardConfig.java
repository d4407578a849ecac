/*
 * Defines string ids for card types and a whitelist of jump keys. isAllowed checks a requested
 * jump type against that whitelist.
 */
package app.cards;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardConfig {
    public static final String taxiCard = "cf_taxi";
    public static final String movieCard = "cf_movie";
    public static final String subwayCard = "cf_subway";
    public static final String recommendCard = "cf_recommend";
    public static final String takeoutCard = "cf_takeout";
    public static final String openMapCard = "cf_openmap";
    public static final String myLocCard = "cf_myloc";
    public static final String trackWebCard = "cf_trackweb";
    public static final String opLayerCard = "cf_oplayer";
    public static final String goOutNewsCard = "cf_gooutnews";
    private ArrayList<String> jumpKeys;
    public static final String jumpTo = "jumpto";
    public static final String browser = "browser";
    public Map<String, String> cardMap;

    public CardConfig() {
        // Only six of the ten card ids are entered, each mapped to itself. The myloc, trackweb,
        // oplayer and gooutnews ids have no entry.
        cardMap = new HashMap<>();
        cardMap.put("cf_taxi", "cf_taxi");
        cardMap.put("cf_movie", "cf_movie");
        cardMap.put("cf_subway", "cf_subway");
        cardMap.put("cf_recommend", "cf_recommend");
        cardMap.put("cf_takeout", "cf_takeout");
        cardMap.put("cf_openmap", "cf_openmap");
        // jumpKeys is private and filled only here, so "jumpto" and "browser" are the only values
        // isAllowed accepts.
        jumpKeys = new ArrayList<>();
        jumpKeys.add(CardConfig.jumpTo);
        jumpKeys.add(CardConfig.browser);
    }

    public boolean isAllowed(String type) {
        // A null or empty type returns false before the list is searched. The comparison is exact
        // and case-sensitive.
        if (!TextUtils.isEmpty(type) && jumpKeys.contains(type)) {
            return true;
        } else {
            return false;
        }
    }
}
