/*
 * Opens PoiSearchPage and keeps the request in static state (sourceScene, pageArgs and
 * searchModel) that every instance shares. Each public open method builds a Bundle of argument
 * keys and passes it through openWithBundle and openScene. Those reset the state, record the scene
 * and arguments, and reach startPoiPage, which clears the stack status, has searchModel parse the
 * arguments and navigates with the same Bundle. openWithArguments fills the state the same way but
 * does not navigate. searchModel starts as null, so reset must run before it is used.
 */
package com.baidu.baidumaps.poi.home;

import android.content.Context;
import android.os.Bundle;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.model.PoiSearchParams;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import java.util.Map;

public class PoiHomeNavigator {

    public static final String SCENE_TAG = MainMapPage.class.getSimpleName();
    public static final String NEARBY_PANEL = "NearbyPanel";
    public static final String MAIN_COM = "MainCom";
    public static final String OTHER = "other";
    /**
     * Null until the first reset; each open path calls reset first, so parseArguments is never
     * called on the initial null.
     */
    public static PoiSearchParams searchModel = null;
    private static String sourceScene = "";
    private static Bundle pageArgs = null;

    /**
     * Replaces searchModel with a new instance rather than clearing it, so a reference kept from
     * an earlier search still holds the old values.
     */
    public static void reset(){
        sourceScene = "";
        pageArgs = null;
        searchModel = new PoiSearchParams();
    }

    private static void startPoiPage() {
        PoiUtils.resetStackStatus();
        searchModel.parseArguments(pageArgs);
        Context ctx = TaskManagerFactory.getTaskManager().getContext();
        TaskManagerFactory.getTaskManager().navigateTo(ctx, PoiSearchPage.class.getName(), pageArgs);
    }

    private static void startPoiPageWithParams(Map<String, String> param, String rnTag) {
        PoiUtils.resetStackStatus();
        searchModel.parseArguments(pageArgs);
        searchModel.stringParams = param;
        searchModel.pageSource = rnTag;
        searchModel.operateHintText = "";
        Context ctx = TaskManagerFactory.getTaskManager().getContext();
        TaskManagerFactory.getTaskManager().navigateTo(ctx, PoiSearchPage.class.getName(), pageArgs);
    }

    private static void startPoiPageFlagged(boolean flag) {
        startPoiPage();

    }

    /**
     * Both checks compare against the scene recorded by the last open. After reset the empty
     * string matches neither.
     */
    public static boolean isBaseScene() {
        return sourceScene.equals(PoiHomeNavigator.SCENE_TAG);
    }

    public static boolean isNearbyScene() {
        return sourceScene.equals(PoiHomeNavigator.NEARBY_PANEL);
    }

    private void openScene(Bundle pageArgs, String scene, boolean flag) {
        reset();
        PoiHomeNavigator.sourceScene = scene;
        PoiHomeNavigator.pageArgs = pageArgs;
        startPoiPageFlagged(flag);
    }

    public static void openWithArguments(Bundle arguments) {
        reset();
        // A null Bundle, or one without "from", is treated as opened from the main map page scene.
        if (null != arguments && arguments.containsKey("from")) {
            PoiHomeNavigator.sourceScene = arguments.getString("from", "");
        } else {
            PoiHomeNavigator.sourceScene = PoiHomeNavigator.SCENE_TAG;
        }
        PoiHomeNavigator.pageArgs = arguments;
        // Stops after parsing: the shared state is prepared, but no page is navigated to.
        PoiUtils.resetStackStatus();
        searchModel.parseArguments(pageArgs);
    }
    public void openOther() {
        reset();
        // The literal has the same value as OTHER. pageArgs is still null after reset, so
        // parseArguments receives null here.
        sourceScene = "other";
        startPoiPage();
    }

    public void openErrorScene(String keyword) {
        Bundle args = new Bundle();
        args.putString("search_key", keyword);
        args.putBoolean("ERROR_SCENE", true);
        openWithBundle(args, "other", false);
    }

    public void openNearby(int centerPtX, int centerPtY, boolean isNearby, boolean isNearbySearch,
                           boolean isNearByPoi, boolean isNearbyKuang, boolean isMapFrame,
                           String nearbyName, boolean isNearByMy, String sceneTag, boolean isVoice) {
        Bundle args = new Bundle();
        args.putInt("center_pt_x", centerPtX);
        args.putInt("center_pt_y", centerPtY);
        args.putBoolean("is_from_nearby", isNearby);
        args.putBoolean("is_nearby_search", isNearbySearch);
        args.putBoolean("is_from_nearby_poi", isNearByPoi);
        args.putBoolean("is_from_nearby_kuang", isNearbyKuang);
        args.putBoolean("MapFramePage", isMapFrame);
        args.putString("nearby_name", nearbyName);
        args.putBoolean("is_from_myloc_nearby", isNearByMy);
        openWithBundle(args, sceneTag, isVoice);
    }


    /**
     * Single funnel for the instance open methods. openScene resets the shared state before
     * storing this bundle, so nothing from an earlier open carries over.
     */
    public void openWithBundle(Bundle bundle, String sceneTag, boolean isVoice) {
        openScene(bundle, sceneTag, isVoice);
    }

    public void openWithHint(String operateHint, String keyword, String sceneTag, boolean isVoice) {
        Bundle args = new Bundle();
        // Both hint methods write this same key spelling.
        args.putString("opearte_hint_txt", operateHint);
        args.putString("search_key", keyword);
        openWithBundle(args, sceneTag, isVoice);
    }

    public void openWithHintDirect(String operateHint, String keyword, String sceneTag, boolean isVoice, boolean isDirect) {
        Bundle args = new Bundle();
        args.putString("opearte_hint_txt", operateHint);
        args.putString("search_key", keyword);
        // The only difference from openWithHint is the is_direct_search flag.
        args.putBoolean("is_direct_search", isDirect);
        openWithBundle(args, sceneTag, isVoice);
    }
}
