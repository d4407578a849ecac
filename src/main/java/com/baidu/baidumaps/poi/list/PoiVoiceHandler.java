/*
 * Connects the POI list page to the voice assistant. The search domain is read from the page
 * arguments on construction, and the current list arrives through setPoiItems. A delayed task
 * calls dispatchVoiceResult, which answers the pending voice request with spoken text and a page
 * description from buildResultJson. Commands arrive through handleVoiceCommand and handleZoom.
 * voiceResult and lastQuery keep the last command so that a login started for a favourite request
 * can replay it. Spoken indexes refer to the filtered list from getFilteredPoiItems, which
 * buildPoiJsonList mirrors.
 */
package com.baidu.baidumaps.poi.list;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.component.PoiVoiceSearchController;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.place.PoiItem;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSearchBundles;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.sapi2.ui.util.LoginCallListener;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiVoiceHandler {

    private PoiListViewModel viewModel;
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * True when the list came from an offline search. dispatchVoiceResult then replies with a
     * fixed offline message instead of the cached voice text.
     */
    private boolean offlineMode = false;

    private String searchDomain;

    /**
     * Set from the page arguments by the scheduled check; until that runs, getExtraParams returns
     * an empty map.
     */
    private boolean returnVoiceResponse;

    private VoiceResult voiceResult;
    private String lastQuery;

    public PoiVoiceHandler(PoiListViewModel viewModel) {
        this.viewModel = viewModel;
        initArguments();
    }

    /**
     * Page arguments must be non-null here, because containsKey is called on them directly.
     * searchDomain stays null when the key is absent.
     */
    public void initArguments() {
        Bundle bundle = viewModel.page.getArguments();
        if (bundle.containsKey("voiceSearchDomain")) {
            searchDomain = bundle.getString("voiceSearchDomain");
        }
    }

    /**
     * The task does nothing when the page has no arguments, is being navigated back to, or is no
     * longer added, so a stale page does not answer from here. A null domain or the favourite
     * domain gets no dispatch.
     */
    public void scheduleVoiceCheck() {
        LooperManager.executeTask(Module.POI_LIST_MODULE, new LooperTask(300) {
            @Override
            public void run() {
                Bundle args = viewModel.page.getArguments();
                if (args == null) {
                    return;
                }
                if (viewModel.page.isNavigateBack() || !viewModel.page.isAdded()) {
                    return;
                }

                returnVoiceResponse = args.getBoolean("return_voice_intent_response");
                // 回调语音结果
                if (returnVoiceResponse) {
                    if (searchDomain != null && !searchDomain.equals("lbs_favorite")) {
                        dispatchVoiceResult();
                    }
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Stores the list reference itself. Later lookups, the filtered list and the uploaded JSON all
     * read from it.
     */
    public void setPoiItems(ArrayList<PoiItem> poiItems, boolean offlineMode) {
        this.poiItems = poiItems;
        this.offlineMode = offlineMode;
    }

    /**
     * 统一处理语音结果
     */
    public void dispatchVoiceResult() {
        // The microphone is reopened only when the cached voice asks for it and no item is of type
        // 2 or 4. An empty reply text just finishes the voice session.
        String ttsResponse = "";
        boolean needInput = false;
        if (offlineMode) {
            ttsResponse = "当前网络不畅,已为你切换离线查询";
        } else {
            ResultCache.Item searchResultCache = SearchResolver.getInstance()
                    .querySearchResultCache(36);
            if (searchResultCache != null) {
                Voice voice = (Voice) searchResultCache.messageLite;
                if (voice != null) {
                    // 是否需要语音输入
                    needInput = voice.getReopen() && !hasChainPoi();
                    ttsResponse = voice.getContentText();
                }
            }
        }
        if (TextUtils.isEmpty(ttsResponse)) {
            VoiceController.getInstance().finishVoice();
        } else {
            // A set new-task flag is cleared and shows the new-task view instead of sending a
            // response. Because the first flag returns early, a second set flag stays set for a
            // later call.
            if (GlobalConfig.getInstance().isVoiceSearchNewTask()) {
                GlobalConfig.getInstance().setVoiceSearchNewTask(false);
                showNewTaskTip();
                return;
            }
            if (GlobalConfig.getInstance().isVoiceNextSearchNewTask()) {
                GlobalConfig.getInstance().setVoiceNextSearchNewTask(false);
                showNewTaskTip();
                return;
            }
            VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                    .setNeedVoiceInput(needInput)
                    .setTtsString(ttsResponse)
                    .setNeedTts(true)
                    .setUploadInfo(buildResultJson())
                    .setSuccess(true)
                    .build();
            VoiceController.getInstance().onIntentResponse(response);
        }
    }

    private boolean hasChainPoi() {
        if (poiItems != null && !poiItems.isEmpty()) {
            for (PoiItem item : poiItems) {
                if (item.type == 2 || item.type == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showNewTaskTip() {
        VoiceUIController.getInstance().showNewTaskView(3);
    }

    /**
     * The command is stored first so that LoginResultListener can replay it after a login. A
     * favourite request is added directly when the user is logged in; otherwise a prompt plays and
     * a login starts. Every other domain resolves a point, name and uid from the filtered list and
     * passes them to dispatchRouteAction, possibly still null and empty.
     */
    public void handleVoiceCommand(VoiceResult result, String originQuery) {
        voiceResult = result;
        lastQuery = originQuery;

        if (result.domain.equals("lbs_favorite")) {
            if (AccountManager.getInstance().isLoggedIn()) {
                addFavoriteByVoice(result, originQuery);
                return;
            } else {
                Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                Bundle loginBundle = new Bundle();
                VoiceTTSPlayer.getInstance().playText("请您登录后试试");
                loginBundle.putString("fav_type", "poi_fav");
                PassSDKLoginUtil loginUtil = new PassSDKLoginUtil(loginBundle);
                loginUtil.startLogin(activity, "extra_login_with_sms", new LoginResultListener());
                return;
            }
        }
        ArrayList<PoiItem> poiItems = getFilteredPoiItems();
        Point pt = null;
        String name = "";
        String uid = "";
        // For one_poi, the first filtered item is used only when the index is -1. Any other index
        // leaves the point null.
        if ("one_poi".equals(result.pgType)) {
            int index = result.index;
            if (index == -1) {
                PoiItem item = poiItems.get(0);
                pt = item.pt;
                name = item.name;
                uid = item.uid;
            }
        } else if ("multiple_poi".equals(result.pgType)) {
            // A negative index is clamped to 0 on the shared result object itself, and an index
            // past the end leaves the point null. Example: index -3 with five items picks the
            // first item and stores 0 back into result.index.
            if (result.index < 0) {
                result.index = 0;
            }
            if (poiItems != null && result.index < poiItems.size()) {
                PoiItem item = poiItems.get(result.index);
                if (item == null) {
                    return;
                }
                pt = item.pt;
                name = item.name;
                uid = item.uid;
            }
        }
        VoiceSearchBundles.dispatchRouteAction(result, pt, name, uid);
    }

    /**
     * The spoken position is the index plus one, so index 0 is announced as the first item. An
     * index at or past the filtered size plays a fixed out-of-range message instead. Either way,
     * the voice panel is told to play afterwards.
     */
    private void addFavoriteByVoice(VoiceResult result, String originQuery) {
        int index = result.index;
        ArrayList<PoiItem> poiItems = getFilteredPoiItems();
        if (index < poiItems.size()) {
            PoiItem poiItem = poiItems.get(index);
            if (!PoiUtils.isFavorite(poiItem)) {
                PoiUtils.toFavPoi(poiItem);
            }
            VoiceTTSPlayer.getInstance().playText("已为您添加第" + (index + 1) + "个到收藏夹");
        } else {
            VoiceTTSPlayer.getInstance().playText("抱歉超出了小度的认知");
        }
        VoiceUIController.getInstance().play();

    }

    /**
     * Looks at no more than the first 101 items (indexes 0 to 100) and drops types 12, 50, 51, 52,
     * 60 and 61 and any PoiListItem. Example: if item 0 is type 50, spoken index 0 refers to item
     * 1 of the full list.
     */
    private ArrayList getFilteredPoiItems() {
        ArrayList<PoiItem> accPois = new ArrayList<>();
        if (poiItems != null) {
            for (int i = 0; i < poiItems.size() && i <= 100; i++) {
                PoiItem poiItem = poiItems.get(i);
                if (poiItem.type != 51 && poiItem.type != 52
                        && poiItem.type != 12 && poiItem.type != 50
                        && !(poiItem instanceof PoiListItem)
                        && poiItem.type != 60
                        && poiItem.type != 61) {
                    accPois.add(poiItem);
                }
            }
        }
        return accPois;
    }

    /**
     * At or above the maximum level for the current map mode, zoom-in only plays the limit
     * message. Zoom-out is refused only at exactly level 4, so from 4.5 it still requests 3.5.
     * Otherwise each step is one level, show_map only speaks, and an unknown action does nothing.
     */
    public void handleZoom(VoiceResult result) {
        BaiduMapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        float current = mapView.getZoomLevel();

        String action = result.action;

        if (current >= getMaxZoomLevel(mapView) && action.equals("zoom_in")) {
            VoiceUIController.getInstance().play();
            VoiceTTSPlayer.getInstance().playText("已放大至最高等级");
            return;
        }

        if (current != 0 && current == 4.0F && action.equals("zoom_out")) {
            VoiceUIController.getInstance().play();
            VoiceTTSPlayer.getInstance().playText("已缩小至最低等级");
            return;
        }

        switch (action) {
            case "zoom_in":
                mapView.setZoomLevel(current + 1);
                VoiceUIController.getInstance().play();
                VoiceTTSPlayer.getInstance().playText(result.ttsTips, "zoom_in");
                break;
            case "zoom_out":
                mapView.setZoomLevel(current - 1);
                VoiceUIController.getInstance().play();
                VoiceTTSPlayer.getInstance().playText(result.ttsTips, "zoom_out");
                break;
            case "show_map":
                VoiceUIController.getInstance().play();
                VoiceTTSPlayer.getInstance().playText(result.ttsTips, "show_map");
                break;
        }

    }

    /**
     * Satellite maps allow level 20, maps with an indoor floor 22, and others 21. The satellite
     * check comes first.
     */
    private static int getMaxZoomLevel(BaiduMapSurfaceView mapSurfaceView) {
        if (mapSurfaceView.isSatellite()) {
            return 20;
        } else if (IndoorFloorUitls.hasFloor()) {
            return 22;
        }
        return 21;
    }

    public void stopVoiceTask() {
        if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
            VoiceUIController.getInstance().quitNewTaskView();
            VoiceTTSPlayer.getInstance().stopTTS();
        }
    }

    /**
     * Copies each top-level key of the voice search filter JSON into the map, but only when the
     * page was opened to return a voice response. Malformed filter text fails in the JSONObject
     * constructor, so the map stays empty.
     */
    public HashMap<String, Object> getExtraParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (returnVoiceResponse && !TextUtils.isEmpty(PoiVoiceSearchController.getInstance().filter)) {
            try {
                JSONObject filter = new JSONObject(PoiVoiceSearchController.getInstance().filter);
                Iterator<String> keyIterator = filter.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    params.put(key, filter.get(key));
                }
            } catch (JSONException e) {
                //ignore
            }
        }
        return params;
    }

    private void showMultiChoice() {
        setPoiItems(poiItems, false);
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .setNeedVoiceInput(true)
                .setTtsString("为你找到多个结果，你要收藏第几个")
                .setUploadInfo(viewModel.page.infoToUpload())
                .setSuccess(true)
                .build();
        VoiceController.getInstance().onIntentResponse(response);
    }

    /**
     * After a successful login, it checks the login state again, replays the stored favourite
     * request and then ends the voice session.
     */
    private class LoginResultListener implements LoginCallListener {

        @Override
        public void loginSuc() {
            if (AccountManager.getInstance().isLoggedIn()) {
                addFavoriteByVoice(voiceResult, lastQuery);
                VoiceController.getInstance().finishVoice();
            }
        }

        @Override
        public void loginFail() {

        }
    }

    /**
     * pgtype depends on how many items carry accFlag 1, not on the type filter. Exactly one such
     * item gives one_poi with an empty list and that item's uid; any other count gives
     * multiple_poi with the filtered list. is_drive is omitted when no cached voice message
     * exists, and a JSON error returns null.
     */
    public String buildResultJson() {
        try {
            JSONObject root = new JSONObject();
            root.put("pgname", "POIListPage");
            root.put("pgid", getClass().getSimpleName());
            ResultCache.Item searchResultCache = SearchResolver.getInstance()
                    .querySearchResultCache(36);
            if (searchResultCache != null) {
                Voice voice = (Voice) searchResultCache.messageLite;
                if (voice != null) {
                    if (voice.getCarMode()) {
                        root.put("is_drive", 1);
                    } else {
                        root.put("is_drive", 0);
                    }
                }
            }
            if (hasSingleAccPoi()) {
                root.put("pgtype", "one_poi");
                root.put("list", emptyJsonArray());
                if (poiItems != null && !poiItems.isEmpty()) {
                    ArrayList accPois = getAccPois();
                    if (accPois != null && accPois.size() > 0) {
                        root.put("poi_uid", ((PoiItem)accPois.get(0)).uid);
                    }
                }
            } else {
                root.put("pgtype", "multiple_poi");
                root.put("list", buildPoiJsonList());
            }

            return root.toString();
        } catch (JSONException e) {

        }
        return null;
    }

    private JSONArray emptyJsonArray() {
        return new JSONArray();
    }

    /**
     * Applies the same 101-item cap and type filter as getFilteredPoiItems, so position n in this
     * list is the index a later voice command uses.
     */
    private JSONArray buildPoiJsonList() {
        JSONArray list = new JSONArray();
        ArrayList<PoiItem> accPoiList = new ArrayList();

        if (this.poiItems != null) {
            for(int i = 0; i < this.poiItems.size() && i <= 100; ++i) {
                PoiItem item = (PoiItem)this.poiItems.get(i);
                if (item.type != 51 && item.type != 52 && item.type != 12 && item.type != 50 && !(item instanceof PoiListItem) && item.type != 60 && item.type != 61) {


                    accPoiList.add(item);
                    JSONObject poiObject = new JSONObject();

                    try {
                        poiObject.put("uid", item.uid);
                        poiObject.put("name", item.name);
                    } catch (JSONException e) {
                        //ignore
                    }
                    list.put(poiObject);
                }
            }

        }

        return list;
    }

    private boolean hasSingleAccPoi() {
        ArrayList<PoiItem> accPois = new ArrayList<>();
        for (PoiItem poiItem : poiItems) {
            if (null != poiItem.poiData && poiItem.poiData.getAccFlag() == 1) {
                accPois.add(poiItem);
            }
        }
        if (accPois.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same accFlag test as hasSingleAccPoi, so when that returns true this list holds
     * exactly one element.
     */
    private ArrayList getAccPois() {
        ArrayList<PoiItem> accPois = new ArrayList<>();
        for (PoiItem poiItem : poiItems) {
            if (null != poiItem.poiData && poiItem.poiData.getAccFlag() == 1) {
                accPois.add(poiItem);
            }
        }

        return accPois;
    }

    private Point findChildPoint(PoiItem poiItem, String uid) {
        List<PoiResult.Contents> childPois = poiItem.fathersonInResult.getChildrenContentList();
        PoiResult.Contents childPoi = null;
        int index = -1;
        if (childPois != null) {
            for (int i = 0; i < childPois.size(); i++) {
                if (childPois.get(i).getUid().equals(uid)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                childPoi = childPois.get(index);
            }
        }
        return childPoi != null ? PBConvertUtil.decryptPoint(childPoi.getGeo()) : null;
    }
}
