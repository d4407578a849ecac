/*
 * Turns a parsed voice result into actions on the walking-navigation screen. onPrepare routes by
 * intent. A "search" intent resolves home/company shortcuts through CommonAddressManager, picks a
 * vehicle type from VoiceSessionState and starts a walk route search. An "order" intent toggles
 * navigation volume or asks the walk UI controller to search a new destination, and a "confirm"
 * intent re-routes or cancels after a yes/no answer. An action of "3d" opens or closes the 3D
 * view. Each branch reaches the walk UI through WNavigator's current UI controller and answers
 * aloud through VoiceTTSPlayer and VoiceUIController.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baiduwalknavi.controller.WalkRouteSearchController;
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
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.ui.BaseWalkUIController;

import org.json.JSONObject;

import mapcontrol.RouteSearchManager;

public class NavigationCommandDomain extends BaseDomainController {
    private static final String HOME_KEY = "home";
    private static final String COMPANY_KEY = "company";
    private static final String THREE_D_ACTION = "3d";
    private static final String ROAD_CONDITION_FOCUS = "road_condition";
    /**
     * Vehicle type written to RouteConfig. It starts at 0, is replaced by
     * VoiceSessionState.selectedIndex whenever that is not -1, and is reset to 0 for a
     * road-condition query.
     */
    private int vehicleType = 0;
    /**
     * Set in handleSearch when the spoken origin is "home" and the destination is "company",
     * checked before those keys are replaced by real names. Nothing in this class clears it, so it
     * stays set for the life of the instance.
     */
    private boolean homeToCompany = false;
    /**
     * Mirror of homeToCompany for origin "company" and destination "home"; it is likewise only
     * ever set to true.
     */
    private boolean companyToHome = false;
public NavigationCommandDomain(VoiceResult voiceResult) {
        super(voiceResult);
    }

    /**
     * Fills one CommonSearchParam and hands the same object to RouteSearchManager.replaceParam and
     * then to WalkRouteSearchController.startSearch. An empty startName means the start is the
     * device position: it uses the fixed my-location keyword and the current location's city. A
     * named start instead uses RouteUtil.getBackMapCityId. A node gets a point and type 1 only
     * when RouteUtil.validPoint accepts it; otherwise the end node keeps type 2 and is matched by
     * keyword.
     */
    private void startRouteSearch(String startName, String fromUid, Point startPoi,
                                  String endName,
                                  String toUid, Point endPoi) {
        CommonSearchParam commonSearchParam = new CommonSearchParam();
        // The city code comes as text from the current location; "131" becomes 131, an empty code
        // leaves 0, and a non-numeric code makes Integer.valueOf throw.
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        int currentCityId = 0;
        if (!TextUtils.isEmpty(cityCode)) {
            currentCityId = Integer.valueOf(cityCode);
        }
        if (!TextUtils.isEmpty(startName)) {
            commonSearchParam.mStartNode.keyword = startName;
            commonSearchParam.mStartNode.cityId = RouteUtil.getBackMapCityId();
            if (!TextUtils.isEmpty(fromUid)) {
                commonSearchParam.mStartNode.uid = fromUid;
            }
            if (RouteUtil.validPoint(startPoi)) {
                commonSearchParam.mStartNode.pt = startPoi;
                commonSearchParam.mStartNode.type = 1;
            }
        } else {
            commonSearchParam.mStartNode.keyword = "我的位置";
            commonSearchParam.mStartNode.cityId = currentCityId;
            if (!TextUtils.isEmpty(fromUid)) {
                commonSearchParam.mStartNode.uid = fromUid;
            }
        }
        commonSearchParam.mEndNode.keyword = endName;
        commonSearchParam.mEndNode.type = 2;
        if (!TextUtils.isEmpty(toUid)) {
            commonSearchParam.mEndNode.uid = toUid;
        }
        // A destination equal to the my-location keyword ignores endPoi even when it is valid, so
        // the end stays a type 2 keyword node.
        if (!"我的位置".equals(endName) && RouteUtil.validPoint(endPoi)) {
            commonSearchParam.mEndNode.pt = endPoi;
            commonSearchParam.mEndNode.type = 1;
        }
        commonSearchParam.mEndNode.cityId = RouteUtil.getBackMapCityId();
        commonSearchParam.mCurrentCityId = currentCityId;
        RouteSearchManager.getInstance().replaceParam(commonSearchParam);
        WalkRouteSearchController.getInstance().startSearch(commonSearchParam);
    }

    /**
     * Acts only for "open" or "close", called with the result's intent; any other value, an empty
     * string, or a missing controller or panel returns without speaking.
     */
    static void set3dView(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseWalkUIController controller =
                (BaseWalkUIController) WNavigator.getInstance().getUiController();
        if (controller == null || controller.getUIPanel() == null) {
            return;
        }
        switch (url) {
            case "open":
                controller.getUIPanel().open3D();
                VoiceTTSPlayer.getInstance().playText("已为您开启3D视图");
                VoiceUIController.getInstance().play();
                break;
            case "close":
                controller.getUIPanel().close3D();
                VoiceTTSPlayer.getInstance().playText("已为您关闭3D视图");
                VoiceUIController.getInstance().play();
                break;
            default:
                break;
        }
    }

    /**
     * Reads confirm_tag from dmObject. "yes" re-routes to the changed end only when
     * map_context.client.intention is "route_change" and a walk UI controller exists, then closes
     * the voice panel without speaking. "no" speaks a cancel message and closes the panel. Any
     * other tag, a missing key or a JSON error leaves everything as it was.
     */
    private void handleConfirm(VoiceResult voiceResult) {
        try {
            if (voiceResult.dmObject.has("confirm_tag")) {
                String  confirmTag = voiceResult.dmObject.getString("confirm_tag");
                if (TextUtils.equals(confirmTag, "yes")) {
                    if (voiceResult.dmObject.has("map_context")) {
                        JSONObject mapContent =
                                voiceResult.dmObject.getJSONObject("map_context");
                        if (mapContent.has("client")) {
                            JSONObject clientObj = mapContent.getJSONObject("client");
                            String contentAction = clientObj.getString("intention");
                            if (TextUtils.equals("route_change", contentAction)) {
                                BaseWalkUIController controller = (BaseWalkUIController) WNavigator
                                        .getInstance().getUiController();
                                if (controller == null) {
                                    return;
                                }
                                controller.changeEndReRoute();
                                VoiceUIController.getInstance().finish();
                            }
                        }
                    }
                } else if (TextUtils.equals(confirmTag, "no")) {
                    VoiceTTSPlayer.getInstance().playText("已取消，将继续当前导航");
                    VoiceUIController.getInstance().finish();
                }
            }
        } catch (Exception e) {

        }
    }

    private void replyUnsupported() {
        VoiceTTSPlayer.getInstance().playText("当前页面暂不支持该指令");
        VoiceUIController.getInstance().play();
    }

    /**
     * Volume orders go to setVolume. For change_route, dmObject must also carry order
     * "change_route" before the destination search runs and the method returns; in every other
     * case, including a JSON error, the result goes to the inherited dispatchVoiceResult.
     */
    private void handleOrder(VoiceResult voiceResult) {
        if (TextUtils.isEmpty(voiceResult.order)) {
            return;
        }
        if (TextUtils.equals(voiceResult.order, "off_volume")
                || TextUtils.equals(voiceResult.order, "on_volume")) {
            setVolume(voiceResult.order);
        } else if (TextUtils.equals(voiceResult.order, "change_route")) {
            try {
                String destination = "";
                if (voiceResult.dmObject.has("destination")) {
                    destination = voiceResult.dmObject.getString("destination");
                }
                String order = "";
                if (voiceResult.dmObject.has("order")) {
                    order = voiceResult.dmObject.getString("order");
                }
                if (TextUtils.equals(order, "change_route")) {
                    // The speech id is passed on as the third argument, which
                    // changeRouteToDestination names desn.
                    changeRouteToDestination(destination, voiceResult.rawText, voiceResult.speechid);
                    return;
                }
            } catch (Exception e) {

            }
            // Not a confirmed route change: fall back to the generic handling
            dispatchVoiceResult(voiceResult);
        } else {
            dispatchVoiceResult(voiceResult);
        }
    }

    /**
     * Builds the route endpoints. An origin or destination of "home" or "company" is swapped for
     * the saved address name, its decrypted point and its uid. Any other text keeps the spoken
     * name with an empty Point and an empty uid. The destination's point is kept in startPoiFirst,
     * which becomes the end point of the search.
     */
    private void handleSearch() {
        Point startPoiFirst = new Point();
        Point departurePoint = new Point();
        String startUid = "";
        String endUid = "";
        // These checks must run before the keys are overwritten below. For example, origin
        // "company" with destination "home" sets companyToHome.
        if (voiceResult.origin.equals(COMPANY_KEY) && voiceResult.destination.equals
                (HOME_KEY)) {
            companyToHome = true;
        }
        if (voiceResult.origin.equals(HOME_KEY) && voiceResult.destination.equals
                (COMPANY_KEY)) {
            homeToCompany = true;
        }
        if (!TextUtils.isEmpty(voiceResult.origin)) {
            if (voiceResult.origin.equals(HOME_KEY)) {
                CommonAddressManager.SimpleAddress home = CommonAddressManager.getInstance().
                        getHomeAddress();
                voiceResult.origin = home.name;
                departurePoint = PBConvertUtil.decryptPoint(home.geoString);
                startUid = CommonAddressManager.getInstance().getHomeUid();
            } else if (voiceResult.origin.equals(COMPANY_KEY)) {
                CommonAddressManager.SimpleAddress company = CommonAddressManager.getInstance().
                        getCompanyAddress();
                voiceResult.origin = company.name;
                departurePoint = PBConvertUtil.decryptPoint(company.geoString);
                startUid = CommonAddressManager.getInstance().getCompanyUid();
            }
        }
        if (!TextUtils.isEmpty(voiceResult.destination)) {
            if (voiceResult.destination.equals(HOME_KEY)) {
                CommonAddressManager.SimpleAddress home = CommonAddressManager.getInstance().
                        getHomeAddress();
                voiceResult.destination = home.name;
                startPoiFirst = PBConvertUtil.decryptPoint(home.geoString);
                endUid = CommonAddressManager.getInstance().getHomeUid();
            } else if (voiceResult.destination.equals(COMPANY_KEY)) {
                CommonAddressManager.SimpleAddress company = CommonAddressManager.getInstance().
                        getCompanyAddress();
                voiceResult.destination = company.name;
                startPoiFirst = PBConvertUtil.decryptPoint(company.geoString);
                endUid = CommonAddressManager.getInstance().getCompanyUid();
            }
        }
        if (homeToCompany) {
            voiceResult.origin =
                    CommonAddressManager.getInstance().getHomeAddress().name;
            voiceResult.destination =
                    CommonAddressManager.getInstance().getCompanyAddress().name;
        }
        if (companyToHome) {
            voiceResult.destination =
                    CommonAddressManager.getInstance().getHomeAddress().name;
            voiceResult.origin =
                    CommonAddressManager.getInstance().getCompanyAddress().name;
        }

        // -1 means no vehicle was chosen in this voice session, so the previous vehicleType
        // (initially 0) is kept.
        if (VoiceSessionState.getInstance().selectedIndex != -1) {
            vehicleType = VoiceSessionState.getInstance().selectedIndex;
        }
        VoiceLogger.log("getPathVehicleType = ", vehicleType + "");
        // A road-condition query records a traffic statistic and resets vehicleType to 0, leaving
        // RouteConfig and selectedIndex untouched. Otherwise the type is saved to RouteConfig and
        // selectedIndex goes back to -1, so a chosen vehicle applies to one search.
        if (!TextUtils.isEmpty(voiceResult.focus) && voiceResult.focus.equals
                (ROAD_CONDITION_FOCUS)) {
            VoiceStatistics.trafficCondition();
            vehicleType = 0;
        } else {
            if (vehicleType != -1) {
                RouteConfig.getInstance().setPathVehicleType(vehicleType);
            }
            VoiceSessionState.getInstance().selectedIndex = -1;
        }
        startRouteSearch(voiceResult.origin, startUid, departurePoint,
                voiceResult.destination, endUid, startPoiFirst);
    }
    /**
     * Same guard as set3dView: an empty order, no controller or no UI panel returns silently. Only
     * "on_volume" and "off_volume" change the panel and speak a confirmation.
     */
    static void setVolume(String order) {
        if (TextUtils.isEmpty(order)) {
            return;
        }
        BaseWalkUIController uiController =
                (BaseWalkUIController) WNavigator.getInstance().getUiController();
        if (uiController == null || uiController.getUIPanel() == null) {
            return;
        }
        String toastContent = "";
        switch (order) {
            case "on_volume":
                uiController.getUIPanel().volumeOn();
                toastContent = "已为您开启导航声音";
                VoiceTTSPlayer.getInstance().playText(toastContent);
                VoiceUIController.getInstance().play();
                break;
            case "off_volume":
                uiController.getUIPanel().volumeOff();
                toastContent = "已为您关闭导航声音";
                VoiceTTSPlayer.getInstance().playText(toastContent);
                VoiceUIController.getInstance().play();
                break;
            default:
                break;
        }
    }

    /**
     * Returns without action on an empty destination or when no walk UI controller is active.
     * Otherwise the walk UI searches the new destination with the raw utterance and speech id.
     */
    private void changeRouteToDestination(String destination, String rawText, String desn) {
        if (TextUtils.isEmpty(destination)) {
            return;
        }
        BaseWalkUIController uiController = (BaseWalkUIController) WNavigator.getInstance().
                getUiController();
        if (uiController == null) {
            return;
        }
        uiController.searchPoiFirst(destination, rawText, desn);
    }

    @Override
    public void onPrepare() {
        // The base preparation runs first, even when voiceResult is null.
        super.onPrepare();
        if (voiceResult == null) {
            return;
        }
        // Intent is tested before action, so a result with action "3d" and intent "search" is
        // treated as a search.
        if ("search".equals(voiceResult.intent)) {
            handleSearch();
        } else if ("order".equals(voiceResult.intent)) {
            handleOrder(voiceResult);
        } else if ("confirm".equals(voiceResult.intent)) {
            handleConfirm(voiceResult);
        } else if (voiceResult.action.equals(THREE_D_ACTION)) {
            set3dView(voiceResult.intent);
        } else {
            replyUnsupported();
        }
    }
}
