/*
 * Handles a voice result from the navigation domain. It passes UGC reports and in-navigation
 * commands to the navigation request handler, offers to resume the latest route, or resolves a
 * destination and starts route navigation. onPrepare picks the path; for a new trip it swaps the
 * home or company aliases for the saved address. navigateToDestination then gathers the end point,
 * up to three via points and road preferences into a Bundle and starts navigation, or searches the
 * name first through findPlace and runs itself again. The constructor stores the raw result JSON
 * in the VoiceSession singleton, from which parseResultFromJson can rebuild the result and rerun
 * onPrepare.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.component.NaviComponentHelper;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.voice2.utils.HomeCompanyUtils;
import com.baidu.baidumaps.voice2.utils.ShortcutAddressHelper;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.control.VoiceRequestHandler;
import com.baidu.baidunavis.navirecover.NaviRecoverManager;
import com.baidu.baidunavis.tts.NaviTtsLogger;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.navisdk.comapi.commontool.RouteHistoryManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.baidumaps.AppContextHolder;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigateDomainController extends BaseDomainController {
    public static final String domainTag = "NavigateDomainController";

    private static final String homeKeyword = "home";
    private static final String companyKeyword = "company";
    private static final String continueLastNaviOrder = "continue_last_navi";
    public static final String ugcReportOrder = "ugc_report";
    /**
     * Resolved destination name, point and uid for the current request. onPrepare and the
     * findPlace callback fill them, and navigateToDestination and buildSearchParam read them, so a
     * point found by search carries into the next pass.
     */
    private String destination;
    private Point destinationPoint;
    private String destinationUid;
    /**
     * Back-map city id read just before navigation starts and passed to it as a decimal string.
     */
    private int cityId;

    public NavigateDomainController(VoiceResult voiceResult) {
        super(voiceResult);
        // Keeps the raw JSON in the shared session so parseResultFromJson can rebuild the result
        // later; each new controller overwrites the value.
        VoiceSession.getInstance().sessionKey = voiceResult.resultsJson;
    }

    @Override
    public void onPrepare() {
        // Only results whose domain is lbs_navigate are handled; anything else leaves the
        // controller untouched and also skips super.onPrepare.
        if (voiceResult != null && "lbs_navigate".equals(voiceResult.domain)) {
            VoiceLogger.log("lbs_navigate intent = " + voiceResult.intent);
            NaviTtsLogger.log("XDVoice", "lbs_navigate intent = " + voiceResult.intent);
            // The UGC report is checked first, so it reaches the navigation handler even during
            // navigation, and it returns before super.onPrepare.
            if (TextUtils.equals(voiceResult.order, ugcReportOrder)) {
                VoiceRequestHandler.getInstance().executeUgcRequest(voiceResult.resultsJson);
                return;
            } else if (NavigationManager.getInstance().isNavigating()) {
                VoiceRequestHandler.getInstance().navigateCmd(voiceResult);
            } else {
                if (TextUtils.equals(voiceResult.order, continueLastNaviOrder)) {
                    handleContinueLastNavi();
                    return;
                }
                // A home or company destination needs a saved address; without one the request
                // ends here, before the empty check below.
                if (homeKeyword.equals(voiceResult.destination) || companyKeyword.equals(voiceResult.destination)) {
                    if ((!HomeCompanyUtils.hasDestinationAddress(voiceResult))) {
                        doNothing();
                        return;
                    }
                }
                // An empty destination speaks a no-result message, closes the voice panel and
                // skips super.onPrepare.
                if (TextUtils.isEmpty(voiceResult.destination)) {
                    VoiceTTSPlayer.getInstance().playText("未搜索到结果");
                    VoiceUIController.getInstance().finish();
                    return;
                } else if (voiceResult.destination.equals("home")) {
                    CommonAddressManager.SimpleAddress destinationAddress = CommonAddressManager.getInstance().getHomeAddress();
                    voiceResult.destination = destinationAddress.name;
                    destinationPoint = PBConvertUtil.decryptPoint(destinationAddress.geoString);
                    destinationUid = CommonAddressManager.getInstance().getHomeUid();
                } else if (voiceResult.destination.equals("company")) {
                    CommonAddressManager.SimpleAddress destinationAddress = CommonAddressManager.getInstance().getCompanyAddress();
                    voiceResult.destination = destinationAddress.name;
                    destinationPoint = PBConvertUtil.decryptPoint(destinationAddress.geoString);
                    destinationUid = CommonAddressManager.getInstance().getCompanyUid();
                }
                destination = voiceResult.destination;
                navigateToDestination();
            }
            super.onPrepare();
        }
    }

    private void handleContinueLastNavi() {
        // An empty confirm means the first round, in which the last route is looked up and the
        // user is asked; a set confirm carries the reply to that question.
        if (TextUtils.isEmpty(voiceResult.confirm)) {
            long lastRouteTime = RouteHistoryManager.getInstance().getLastRouteTime(AppContextHolder.getContext());
            // Both times are in seconds, so only a route within the last 86400 seconds counts: one
            // from 3600 seconds ago asks the question, one from 90000 seconds ago plays the
            // apology.
            long currentTime = System.currentTimeMillis() / 1000;
            long timeInterval = currentTime - lastRouteTime;
            if (timeInterval < 24 * 60 * 60) {
                RouteHistoryManager.getInstance().getLastRouteNodes(new RouteHistoryManager.LastRouteCallback() {
                    @Override
                    public void onLastRoute(final ArrayList<RoutePlanNode> routeNodes, final Bundle voiceArgs) {
                        // The history callback is moved onto the voice module's looper before it
                        // touches the voice controller and TTS.
                        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                if (routeNodes != null && !routeNodes.isEmpty()) {
                                    // The last node of the saved route is its end point, and its
                                    // name is read aloud.
                                    String destiname = routeNodes.get(routeNodes.size() - 1).mName;
                                    String vehicle = getVehicleName(voiceArgs);
                                    String tts = "最近一次" + vehicle + "导航终点是" + destiname + ",需要继续导航吗?";
                                    // A multi-round response that keeps listening, so the dialogue
                                    // stays open for the user's yes or no.
                                    VoiceIntentResponse response = new VoiceIntentResponse.Builder().setMultiRound(true).setTtsText(tts).setDisplayText("").setKeepListening(true).build();
                                    VoiceController.getInstance().onIntentResponse(response);
                                    // Statistics values on this key: 0 means the question was
                                    // asked, 1 no recent route, 2 resume accepted, 3 declined.
                                    UserOpStatistics.getInstance().addOp("3.c.l.5", "0");
                                } else {
                                    UserOpStatistics.getInstance().addOp("3.c.l.5", "1");
                                    String ttsText = "抱歉，未找到您最近的驾车导航记录。想去某地，下次试试说" + "我要去某地";
                                    VoiceTTSPlayer.getInstance().playText(ttsText);
                                    VoiceUIController.getInstance().play();
                                }
                            }
                        }, ScheduleConfig.forData());
                    }
                });
            } else {
                UserOpStatistics.getInstance().addOp("3.c.l.5", "1");
                String ttsText = "抱歉，未找到您最近的驾车导航记录。想去某地，下次试试说" + "我要去某地";
                VoiceTTSPlayer.getInstance().playText(ttsText);
                VoiceUIController.getInstance().play();
            }
        } else {
            // Only the value "1" resumes the last navigation; any other reply closes the voice
            // panel.
            if (TextUtils.equals(voiceResult.confirm, "1")) {
                UserOpStatistics.getInstance().addOp("3.c.l.5", "2");
                NaviRecoverManager.getInstance().startRecover(false);
            } else {
                UserOpStatistics.getInstance().addOp("3.c.l.5", "3");
                VoiceUIController.getInstance().finish();
            }
        }
    }

    private String getVehicleName(Bundle voiceArgs) {
        if (voiceArgs != null) {
            voiceArgs.getInt("vehicle", 1);
        }
        return "驾车";
    }

    /**
     * Rebuilds voiceResult from the JSON stored by the constructor and reruns onPrepare. On a
     * parse error or a null result it falls back to the VoiceResult singleton.
     */
    private void parseResultFromJson() {
        try {
            VoiceResult result = VoiceResult.getInstance().createFromJSON(new JSONObject(VoiceSession.getInstance().sessionKey));
            this.voiceResult = result;
        } catch (JSONException e) {

        }
        if (this.voiceResult == null) {
            this.voiceResult = VoiceResult.getInstance();
        }
        onPrepare();
    }

    private void navigateToDestination() {
        NaviTtsLogger.log("XDVoice", "gotoNavi " + destination);
        // The start is the current location. The end is the saved or searched point, otherwise the
        // lng and lat sent in the result parsed as decimals, e.g. "116.40" and "39.90" give
        // Point(116.40, 39.90).
        Point startNode = RouteUtil.getMyLocation();
        Point endNodePoint = this.destinationPoint;
        if (endNodePoint == null) {
            if (!TextUtils.isEmpty(voiceResult.lng) && !TextUtils.isEmpty(voiceResult.lat)) {
                endNodePoint = new Point(Double.parseDouble(voiceResult.lng), Double.parseDouble(voiceResult.lat));
            }
        }
        int userAction = -1;
        int placeType = -1;
        String placeName = "";
        // Go-roads take precedence over avoid-roads, and only the first road is passed.
        // user_action is 2 for a go-road and 1 for an avoid-road, and place_type is 1 in both
        // cases.
        if (voiceResult.goRoads != null) {
            placeName = voiceResult.goRoads.get(0);
            userAction = 2;
            placeType = 1;
        } else if (voiceResult.avoidRoads != null) {
            placeName = voiceResult.avoidRoads.get(0);
            userAction = 1;
            placeType = 1;
        }
        List<Object> throughNodeList = voiceResult.throughNodeList;
        ArrayList passNodes = new ArrayList<>();
        if (throughNodeList != null && !throughNodeList.isEmpty()) {
            // At most three via points are used (indexes 0 to 2); a list of five keeps only the
            // first three.
            for (int i = 0; i < throughNodeList.size() && i <= 2; ++i) {
                VoiceResult.ThroughNode throughNode = (VoiceResult.ThroughNode)throughNodeList.get(i);
                CommonSearchNode commonSearchNode = new CommonSearchNode();
                // A home or company via point without a saved address opens the matching settings
                // page and returns, so no navigation starts.
                if (homeKeyword.equals(throughNode.keywords)) {
                    if (TextUtils.isEmpty(ShortcutAddressHelper.getHomeAddress())) {
                        doNothing();
                        HomeCompanyUtils.openHomeSetting(voiceResult);
                        return;
                    }
                    CommonAddressManager.SimpleAddress throughNodeAddress = CommonAddressManager.getInstance().getHomeAddress();
                    commonSearchNode.keyword = throughNodeAddress.name;
                    commonSearchNode.uid = CommonAddressManager.getInstance().getHomeUid();
                    commonSearchNode.pt = PBConvertUtil.decryptPoint(throughNodeAddress.geoString);
                } else if (companyKeyword.equals(throughNode.keywords)) {
                    if (TextUtils.isEmpty(ShortcutAddressHelper.getCompanyAddress())) {
                        doNothing();
                        HomeCompanyUtils.openCompanySetting(voiceResult);
                        return;
                    }
                    CommonAddressManager.SimpleAddress throughNodeAddress = CommonAddressManager.getInstance().getCompanyAddress();
                    commonSearchNode.keyword = throughNodeAddress.name;
                    commonSearchNode.uid = CommonAddressManager.getInstance().getCompanyUid();
                    commonSearchNode.pt = PBConvertUtil.decryptPoint(throughNodeAddress.geoString);
                } else {
                    // Any other via point becomes a keyword node in the back-map city, with no
                    // point or uid.
                    commonSearchNode.type = 2;
                    commonSearchNode.pt = null;
                    commonSearchNode.keyword = throughNode.keywords;
                    commonSearchNode.cityId = RouteUtil.getBackMapCityId();
                    commonSearchNode.uid = null;
                    commonSearchNode.subNodeType = 2;
                }
                passNodes.add(commonSearchNode);
            }
        }
        int strategy = voiceResult.prefer;
        buildSearchParam();
        NaviComponentHelper.getInstance().prepareNavi();
        // speech_id is always sent; place_name, user_action and place_type are added only when a
        // road preference set them, since empty and -1 mean unset.
        Bundle voiceArgs = new Bundle();
        voiceArgs.putString("speech_id", voiceResult.speechid);
        if (!TextUtils.isEmpty(placeName)) {
            voiceArgs.putString("place_name", placeName);
        }
        if (userAction != -1) {
            voiceArgs.putInt("user_action", userAction);
        }
        if (placeType != -1) {
            voiceArgs.putInt("place_type", placeType);
        }
        cityId = RouteUtil.getBackMapCityId();
        // A valid end point routes by point and uid. Otherwise the named place is searched first
        // and the navigation starts to its point. With neither a point nor a name, nothing starts.
        if (OpenApiUtils.isPointValid(endNodePoint)) {
            RouteNaviHelper.getInstance().startNavi(startNode, endNodePoint, passNodes, destination, destinationUid, ""+cityId, strategy, 39, voiceArgs);
        } else if (!TextUtils.isEmpty(destination)) {
            // After the search, the found point and uid are stored and the method runs again with
            // destinationPoint set, so the via points and arguments are rebuilt from scratch.
            findPlace(destination, (point, uid) -> {
                destinationPoint = point;
                destinationUid = uid;
                navigateToDestination();
            });
        }
    }

    /**
     * Builds a route search parameter from the current location's city and the resolved
     * destination and via points. It applies the same three-node limit and home and company rules
     * as navigateToDestination, so destination, destinationUid and destinationPoint must already
     * be set.
     */
    private void buildSearchParam() {
        CommonSearchParam mSearchParam = new CommonSearchParam();
        // The location's city code is parsed as an integer; an empty code leaves the city id at 0.
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        int cityId = 0;
        if (!TextUtils.isEmpty(cityCode)) {
            cityId = Integer.valueOf(cityCode);
        }
        mSearchParam.mStartNode.keyword = "我的位置";
        mSearchParam.mStartNode.cityId = cityId;
        mSearchParam.mEndNode.keyword = destination;
        // The end node starts as a keyword node (type 2). It becomes a point node (type 1) only
        // when a valid point exists and the destination is not the my-location keyword.
        mSearchParam.mEndNode.type = 2;
        if (!TextUtils.isEmpty(destinationUid)) {
            mSearchParam.mEndNode.uid = destinationUid;
        }
        if (!"我的位置".equals(destination) && RouteUtil.validPoint(destinationPoint)) {
            mSearchParam.mEndNode.pt = destinationPoint;
            mSearchParam.mEndNode.type = 1;
        }
        mSearchParam.mEndNode.cityId = RouteUtil.getBackMapCityId();
        mSearchParam.mCurrentCityId = cityId;
        mSearchParam.mThroughNodes = new ArrayList<>();
        List<Object> throughNodeList = voiceResult.throughNodeList;
        for (int i = 0; i < throughNodeList.size() && i <= 2; ++i) {
            CommonSearchNode commonSearchNode = new CommonSearchNode();
            commonSearchNode.type = 2;
            VoiceResult.ThroughNode throughNode = (VoiceResult.ThroughNode)throughNodeList.get(i);
            if (homeKeyword.equals(throughNode.keywords)) {
                if (TextUtils.isEmpty(ShortcutAddressHelper.getHomeAddress())) {
                    doNothing();
                    HomeCompanyUtils.openHomeSetting(voiceResult);
                    return;
                }
                CommonAddressManager.SimpleAddress throughNodeAddress = CommonAddressManager.getInstance().getHomeAddress();
                commonSearchNode.keyword = throughNodeAddress.name;
                commonSearchNode.uid = CommonAddressManager.getInstance().getHomeUid();
                commonSearchNode.pt = PBConvertUtil.decryptPoint(throughNodeAddress.geoString);
            } else if (companyKeyword.equals(throughNode.keywords)) {
                if (TextUtils.isEmpty(ShortcutAddressHelper.getCompanyAddress())) {
                    doNothing();
                    HomeCompanyUtils.openCompanySetting(voiceResult);
                    return;
                }
                CommonAddressManager.SimpleAddress throughNodeAddress = CommonAddressManager.getInstance().getCompanyAddress();
                commonSearchNode.keyword = throughNodeAddress.name;
                commonSearchNode.uid = CommonAddressManager.getInstance().getCompanyUid();
                commonSearchNode.pt = PBConvertUtil.decryptPoint(throughNodeAddress.geoString);
            } else {
                commonSearchNode.pt = null;
                commonSearchNode.keyword = throughNode.keywords;
                commonSearchNode.cityId = RouteUtil.getBackMapCityId();
                commonSearchNode.uid = null;
                commonSearchNode.subNodeType = 2;
            }
            mSearchParam.mThroughNodes.add(commonSearchNode);
        }
    }

    /**
     * Has no effect; the calls to it mark branches where a request ends without further action.
     */
    private void doNothing() {}
}
