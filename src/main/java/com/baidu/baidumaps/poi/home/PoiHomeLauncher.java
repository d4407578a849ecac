/*
 * Static entry points that forward each request to open the POI home page to one PoiHomeNavigator
 * instance, held in a nested holder class. The search-key variants reuse the hint methods and pass
 * an empty operate hint.
 */
package com.baidu.baidumaps.poi.home;

import com.baidu.entity.pb.PoiResult;

public class PoiHomeLauncher {
    public static void openOtherPage() {
        NavigatorHolder.navigator.openOther();
    }

    /**
     * Forwards all eleven values unchanged; the navigator packs the location and flag values into
     * a Bundle and opens it under sceneTag.
     */
    public static void openNearbyPage(int x, int y, boolean isNearby, boolean isNearbySearch,
                                      boolean isFromNearbyPoi, boolean isFromNearbyKuang, boolean isFromMapFramePage,
                                      String name, boolean isFromMyLocNearby, String sceneTag, boolean isVoiceResult) {
        NavigatorHolder.navigator.openNearby(x, y, isNearby, isNearbySearch, isFromNearbyPoi, isFromNearbyKuang, isFromMapFramePage, name, isFromMyLocNearby, sceneTag, isVoiceResult);
    }


    public static void openWithHint(String operateHint, String keyword, String sceneTag, boolean isVoiceResult) {
        NavigatorHolder.navigator.openWithHint(operateHint, keyword, sceneTag, isVoiceResult);
    }

    public static void openWithHintDirect(String operateHint, String keyword, String sceneTag, boolean isVoiceResult, boolean isDirect) {
        NavigatorHolder.navigator.openWithHintDirect(operateHint, keyword, sceneTag, isVoiceResult, isDirect);
    }

    public static void openWithSearchKey(String keyword, String sceneTag, boolean isVoiceResult) {
        // An empty hint still writes the operate hint key into the bundle, just with no text.
        openWithHint("", keyword, sceneTag, isVoiceResult);
    }

    public static void openWithSearchKeyDirect(String keyword, String sceneTag, boolean isVoiceResult, boolean isDirect) {
        openWithHintDirect("", keyword, sceneTag, isVoiceResult, isDirect);
    }

    /**
     * The error page is always opened under the "other" scene, whatever scene the caller is in.
     */
    public static void openErrorPage(String keyword) {
        NavigatorHolder.navigator.openErrorScene(keyword);
    }

    public static void handlePoiResult(PoiResult result, String keyword, int poiCount, int type, int pageIndex, String sceneTag) {
    }

    /**
     * Holder idiom: the navigator is created when this class is first initialized, on the first
     * call that reads it, and JVM class initialization makes that happen once.
     */
    private static class NavigatorHolder {
        static PoiHomeNavigator navigator = new PoiHomeNavigator();
    }
}
