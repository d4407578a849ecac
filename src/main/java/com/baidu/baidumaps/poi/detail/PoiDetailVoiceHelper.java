/*
 * Handles voice commands on the POI detail map page and describes the page to the voice service.
 * Zoom commands change the shared map view within a ceiling set by map mode and speak a prompt.
 * Other commands either start a login for collecting a favorite or choose a target point, name and
 * uid for route dispatch. The target comes from the detail info or from a child button, whose uid
 * is matched against the current result's child contents. buildInfoJson and sendVoiceInfo both
 * read page state from component.dataPresenter.state and the Voice message from resolver cache
 * slot 36.
 */
package com.baidu.baidumaps.poi.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.common.PoiDetailHelper;
import com.baidu.baidumaps.poi.common.PoiState;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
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
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.sapi2.ui.util.LoginCallListener;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiDetailVoiceHelper {

    private final PoiDetailMapPage page;
    PoiDetailViewModel component;

    public PoiDetailVoiceHelper(PoiDetailMapPage page, PoiDetailViewModel uiComponent){
        this.page = page;
        component = uiComponent;
    }

    /**
     * 获取当前地图的最大缩放级别
     * @return 最大缩放级别
     */
    private static int getMaxZoom(BaiduMapSurfaceView mMapView) {
        // The ceiling is 20 on satellite maps and 21 otherwise, raised to 22 when indoor floors
        // are present.
        int currentZoomMax;
        boolean isSatellite = mMapView.isSatellite();
        if (isSatellite) {
            currentZoomMax = 20;
        } else {
            currentZoomMax = 21;
            if (IndoorFloorUitls.hasFloor()) {
                currentZoomMax = 22;
            }
        }
        return currentZoomMax;
    }
    /**
     * 处理地图放大或缩小语音
     * @param result
     */
    public void handleZoomVoice(VoiceResult result) {
        BaiduMapSurfaceView mMapView = MapViewFactory.getInstance().getMapView();
        float preZoom = mMapView.getZoomLevel();
        String action = result.action;
        // At or above the ceiling, zoom_in only speaks a refusal and the level is left unchanged.
        // For example, at level 21 on a standard map without floors, nothing zooms.
        if (preZoom >= getMaxZoom(mMapView) &&
                action.equals("zoom_in")) {
            VoiceUIController.getInstance().play();
            VoiceTTSPlayer.getInstance().playText("已放大至最高等级", " VoiceEmotionConstant.ENLARGE_MAP_PLAY");
            return;
        } else if (preZoom != 0 && preZoom == 4 &&
                action.equals("zoom_out")) {
            VoiceUIController.getInstance().play();
            VoiceTTSPlayer.getInstance().playText("已缩小至最低等级", "VoiceEmotionConstant.ENSMALL_MAP_PLAY");
            return;
        }
        // Actions other than these three fall through and do nothing.
        switch (action) {
            case "show_map":
                VoiceUIController.getInstance().play();
                VoiceTTSPlayer.getInstance().playText(result.ttsTips, "show_map");
                break;
            case "zoom_in":
                // The level moves by one whole step from the current value, so 18.5 becomes 19.5.
                mMapView.setZoomLevel(preZoom + 1f);
                VoiceUIController.getInstance().play();
                VoiceTTSPlayer.getInstance().playText(result.ttsTips, "zoom_in");
                break;
            case "zoom_out":
                mMapView.setZoomLevel(preZoom - 1f);
                VoiceUIController.getInstance().play();
                VoiceTTSPlayer.getInstance().playText(result.ttsTips, "zoom_out");
                break;
        }
    }

    public List<PoiResult.Contents> getChildrenContents() {
        // Returns null when there is no current result, no current contents, no child groups or no
        // current uid. Otherwise it returns the content list of the first group whose father id
        // equals the current contents' uid.
        PoiResult result = getCurrentPoiResult();
        if (result == null) {
            return null;
        }
        PoiResult currentPoiResult = getCurrentPoiResult();
        if (currentPoiResult == null) {
            return null;
        }
        PoiResult.Contents currentCos = PoiDetailHelper.getCurrentContents(component.dataPresenter.state);
        if (currentCos == null) {
            return null;
        }
        String currCosUid = currentCos.getUid();
        List<PoiResult.Children> childrenList = currentPoiResult.getChildrenList();
        if (childrenList == null || childrenList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < childrenList.size(); i++) {
            PoiResult.Children children = childrenList.get(i);
            if (currCosUid != null) {
                String faterId = children.getFaterId();
                // The first matching group wins, and any later group with the same father id is
                // ignored.
                if (currCosUid.equals(faterId)) {
                    List<PoiResult.Contents> childrenContentList = children.getChildrenContentList();
                    return childrenContentList;
                }
            }
        }
        return null;
    }

    public PoiResult getCurrentPoiResult() {
        PoiResult re = null;
        // A list index below the size picks that entry from poiResultList. Otherwise, or when
        // there is no list, it falls back to poiResult.
        if (component.dataPresenter.state.poiResultList != null) {
            if (component.dataPresenter.state.currentChildIndex < component.dataPresenter.state.poiResultList.size()) {
                re = component.dataPresenter.state.poiResultList.get(component.dataPresenter.state.currentChildIndex);
            } else {
                re = component.dataPresenter.state.poiResult;
            }
        } else {
            re = component.dataPresenter.state.poiResult;
        }
        return re;
    }

    /**
     * For an lbs_favorite collect, a logged-in user only finishes the voice session and returns. A
     * user who is not logged in gets a prompt and an SMS login, and the method returns too. Every
     * other result goes to the route dispatch below.
     */
    public void handleFavoriteVoice(VoiceResult result) {
        if (result.domain.equals("lbs_favorite")
               && result.action.equals("collect")) {
            if (AccountManager.getInstance().isLoggedIn()) {
                VoiceController.getInstance().finishVoice();
                return;
            } else {
                VoiceTTSPlayer.getInstance().playText("请您登录后试试", "VoiceEmotionConstant.TIPS_LOG_IN");
                Activity parentFragmentHostActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
                Bundle bundle = new Bundle();
                bundle.putString("fav_type", "poi_fav");
                PassSDKLoginUtil mLoginUtil = new PassSDKLoginUtil(bundle);
                mLoginUtil.startLogin(parentFragmentHostActivity, "extra_login_with_sms", new LoginListener());
                return;
            }
        }
        String poiUid = "";
        String name = "";
        int index = result.index;
        Point point = null;
        PoiDetailInfo detailInfo;
        // An index of 0 or more picks a child button when it exists, and the POI itself when it
        // does not. An index of -1 picks the POI. An index below -1 dispatches with empty
        // name and uid and a null point.
        if (index > -1) {
            List<Template.ChildrenBtn> btnList = getChildrenBtns();
            // When there are no buttons, or the index is past the end, the target falls back to
            // the POI itself. For example, with three buttons an index of 3 uses detailInfo. If
            // detailInfo is also null, the dispatch gets empty strings and a null point.
            if (btnList == null || result.index >= btnList.size()) {
                detailInfo = component.dataPresenter.state.detailInfo;
                if (detailInfo != null) {
                    point = detailInfo.geo;
                    name = detailInfo.name;
                    poiUid = detailInfo.uid;
                }
            } else {
                // A child button supplies its title and uid, and its point is looked up among the
                // child contents. That point is null when no child has the uid.
                Template.ChildrenBtn childrenBtn = btnList.get(result.index);
                name = childrenBtn.getTitle();
                poiUid = childrenBtn.getUid();
                point = getChildPoint(poiUid);
            }
        } else if (index == -1) {
            detailInfo = component.dataPresenter.state.detailInfo;
            point = detailInfo.geo;
            name = detailInfo.name;
            poiUid = detailInfo.uid;
        }
        // Dispatch runs for every result that did not return above, including results that are not
        // in the favorite domain.
        VoiceSearchBundles.dispatchRouteAction(result, point, name, poiUid);
    }

    private Point getChildPoint(String uid) {
        // The point comes from the first child contents whose uid equals the button uid. Its geo
        // value is decrypted into a Point.
        List<PoiResult.Contents> childrenContents = getChildrenContents();
        PoiResult.Contents contents = null;
        if (childrenContents != null) {
            int index = -1;
            for (int i = 0; i < childrenContents.size(); i++) {
                PoiResult.Contents child = childrenContents.get(i);
                if (child.getUid().equals(uid)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                contents = childrenContents.get(index);
            }
        }
        Point point = null;
        if (contents != null) {
            point = PBConvertUtil.decryptPoint(contents.getGeo());
        }
        return point;
    }

    private List<Template.ChildrenBtn> getChildrenBtns() {
        Template.SingleCardTemplate singlecard;
        PoiDetailInfo detailInfo = component.dataPresenter.state.detailInfo;
        // The buttons are the L5 list of the detail template's single card. The method returns
        // null when detailInfo, its template or the single card is missing.
        if (detailInfo != null && detailInfo.template != null
                && (singlecard = detailInfo.template.getSinglecard()) != null) {
            return singlecard.getL5List();
        }
        return null;
    }

    private class LoginListener implements LoginCallListener {

        @Override
        public void loginSuc() {
            // Login state is checked again before ending the voice session. A failed login leaves
            // the session open.
            if (AccountManager.getInstance().isLoggedIn()) {
                VoiceController.getInstance().finishVoice();
            }
        }

        @Override
        public void loginFail() {
        }
    }

    public boolean hasChildren() {
        List<Template.ChildrenBtn> childrenBtns = getChildrenBtns();
        // True only for a non-null, non-empty button list.
        return childrenBtns == null || childrenBtns.isEmpty() ? false : true;
    }

    public String buildInfoJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("pgname", "POIListPage");
            // pgid is this helper's simple class name, so it is always "PoiDetailVoiceHelper".
            json.put("pgid", getClass().getSimpleName());
            if (component.dataPresenter.state.isAddressPoi) {
                json.put("pgtype", "address_poi");
                JSONArray list = new JSONArray();
                json.put("list", list);
            } else {
                json.put("pgtype", "one_poi");
                // A one_poi page gets a list only when it has child buttons. Otherwise the list
                // key is left out.
                if (hasChildren()) {
                    JSONArray list = buildChildrenJson();
                    json.put("list", list);
                }
            }
            PoiState poiState = component.dataPresenter.state;
            if (poiState != null && poiState.detailInfo != null) {
                // poi_uid, poi_type and poi_name are written only when detailInfo is present.
                json.put("poi_uid", poiState.detailInfo.uid);
            }
            poiState = component.dataPresenter.state;
            if (poiState != null && poiState.detailInfo != null) {
                json.put("poi_type", poiState.poiType);
                json.put("poi_name", poiState.detailInfo.name);
            }
            ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(36);
            if (item != null) {
                Voice voice = (Voice) item.messageLite;
                if (voice != null) {
                    // is_drive is written as 1 or 0 only when cache slot 36 holds a non-null
                    // Voice. Otherwise the key is absent.
                    if (voice.getCarMode()) {
                        json.put("is_drive", 1);
                    } else {
                        json.put("is_drive", 0);
                    }
                }
            }
            return json.toString();
        } catch (JSONException e) {
            // A JSON error discards everything built so far and returns an empty string.
            return "";
        }
    }

    private JSONArray buildChildrenJson() {
        JSONArray list = new JSONArray();
        List<Template.ChildrenBtn> childrenBtns = getChildrenBtns();
        try {
            // With no buttons, the list holds one entry with the POI's own uid and name, or an
            // empty object when detailInfo is missing.
            if (childrenBtns == null || childrenBtns.isEmpty()) {
                JSONObject per = new JSONObject();
                PoiState poiState = component.dataPresenter.state;
                if (poiState != null && poiState.detailInfo != null) {
                    per.put("uid", poiState.detailInfo.uid);
                    per.put("name", component.dataPresenter.state.detailInfo.name);
                }
                list.put(per);
            } else {
                List<Template.ChildrenBtn> needList = new ArrayList<>();
                for (Template.ChildrenBtn childrenBtn : childrenBtns) {
                    needList.add(childrenBtn);
                    JSONObject per = new JSONObject();
                    per.put("uid", childrenBtn.getUid());
                    per.put("name", childrenBtn.getTitle());
                    // Each button adds one entry in button order. A JSON error stops the loop, and
                    // the entries added so far are still returned.
                    list.put(per);
                }

            }
        } catch (JSONException e) {

        }
        return list;
    }

    public void sendVoiceInfo() {
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(36);
        // When cache slot 36 is empty, no response is sent to the voice controller.
        if (item == null) return;
        Voice voice = (Voice) item.messageLite;
        VoiceIntentResponse.Builder builder = new VoiceIntentResponse.Builder();
        if (voice != null) {
            if (voice.getReopen()) {
                builder.setNeedVoiceInput(true);
            } else {
                builder.setNeedVoiceInput(false);
            }
            builder.setTtsString(voice.getContentText()).setNeedTts(true);
            // An empty content text turns voice input off even when reopen is set. For example,
            // reopen true with empty text gives needVoiceInput false.
            if (TextUtils.isEmpty(voice.getContentText())) {
                builder.setNeedVoiceInput(false);
            }
        }
        // The upload info comes from buildInfoJson, which reads cache slot 36 again. The response
        // is always marked successful, even when the Voice message is null.
        builder.setUploadInfo(buildInfoJson()).setSuccess(true);
        VoiceController.getInstance().onIntentResponse(builder.build());
    }
}
