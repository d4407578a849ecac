/*
 * Acts on route-domain voice results during construction. A "search" intent resolves spoken home
 * or company ends to saved addresses and starts a bike route search. An "order" intent changes
 * volume, reports change_route as unsupported, or passes the order to the top page. An action of
 * "3d" forwards the intent to set3dView. Anything else is spoken as unsupported.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import mapcontrol.RouteSearchManager;

public class RouteVoiceController extends BaseDomainController {

    private static final String ON_VOLUME = "on_volume";
    private static final String OFF_VOLUME = "off_volume";
    private static final String ROAD_CONDITION = "road_condition";

    private static final String HOME = "home";
    private static final String COMPANY = "company";


    private static final String THREE_D = "3d";
    /**
     * Taken from VoiceSessionState.selectedIndex when that is not -1, and forced to 0 for a
     * road-condition focus.
     */
    private int vehicleType = 0;

    /**
     * Set and read within one handleSearch call, which runs from the super constructor; the false
     * initializers are applied only after that run.
     */
    private boolean homeFirst = false;
    private boolean companyFirst = false;

    public RouteVoiceController(VoiceResult voiceResult) {
        super(voiceResult);
    }

    private void buildSearchParam(String startKeyword, String startUid, Point startPoint,
            String endKeyword, String endUid, Point endPoint) {

        CommonSearchParam param = new CommonSearchParam();

        // An empty city code gives 0; otherwise the code is parsed as an integer, so "131" gives
        // 131.
        String cityId = LocationManager.getInstance().getCurLocation(null).cityCode;
        int currentCityId = 0;
        if (!TextUtils.isEmpty(cityId)) {
            currentCityId = Integer.valueOf(cityId);
        }
        // A spoken start uses the back-map city and becomes type 1 only with a valid point.
        // Without one, the start is "我的位置" in the current location's city.
        if (!TextUtils.isEmpty(startKeyword)) {
            param.mStartNode.keyword = startKeyword;
            param.mStartNode.cityId = RouteUtil.getBackMapCityId();
            if (!TextUtils.isEmpty(startUid)) {
                param.mStartNode.uid = startUid;
            }
            if (RouteUtil.validPoint(startPoint)) {
                param.mStartNode.pt = startPoint;
                param.mStartNode.type = 1;
            }
        } else {
            param.mStartNode.keyword = "我的位置";
            param.mStartNode.cityId = currentCityId;
            if (!TextUtils.isEmpty(startUid)) {
                param.mStartNode.uid = startUid;
            }
        }


        param.mEndNode.keyword = endKeyword;
        // The end is type 2 unless it has a valid point and is not "我的位置", in which case it
        // becomes type 1.
        param.mEndNode.type = 2;
        if (!TextUtils.isEmpty(endUid)) {
            param.mEndNode.uid = endUid;
        }
        if (!"我的位置".equals(endKeyword) && RouteUtil.validPoint(endPoint)) {
            param.mEndNode.pt = endPoint;
            param.mEndNode.type = 1;
        }
        param.mEndNode.cityId = RouteUtil.getBackMapCityId();


        param.mCurrentCityId = currentCityId;
        // As a spoken route does: the parameter goes to the route search, which plans the ride on
        // the walk and bike route page; that page goes on to the bike route.
        RouteSearchManager.getInstance().replaceParam(param);
        Bundle bundle = new Bundle();
        bundle.putInt("route_type", 2);
        bundle.putInt("entryType", 34);
        bundle.putBoolean("return_voice_intent_response", true);
        bundle.putBoolean("bike_route", true);
        // The first argument, 2, matches the bundle's route_type.
        com.baidu.baidumaps.route.RouteSearchManager.getInstance().startRouteSearch(2, bundle);
    }

    /**
     * Called with the intent string; an empty one is ignored.
     */
    private void validateKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        NavigationCommandDomain.set3dView(keyword);
    }

    /**
     * 当前页面不支持的指令
     */
    private void playUnsupported() {
        VoiceTTSPlayer.getInstance().playText("当前页面暂不支持该指令");
        VoiceUIController.getInstance().play();
    }

    /**
     * 媒体指令
     */
    private void handleOrder(VoiceResult voiceResult) {
        // Orders are checked in this sequence: empty orders are ignored, volume on or off is
        // applied, and change_route is refused. Any other order goes to the top page.
        if (TextUtils.isEmpty(voiceResult.order)) {
            return;
        }

        if (TextUtils.equals(voiceResult.order, OFF_VOLUME) || TextUtils
                .equals(voiceResult.order, ON_VOLUME)) {
            handleVolume(voiceResult.order);
        } else if (TextUtils.equals(voiceResult.order, "change_route")) {
            playUnsupported();
        } else {
            dispatchVoiceResult(voiceResult);
        }
    }

    /**
     * 导航发路线
     */
    private void handleSearch() {

        Point startPoint = new Point();
        Point endPoint = new Point();
        String startUid = "";
        String endUid = "";
        //对起点和终点进行特殊处理

        //家和公司互搜时，路线按所说的起终点处理
        if (TextUtils.equals(voiceResult.origin, COMPANY) && TextUtils
                .equals(voiceResult.destination, HOME)) {
            companyFirst = true;
        }
        if (TextUtils.equals(voiceResult.origin, HOME) && TextUtils
                .equals(voiceResult.destination, COMPANY)) {
            homeFirst = true;
        }

        if (!TextUtils.isEmpty(voiceResult.origin)) {

            // A spoken "home" or "company" start is replaced by the saved address's name, its
            // decrypted point and its uid. Other names keep an empty point and uid.
            if (TextUtils.equals(voiceResult.origin, HOME)) {
                CommonAddressManager.SimpleAddress simpleAddress = CommonAddressManager
                        .getInstance().getHomeAddress();
                voiceResult.origin = simpleAddress.name;
                startPoint = PBConvertUtil.decryptPoint(simpleAddress.geoString);
                startUid = CommonAddressManager.getInstance().getHomeUid();
            } else if (TextUtils.equals(voiceResult.origin, COMPANY)) {
                CommonAddressManager.SimpleAddress simpleAddress = CommonAddressManager
                        .getInstance().getCompanyAddress();
                voiceResult.origin = simpleAddress.name;
                startPoint = PBConvertUtil.decryptPoint(simpleAddress.geoString);
                startUid = CommonAddressManager.getInstance().getCompanyUid();
            }


        }

        if (!TextUtils.isEmpty(voiceResult.destination)) {

            // The end is resolved in the same way as the start, independently of it.
            if (TextUtils.equals(voiceResult.destination, HOME)) {
                CommonAddressManager.SimpleAddress simpleAddress = CommonAddressManager
                        .getInstance().getHomeAddress();
                voiceResult.destination = simpleAddress.name;
                endPoint = PBConvertUtil.decryptPoint(simpleAddress.geoString);
                endUid = CommonAddressManager.getInstance().getHomeUid();
            } else if (TextUtils.equals(voiceResult.destination, COMPANY)) {
                CommonAddressManager.SimpleAddress simpleAddress = CommonAddressManager
                        .getInstance().getCompanyAddress();
                voiceResult.destination = simpleAddress.name;
                endPoint = PBConvertUtil.decryptPoint(simpleAddress.geoString);
                endUid = CommonAddressManager.getInstance().getCompanyUid();
            }


        }


        // These run after the lookups above and change only the names. The points and uids keep
        // their earlier values, so home to company keeps the home point and the home name as
        // start.
        if (homeFirst) {
            voiceResult.origin = CommonAddressManager.getInstance().getHomeAddress().name;
            voiceResult.destination = CommonAddressManager.getInstance().getCompanyAddress().name;
        }

        if (companyFirst) {
            voiceResult.destination = CommonAddressManager.getInstance().getHomeAddress().name;
            voiceResult.origin = CommonAddressManager.getInstance().getCompanyAddress().name;
        }

        // -1 means no earlier selection, so the current vehicleType is kept.
        if (VoiceSessionState.getInstance().selectedIndex != -1) {
            vehicleType = VoiceSessionState.getInstance().selectedIndex;
        }

        VoiceLogger.logTagged("getPathVehicleType = ", vehicleType + "");
        // A road-condition focus records the stat and keeps selectedIndex. Any other focus resets
        // selectedIndex to -1.
        if (!TextUtils.isEmpty(voiceResult.focus) && TextUtils
                .equals(voiceResult.focus, ROAD_CONDITION)) {
            VoiceStatistics.trafficCondition();
            vehicleType = 0;
        } else {
            VoiceSessionState.getInstance().selectedIndex = -1;
        }

        buildSearchParam(voiceResult.origin, startUid, startPoint, voiceResult.destination,
                endUid, endPoint);

    }

    /**
     * 处理媒体控制相关指令
     */
    private void handleVolume(String order) {

        if (TextUtils.isEmpty(order)) {
            return;
        }
        NavigationCommandDomain.setVolume(order);
    }


    @Override
    public void onPrepare() {
        super.onPrepare();
        if (voiceResult == null) {
            return;
        }
        // intent is checked before action, so a "search" or "order" intent wins even when the
        // action is "3d".
        if ("search".equals(voiceResult.intent)) {
            handleSearch();
        } else if ("order".equals(voiceResult.intent)) {
            handleOrder(voiceResult);
        } else if (TextUtils.equals(voiceResult.action, THREE_D)) {
            validateKeyword(voiceResult.intent);
        } else {
            playUnsupported();
        }

    }
}
