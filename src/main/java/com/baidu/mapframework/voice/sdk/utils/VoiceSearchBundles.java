package com.baidu.mapframework.voice.sdk.utils;

import android.os.Bundle;

import com.baidu.baidumaps.component.PoiVoiceSearchController;
import com.baidu.baidumaps.poi.utils.PoiOverlayHelper;
import com.baidu.baidumaps.poi.utils.PoiUtils;
import com.baidu.baidumaps.route.util.RouteSearchLauncher;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * Factory class for creating Bundle objects used in voice-driven POI search navigation.
 */
public class VoiceSearchBundles {

    public static final int SEARCH_CODE = 99;

    /**
     * Creates a Bundle for a basic direct search.
     * @param query the search keyword
     * @return Bundle with direct search parameters
     */
    private static Bundle createDirectSearchBundle(String query) {
        // Holds the base keys shared by the direct and LBS searches. Callers add is_sdk
        // themselves.
        Bundle bundle = new Bundle();
        bundle.putString("search_from", "voice");
        bundle.putString("search_key", query);
        bundle.putBoolean("is_direct_search", true);
        bundle.putBoolean("return_voice_intent_response", true);
        return bundle;
    }

    /**
     * Creates a full search Bundle from a structured voice result and starts the search with it.
     * Includes domain, filter, POI type, and other metadata.
     * @param query the raw search keyword
     * @param result the structured voice result
     * @return Bundle populated with all search metadata
     */
    public static Bundle createSearchBundle(String query, VoiceResult result) {
        // Besides building the bundle, this starts the search. result.dmObject must be non-null,
        // since toString is called on it.
        Bundle bundle = new Bundle();
        bundle.putString("search_from", "voice");
        bundle.putString("voice_query", result.rawText);
        bundle.putString("speechid", result.speechid);
        bundle.putString("entry_source", result.entrySource);
        bundle.putString("search_key", query);
        bundle.putBoolean("is_direct_search", true);
        bundle.putBoolean("return_voice_intent_response", true);
        bundle.putBoolean("is_sdk", false);
        bundle.putString("voiceSearchDomain", result.domain);
        bundle.putString("filter", result.filter);
        bundle.putString("poi_type", result.poiType);
        bundle.putString("dm_object", result.dmObject.toString());
        bundle.putString("pname", result.pgName);
        // The controller's arguments are set before the start and cleared right after it.
        PoiVoiceSearchController.getInstance().setArguments(bundle);
        PoiVoiceSearchController.getInstance().startVoiceSearch();
        PoiVoiceSearchController.getInstance().clearArguments();
        return bundle;
    }

    /**
     * Starts a direct search with the given keyword.
     * Sets up PoiVoiceSearchController and starts search.
     * @param query the search keyword
     */
    public static void startDirectSearch(String query) {
        Bundle bundle = createDirectSearchBundle(query);
        bundle.putBoolean("is_sdk", false);
        PoiVoiceSearchController.getInstance().setArguments(bundle);
        PoiVoiceSearchController.getInstance().startSearchFromArgs();
        PoiVoiceSearchController.getInstance().clearArguments();
    }

    /**
     * Starts a LBS POI search (for "lbs_poi" domain).
     * @param query the search keyword
     */
    public static void startLbsPoiSearch(String query) {
        // Unlike startDirectSearch, the arguments are not cleared after this start.
        Bundle bundle = createDirectSearchBundle(query);
        bundle.putBoolean("is_sdk", false);
        bundle.putString("voiceSearchDomain", "lbs_poi");
        PoiVoiceSearchController.getInstance().setArguments(bundle);
        PoiVoiceSearchController.getInstance().startVoiceSearch();
    }

    /**
     * Dispatches a route/navigation action based on the voice result action type.
     * Handles both "start_navi" and "start_route" actions.
     * @param result the structured voice result containing the action
     * @param gcjPoint the location point for routing
     * @param query the destination keyword
     * @param poiId the POI UID
     */
    public static void dispatchRouteAction(VoiceResult result, Point gcjPoint, String query, String poiId) {
        // A null action throws in the string switch. Unknown actions do nothing.
        String action = result.action;
        switch (action) {
            case "start_navi":
                // Overlays are cleared only for navigation, not for route search.
                PoiOverlayHelper.clearAllOverlays();
                PoiUtils.startRouteToPoint(gcjPoint, query, poiId);
                break;
            case "start_route":
                RouteSearchLauncher.RouteNaviParams naviParam = new RouteSearchLauncher.RouteNaviParams();
                naviParam.setKeyword(query);
                naviParam.setUid(poiId);
                naviParam.setPt(gcjPoint);
                naviParam.setEntryType(34);
                RouteSearchLauncher.startRouteSearch(naviParam);
                break;
            default:
                break;
        }
    }
}
