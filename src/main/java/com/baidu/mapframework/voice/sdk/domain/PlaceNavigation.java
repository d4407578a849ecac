/*
 * Handles a spoken navigation request in the motor navigation domain and starts a car route search
 * to the named place. onPrepare replaces the home and company keywords with the saved address
 * name, point and uid. startRoute then fills a missing point from the result's coordinates or a
 * place lookup, writes the end node into the search manager, and starts the route search with the
 * request's road and preference. When the home/company helper returns false, skipRoute waits for
 * the common address page to report back. restoreResult then rebuilds the request from the session
 * JSON and runs onPrepare again. A null result, or a request from another domain, is ignored.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.component.RouteSearchResultHandler;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.voice2.utils.HomeCompanyUtils;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import mapcontrol.RouteSearchManager;

/**
 * 负责处理一次导航意图
 */
public class PlaceNavigation extends BaseDomainController {
    private int cityId;
    private String destinationName;
    /**
     * Comes from the saved home or company address, from the result's lng/lat, or from the place
     * lookup. startRoute re-enters itself through the lookup callback until this point is valid.
     */
    private Point destinationPoint;
    private String destinationUid;
    private static final String HOME_KEY = "home";
    private static final String COMPANY_KEY = "company";

    public PlaceNavigation(VoiceResult voiceResult) {
        super(voiceResult);
        VoiceSession.getInstance().sessionKey = voiceResult.resultsJson;
    }

    @Override
    public void onPrepare() {
        // A null result or another domain falls through with no action, and super.onPrepare is not
        // called.
        if (this.voiceResult != null && "lbs_motor_navi".equals(this.voiceResult.domain)) {
            VoiceLogger.log("lbs_navigate intent = " + this.voiceResult.intent);
            if (HOME_KEY.equals(this.voiceResult.destination) || COMPANY_KEY.equals(this.voiceResult.destination)) {
                //handle route between home/company
                boolean ok = HomeCompanyUtils.handleRouteBetweenHomeCompany(this.voiceResult);
                // A false return leaves the request pending: skipRoute only registers a listener,
                // and this pass ends without routing.
                if (!ok) {
                    skipRoute();
                    return;
                }
            }

            // An empty destination skips routing and ends the panel with a spoken no-result
            // message.
            if (!TextUtils.isEmpty(this.voiceResult.destination)) {
                // Replaces the keyword with the saved address name, so destinationName holds a
                // place name rather than "home". getHomeAddress() must not return null here.
                if (this.voiceResult.destination.equals(HOME_KEY)) {
                    CommonAddressManager.SimpleAddress home = CommonAddressManager.getInstance().getHomeAddress();
                    this.voiceResult.destination = home.name;
                    destinationPoint = PBConvertUtil.decryptPoint(home.geoString);
                    destinationUid = CommonAddressManager.getInstance().getHomeUid();
                } else if (this.voiceResult.destination.equals(COMPANY_KEY)) {
                    CommonAddressManager.SimpleAddress company = CommonAddressManager.getInstance().getCompanyAddress();
                    this.voiceResult.destination = company.name;
                    destinationPoint = PBConvertUtil.decryptPoint(company.geoString);
                    destinationUid = CommonAddressManager.getInstance().getCompanyUid();
                }

                destinationName = this.voiceResult.destination;
                startRoute();
                super.onPrepare();
                return;
            }
            VoiceTTSPlayer.getInstance().playText("未搜索到结果");
            VoiceUIController.getInstance().finish();
        }
    }

    private void startRoute() {
        Point mylocation = RouteUtil.getMyLocation();
        // The result's coordinates are used only when no saved address supplied a point, and lng
        // is passed first. For example, lng "116.4" and lat "39.9" give new Point(116.4, 39.9). A
        // non-numeric string throws NumberFormatException.
        if (destinationPoint == null && !TextUtils.isEmpty(voiceResult.lng) && !TextUtils.isEmpty(voiceResult.lat)) {
            destinationPoint = new Point(Double.parseDouble(voiceResult.lng), Double.parseDouble(voiceResult.lat));
        }
        // A place given only by name is found first, as the car planner routes between points.
        if (!RouteUtil.validPoint(destinationPoint)) {
            // The callback stores the found point and uid and calls startRoute again, which then
            // repeats the validity check.
            findPlace(destinationName, (point, uid) -> {
                destinationPoint = point;
                destinationUid = uid;
                startRoute();
            });
            return;
        }

        List<String> roads;
        int addressType = -1, roadAction = -1;
        String roadName = "";

        // Only the first road of a list is used. A go-through list takes priority over an avoid
        // list: go gives user_action 2, avoid gives 1, and both give place_type 1. With neither
        // list, the -1 markers keep those keys out of the bundle.
        if (null != (roads = voiceResult.goRoads)) {
            roadName = roads.get(0);
            addressType = 1;
            roadAction = 2;
        } else if (null != (roads = voiceResult.avoidRoads)) {
            roadName = roads.get(0);
            addressType = 1;
            roadAction = 1;
        }

        ArrayList throughNodeList = voiceResult.throughNodeList;
        ArrayList mRequestList = new ArrayList();
        int prefer = voiceResult.prefer;

        // The end node is written into the search manager before the observer is added and the
        // search starts.
        buildSearchParam();
        RouteSearchResultHandler.getInstance().addSearchObserver();

        Bundle args = new Bundle();
        args.putString("speech_id", voiceResult.speechid);
        if (!TextUtils.isEmpty(roadName)) {
            args.putString("place_name", roadName);
        }
        if (roadAction != -1) {
            args.putInt("user_action", roadAction);
        }
        if (addressType != -1) {
            args.putInt("place_type", addressType);
        }

        cityId = RouteUtil.getBackMapCityId();
        // Planned as a spoken car route is, with this request's road and preference.
        args.putInt("route_type", 1);
        args.putInt("entryType", 34);
        // The request's preference is passed as the car type, and the route type and entry type
        // are fixed values.
        args.putInt("car_type", prefer);
        args.putBoolean("return_voice_intent_response", true);
        com.baidu.baidumaps.route.RouteSearchManager.getInstance().startRouteSearch(1, args);
    }

    /**
     * The home or company address is being set: once the address page reports it, the request is
     * read again from the session and planned.
     */
    private void skipRoute() {
        // The listener clears itself on its first call, so one address result replays the request
        // at most once. The result it receives is not used, because the request is read back from
        // the session instead.
        CommonAddressPage.setVoiceListener(new CommonAddressPage.VoiceResultListener() {
            @Override
            public void onVoiceResult(VoiceResult result) {
                CommonAddressPage.setVoiceListener(null);
                restoreResult();
            }
        });
    }

    private void restoreResult() {

        try {
            // If the session JSON fails to parse, voiceResult keeps its current value. A null from
            // createFromJSON falls back to the shared VoiceResult instance.
            JSONObject result = new JSONObject(VoiceSession.getInstance().sessionKey);

            voiceResult = VoiceResult.getInstance().createFromJSON(result);
        } catch (JSONException e) {

        }
        if (voiceResult == null) {
            voiceResult = VoiceResult.getInstance();
        }

        // Running onPrepare again repeats the home/company check with the rebuilt result.
        onPrepare();
    }

    private void buildSearchParam() {
        CommonSearchParam commonSearchParam = new CommonSearchParam();
        // An empty cityCode gives city id 0 for both the start node and the current city. A
        // non-numeric code throws NumberFormatException.
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        int cityId = TextUtils.isEmpty(cityCode) ? 0 : Integer.valueOf(cityCode);

        commonSearchParam.mStartNode.keyword = "我的位置";
        commonSearchParam.mStartNode.cityId = cityId;

        commonSearchParam.mEndNode.keyword = destinationName;
        // Type 2 stays for an end node given only by name. It becomes type 1, with the point set,
        // when the point is valid and the destination is not the my-location keyword.
        commonSearchParam.mEndNode.type = 2;

        if (!TextUtils.isEmpty(destinationUid)) {
            commonSearchParam.mEndNode.uid = destinationUid;
        }

        if (!"我的位置".equals(destinationName) && RouteUtil.validPoint(destinationPoint)) {
            commonSearchParam.mEndNode.pt = destinationPoint;
            commonSearchParam.mEndNode.type = 1;
        }
        // The end city comes from the background map, so it can differ from the located city used
        // for the start node.
        commonSearchParam.mEndNode.cityId = RouteUtil.getBackMapCityId();
        commonSearchParam.mCurrentCityId = cityId;
        RouteSearchManager.getInstance().replaceParam(commonSearchParam);
    }

}
