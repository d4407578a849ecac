/*
 * Turns a route-search voice result into a route search, and hands order or confirm intents to the
 * shared dispatch step. For a "search" intent, onPrepare resolves origin and destination
 * (coordinates, uid, and saved home or company addresses), picks the vehicle type from focus,
 * mode, a pending session selection or the route config, and then asks buildSearchBundle for the
 * request. buildSearchBundle writes the shared search parameters into RouteSearchManager and
 * returns the options bundle that onPrepare passes to startRouteSearch. When a needed home or
 * company address is not set, waitForCommonPlace registers a one-shot listener on the
 * common-address page; when that page reports back, loadVoiceResult rebuilds the result from the
 * JSON saved in the constructor and runs onPrepare again. The fields timeFocus, pathVehicleType,
 * homeToCompany and companyToHome carry state from onPrepare into buildSearchBundle and across
 * such reruns.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.voice2.utils.HomeCompanyUtils;
import com.baidu.baidumaps.voice2.utils.ShortcutAddressHelper;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import mapcontrol.RouteSearchManager;

public class RouteSearchDomain extends BaseDomainController {

    private static final String HOME = "home";
    private static final String COMPANY = "company";
    private static final String TIME = "time";
    private static final String ROAD_CONDITION = "road_condition";

    private final static String LESS_TIME = "less_time";
    private final static String LESS_STOP = "less_stop";
    private final static String LESS_WALK = "less_walk";
    private final static String NO_SUBWAY = "no_subway";
    private static final String HIGHWAY = "highway";
    private static final String NOTOLL = "notoll";
    private static final String AVOIDJAM = "avoidjam";

    /**
     * Set in onPrepare from focus and read in buildSearchBundle as "tts_play_duration".
     */
    private boolean timeFocus = false;
    /**
     * Vehicle type for the search; -1 means not chosen yet, in which case route_type and
     * force_mode fall back to 1.
     */
    private int pathVehicleType = -1;
    /**
     * Set in onPrepare and never cleared on this instance, so a rerun through loadVoiceResult
     * keeps it true.
     */
    private boolean homeToCompany = false;
    private boolean companyToHome = false;


    public RouteSearchDomain(VoiceResult result) {
        super(result);
        // Stores the raw result JSON in the session singleton so loadVoiceResult can rebuild the
        // result after the common-address page returns.
        VoiceSession.getInstance().sessionKey = result.resultsJson;
    }

    /**
     * Fills a new CommonSearchParam with the start, the end, up to three through nodes and an
     * optional road preference, hands it to RouteSearchManager.replaceParam, and returns a
     * separate bundle of options only. It returns null, without calling replaceParam, when a
     * through node names home or company and that address is not set; before that it registers the
     * wait listener and opens the setting page.
     */
    private Bundle buildSearchBundle(String start, String startUid, Point startPt, String end,
                                     String endUid, Point endPt) {

        // Used only when pathVehicleType is still -1.
        int routeType = 1; // driver by default

        CommonSearchParam commonSearchParam = new CommonSearchParam();
        List<String> roads;
        String roadName = "";
        int userAction = -1;
        int placeType = -1;
        // goRoads takes priority over avoidRoads, and only the first road of the list is read, so
        // a non-null list is expected to hold at least one entry. Going by a road gives
        // user_action 2 and avoiding one gives 1, both with place_type 1. With neither list, all
        // three keys stay out of the bundle.
        if ((roads = voiceResult.goRoads) != null) {
            roadName = roads.get(0);
            userAction = 2;
            placeType = 1;
        } else if ((roads = voiceResult.avoidRoads) != null) {
            roadName = roads.get(0);
            userAction = 1;
            placeType = 1;
        }

        commonSearchParam.bundle = new Bundle();

        if (!TextUtils.isEmpty(roadName)) {
            commonSearchParam.bundle.putString("place_name", roadName);
        }

        if (userAction != -1) {
            commonSearchParam.bundle.putInt("user_action", userAction);
        }

        if (placeType != -1) {
            commonSearchParam.bundle.putInt("place_type", placeType);
        }

        // 起点
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        // An empty current-location city code gives 0; this id is used for the "我的位置" start and
        // for mCurrentCityId.
        int cityId = !TextUtils.isEmpty(cityCode) ? Integer.valueOf(cityCode) :0;
        // A named start uses the back-map city id and gets a point, plus type 1, only when startPt
        // is valid. An empty start becomes "我的位置" (my location) in the current-location city, and
        // the manager's parameters are reset with initParam before the later replaceParam.
        if (!TextUtils.isEmpty(start)) {
            commonSearchParam.mStartNode.keyword = start;
            commonSearchParam.mStartNode.cityId = RouteUtil.getBackMapCityId();
            if (!TextUtils.isEmpty(startUid)) {
                commonSearchParam.mStartNode.uid = startUid;
            }
            if (RouteUtil.validPoint(startPt)) {
                commonSearchParam.mStartNode.pt = startPt;
                commonSearchParam.mStartNode.type = 1;
            }
        } else {
            commonSearchParam.mStartNode.keyword = "我的位置";
            commonSearchParam.mStartNode.cityId = cityId;
            if (!TextUtils.isEmpty(startUid)) {
                commonSearchParam.mStartNode.uid = startUid;
            }

            RouteSearchManager.getInstance().initParam();
        }

        // 终点
        commonSearchParam.mEndNode.keyword = end;
        commonSearchParam.mEndNode.type = 2;
        if (!TextUtils.isEmpty(endUid)) {
            commonSearchParam.mEndNode.uid = endUid;
        }
        if (!"我的位置".equals(end) && RouteUtil.validPoint(endPt)) {
            commonSearchParam.mEndNode.pt = endPt;
            commonSearchParam.mEndNode.type = 1;
        }
        commonSearchParam.mEndNode.cityId = RouteUtil.getBackMapCityId();
        commonSearchParam.mCurrentCityId = cityId;

        // 途径点
        commonSearchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
        ArrayList<Object> throughNodes = voiceResult.throughNodeList;

        // The i <= 2 bound keeps at most three through nodes; for example, with five nodes in the
        // list only indices 0, 1 and 2 are added and the rest are ignored.
        for (int i = 0; i < throughNodes.size() && i <= 2; i++) {
            CommonSearchNode commonSearchThroughNodeInfo = new CommonSearchNode();
            commonSearchThroughNodeInfo.type = 2;
            VoiceResult.ThroughNode node = (VoiceResult.ThroughNode) throughNodes.get(i);
            // The keywords "home" and "company" are replaced by the saved address name, uid and
            // decrypted point.
            if (HOME.equals(node.keywords)) {
                // With no saved home address, the method stops here; the search runs again later
                // through the listener and loadVoiceResult once the user sets the address.
                if (TextUtils.isEmpty(ShortcutAddressHelper.getHomeAddress())) {
                    waitForCommonPlace();
                    HomeCompanyUtils.openHomeSetting(voiceResult);
                    return null;
                }
                CommonAddressManager.SimpleAddress address = CommonAddressManager
                        .getInstance().getHomeAddress();
                commonSearchThroughNodeInfo.keyword = address.name;
                commonSearchThroughNodeInfo.uid = CommonAddressManager.getInstance().getHomeUid();
                commonSearchThroughNodeInfo.pt = PBConvertUtil.decryptPoint(address.geoString);
            } else if (COMPANY.equals(node.keywords)) {
                if (TextUtils.isEmpty(ShortcutAddressHelper.getCompanyAddress())) {
                    waitForCommonPlace();
                    HomeCompanyUtils.openCompanySetting(voiceResult);
                    return null;
                }
                CommonAddressManager.SimpleAddress address = CommonAddressManager
                        .getInstance().getCompanyAddress();
                commonSearchThroughNodeInfo.keyword = address.name;
                commonSearchThroughNodeInfo.uid = CommonAddressManager.getInstance().getCompanyUid();
                commonSearchThroughNodeInfo.pt = PBConvertUtil.decryptPoint(address.geoString);
            } else {
                // Any other through node is keyword-only, with uid and point cleared so the search
                // resolves it by name.
                commonSearchThroughNodeInfo.keyword = node.keywords;
                commonSearchThroughNodeInfo.cityId = RouteUtil.getBackMapCityId();
                commonSearchThroughNodeInfo.cityID = "" + RouteUtil.getBackMapCityId();
                commonSearchThroughNodeInfo.uid = null;
                commonSearchThroughNodeInfo.pt = null;
            }
            // This overwrites cityId for every through node, including the home and company ones,
            // with the back-map city id.
            commonSearchThroughNodeInfo.cityId = RouteUtil.getBackMapCityId();
            commonSearchThroughNodeInfo.subNodeType = 2;
            commonSearchParam.mThroughNodes.add(commonSearchThroughNodeInfo);
        }

        // The search nodes travel through the manager, not through the returned bundle.
        RouteSearchManager.getInstance().replaceParam(commonSearchParam);

        Bundle bundle = new Bundle();
        // For example, pathVehicleType 2 (walk) gives route_type 2, and the default of -1 gives 1.
        bundle.putInt("route_type", pathVehicleType > -1 ? pathVehicleType : routeType);
        bundle.putBoolean("tts_play_duration", timeFocus);
        bundle.putInt("entryType", 34);

        String tactics = voiceResult.tactics;

        // At most one key is added: bus tactics set "busStrategy" from the matching native
        // strategy value, and the car tactics highway, notoll and avoidjam set "mcar_prefer_type"
        // to 2, 8 or 16. An empty or unknown tactic adds nothing.
        if (!TextUtils.isEmpty(tactics)) {
            if (tactics.equals(LESS_TIME)) {
                bundle.putInt("busStrategy", RoutePlanByBusStrategy.LESS_TIME.getNativeValue());
            } else if (tactics.equals(LESS_STOP)) {
                bundle.putInt("busStrategy", RoutePlanByBusStrategy.LESS_STOP.getNativeValue());
            } else if (tactics.equals(LESS_WALK)) {
                bundle.putInt("busStrategy", RoutePlanByBusStrategy.LESS_WALK.getNativeValue());
            } else if (tactics.equals(NO_SUBWAY)) {
                bundle.putInt("busStrategy", RoutePlanByBusStrategy.NO_SUBWAY.getNativeValue());
            } else if (tactics.equals(HIGHWAY)) {
                bundle.putInt("mcar_prefer_type", 2);
            } else if (tactics.equals(NOTOLL)) {
                bundle.putInt("mcar_prefer_type", 8);
            } else if (tactics.equals(AVOIDJAM)) {
                bundle.putInt("mcar_prefer_type", 16);
            }
        }

        bundle.putInt("car_type", voiceResult.prefer);
        return bundle;
    }

    /**
     * Rebuilds voiceResult from the session JSON saved in the constructor and reruns onPrepare. If
     * parsing throws, voiceResult keeps the value it already held (the listener's result), and
     * only a null falls back to the VoiceResult singleton.
     */
    private void loadVoiceResult() {
        try {
            voiceResult = VoiceResult.getInstance().createFromJSON(
                    new JSONObject(VoiceSession.getInstance().sessionKey));
        } catch (JSONException e) {
        }

        if (null == voiceResult) {
            voiceResult = VoiceResult.getInstance();
        }
        onPrepare();
    }

    /**
     * The listener is one-shot: it unregisters itself before reloading, so later results from the
     * address page are not delivered to this controller again.
     */
    private void waitForCommonPlace() {
        CommonAddressPage.setVoiceListener(new CommonAddressPage.VoiceResultListener() {

            @Override
            public void onVoiceResult(VoiceResult result) {
                voiceResult = result;
                CommonAddressPage.setVoiceListener(null);
                loadVoiceResult();
            }
        });
    }

    /**
     * Only the "search" intent builds and starts a route search; "order" and "confirm" go to
     * dispatchVoiceResult, and every other intent finishes the voice session. super.onPrepare runs
     * at the end of these three paths, but not after the early returns when an address is missing
     * or buildSearchBundle returns null.
     */
    @Override
    public void onPrepare() {

        VoiceLogger.log("lbs_route intent = " + voiceResult.intent);

        if ("search".equals(voiceResult.intent)) {

            // Each point starts empty; x is set from the longitude and y from the latitude only
            // when that string is non-empty, so a missing coordinate leaves the point unset and
            // buildSearchBundle's validPoint check decides whether it is used.
            Point p1 = new Point();
            if (!TextUtils.isEmpty(voiceResult.originLng)) {
                p1.setDoubleX(Double.parseDouble(voiceResult.originLng));
            }

            if (!TextUtils.isEmpty(voiceResult.originLat)) {
                p1.setDoubleY(Double.parseDouble(voiceResult.originLat));
            }

            String uid1 = "";
            if (!TextUtils.isEmpty(voiceResult.originUid)) {
                uid1 = voiceResult.originUid;
            }

            Point p2 = new Point();
            if (!TextUtils.isEmpty(voiceResult.destinationLng)) {
                p2.setDoubleX(Double.parseDouble(voiceResult.destinationLng));
            }

            if (!TextUtils.isEmpty(voiceResult.destinationLat)) {
                p2.setDoubleY(Double.parseDouble(voiceResult.destinationLat));
            }

            String uid2 = "";
            if (!TextUtils.isEmpty(voiceResult.destinationUid))
                uid2 = voiceResult.destinationUid;

            // 公司到家
            if ("company".equals(voiceResult.origin) &&
                "home".equals(voiceResult.destination)) {
                // Home and company names from the result are matched before they are replaced by
                // the saved address names further down.
                companyToHome = true;
            }

            // 家到公司
            if ("home".equals(voiceResult.origin) &&
                    "company".equals(voiceResult.destination)) {
                homeToCompany = true;
            }

            // 家和公司之间的路线
            if (HomeCompanyUtils.isRouteToHomeOrCompany(voiceResult)) {
                // If the home or company route cannot be handled now, the method waits for the
                // address page and returns without searching; loadVoiceResult later reruns
                // everything.
                if (!HomeCompanyUtils.handleRouteBetweenHomeCompany(voiceResult)) {
                    waitForCommonPlace();
                    return;
                }
            }

            // 路线优先策略
            if (TextUtils.isEmpty(voiceResult.focus) || !voiceResult.focus.equals(TIME)) {
                // timeFocus is true only when focus is exactly "time".
                timeFocus = false;
            } else {
                timeFocus = true;
            }

            // 长句播报
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("正在查询");
            // An origin of "home" or "company" is replaced by the saved address name, and p1 and
            // uid1 by its saved point and uid, overriding any coordinates sent in the result. The
            // destination is handled the same way below.
            if (!TextUtils.isEmpty(voiceResult.origin)) {
                if (voiceResult.origin.equals(HOME)) {
                    CommonAddressManager.SimpleAddress home = CommonAddressManager.getInstance().getHomeAddress();
                    voiceResult.origin = home.name;
                    Point homeP = PBConvertUtil.decryptPoint(home.geoString);
                    p1 = homeP;
                    uid1 = CommonAddressManager.getInstance().getHomeUid();
                }
                else if (voiceResult.origin.equals(COMPANY)) {
                    CommonAddressManager.SimpleAddress company = CommonAddressManager.getInstance().getCompanyAddress();
                    voiceResult.origin = company.name;
                    Point companyP = PBConvertUtil.decryptPoint(company.geoString);
                    p1 = companyP;
                    uid1 = CommonAddressManager.getInstance().getCompanyUid();
                }
                
                strBuilder.append("从"+voiceResult.origin);
            }

            strBuilder.append("去");

            if (!TextUtils.isEmpty(voiceResult.destination)) {
                if (voiceResult.destination.equals(HOME)) {
                    CommonAddressManager.SimpleAddress home = CommonAddressManager.getInstance().getHomeAddress();
                    voiceResult.destination = home.name;
                    Point homeP = PBConvertUtil.decryptPoint(home.geoString);
                    p2 = homeP;
                    uid2 = CommonAddressManager.getInstance().getHomeUid();

                } else if (voiceResult.destination.equals(COMPANY)) {
                    CommonAddressManager.SimpleAddress company = CommonAddressManager.getInstance().getCompanyAddress();
                    voiceResult.destination = company.name;
                    Point companyP = PBConvertUtil.decryptPoint(company.geoString);
                    p2 = companyP;
                    uid2 = CommonAddressManager.getInstance().getCompanyUid();
                }
            }

            strBuilder.append(voiceResult.destination);

            // For home-to-company and company-to-home, origin and destination are reset to the
            // saved address names, and these names become the start and end keywords passed to
            // buildSearchBundle.
            if (homeToCompany) {
                strBuilder.replace(0, strBuilder.length(), "");

                voiceResult.origin      = CommonAddressManager.getInstance().getHomeAddress().name;
                voiceResult.destination = CommonAddressManager.getInstance().getCompanyAddress().name;
                strBuilder.append("正在" + "查询" + "从" + voiceResult.origin + "去" + voiceResult.destination);
            }

            if (companyToHome) {
                strBuilder.replace(0, strBuilder.length(), "");

                voiceResult.destination = CommonAddressManager.getInstance().getHomeAddress().name;
                voiceResult.origin      = CommonAddressManager.getInstance().getCompanyAddress().name;
                strBuilder.append("正在" + "查询" + "从" + voiceResult.origin + "去" + voiceResult.destination);
            }

            // A pending session selection becomes the starting vehicle type; the focus or mode
            // below can still override it.
            if (VoiceSessionState.getInstance().selectedIndex != -1) {
                pathVehicleType = VoiceSessionState.getInstance().selectedIndex;
            }

            VoiceLogger.logPair("getPathVehicleType = ", "" + pathVehicleType);

            // A road_condition focus forces the driving type (1). This branch neither clears the
            // session selection nor writes the type to RouteConfig.
            if (!TextUtils.isEmpty(voiceResult.focus) && voiceResult.focus.equals(ROAD_CONDITION)) {

                VoiceStatistics.trafficCondition();
                // 路况信息，显示驾车路线
                pathVehicleType = 1;
                strBuilder.append("的路况");

            } else {

                // Mode maps to vehicle type: walk → 2, public → 0, drive → 1. Anything else uses
                // the pending session selection, or else the configured selection.
                if ("walk".equals(voiceResult.mode)) {

                    pathVehicleType = 2;
                    strBuilder.append("的步行路线");

                } else if ("public".equals(voiceResult.mode)) {

                    pathVehicleType = 0;
                    strBuilder.append("的公交路线");

                } else if ("drive".equals(voiceResult.mode)) {
                    pathVehicleType = 1;
                    strBuilder.append("的驾车路线");
                } else {
                    if (VoiceSessionState.getInstance().selectedIndex == -1) {
                        pathVehicleType = RouteConfig.getInstance().getRouteSelectType();
                    }
                    strBuilder.append("的路线");
                }

                // The chosen type is saved to RouteConfig only when known; for example, mode
                // "walk" stores 2.
                if (pathVehicleType != -1) {
                    RouteConfig.getInstance().setPathVehicleType(pathVehicleType);
                }

                // The pending selection is consumed here so it does not carry over to the next
                // request.
                VoiceSessionState.getInstance().selectedIndex = -1;
            }

            // 组装请求
            VoiceResult result = voiceResult;
            // A null bundle means buildSearchBundle redirected the user to set up home or company,
            // so no search starts and super.onPrepare is skipped.
            Bundle bundle = buildSearchBundle(result.origin, uid1, p1, result.destination, uid2, p2);

            if (null == bundle) {
                return;
            }

            bundle.putBoolean("return_voice_intent_response", true);
            VoiceLogger.log("lbs_route onSearchComplete bundle = " + bundle);
            // force_mode mirrors route_type: -1 falls back to 1 and any chosen type is passed
            // through.
            int type = pathVehicleType > -1 ? pathVehicleType : 1;
            bundle.putInt("force_mode", type);
            com.baidu.baidumaps.route.RouteSearchManager.getInstance().startRouteSearch(type, bundle);

            // With an empty destination and no TTS playing, the voice session is finished right
            // after the search request.
            if (TextUtils.isEmpty(voiceResult.destination) &&
                !VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                VoiceController.getInstance().finishVoice();
            }

        } else if ("order".equals(voiceResult.intent) ||
                   "confirm".equals(voiceResult.intent)) {
            dispatchVoiceResult(voiceResult);
        } else {
            VoiceController.getInstance().finishVoice();
        }

        super.onPrepare();
    }
}
