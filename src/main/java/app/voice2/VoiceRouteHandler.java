/*
 * Answers voice-assistant intents on the route result page. attachListener matches the intent
 * string and sends it to starting navigation, recalculating with a route preference, switching
 * routes or requesting a personalized route, with replies spoken through AsrEngine. A
 * recalculation sets pendingAction, calls routePage.recalculateRoute and registers on MessageBus
 * for ModeItem. onEvent then picks the reply from the event mode and pendingAction, unregisters,
 * and resets pendingAction to DEFAULT. buildRouteInfoJson turns the current route list into JSON,
 * which is sent as follow-up context with replies and returned by infoToUpload.
 */
package app.voice2;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.asr.AsrRequest;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.asr.busi.VoiceAsrCarPreferHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferenceHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresult.view.RouteResultView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.List;

import app.format.CarDataStore;
import app.format.TextFormatUtils;
import app.model2.ModeItem;
import app.navi.scene.VoiceCommand;
import app.upload.info.PreferenceMode;
import app.upload.info.UploadInfoProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import inflater.ViewInflater;

/**
 * pendingAction is the only mutable state; it links a recalculation request to the ModeItem event
 * that later reports its outcome.
 */
public class VoiceRouteHandler implements UploadInfoProvider, MessageBus.MessageListener {

    private final RouteResultPageImpl routePage;

    private final RouteResultView routeResultView;

    /**
     * DEFAULT means no reply is waiting. PREFER or PERSONALIZE is set just before a recalculation,
     * and onEvent clears it back to DEFAULT.
     */
    private PreferenceMode pendingAction = PreferenceMode.DEFAULT;

    public VoiceRouteHandler(RouteResultPageImpl routePage, RouteResultView routeResultView) {
        this.routePage = routePage;
        this.routeResultView = routeResultView;
    }

    /**
     * Logs the request, then refuses when the route is offline and the plan-mode setting is 2. A
     * changed preference is saved and recalculated. An unchanged one is still recalculated unless
     * the page is loading; in that case the current result is spoken instead.
     */
    private void applyRoutePreference(int reqPrefer) {
        com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.2", "" + reqPrefer, null, null);
        if (!CarDataStore.isOnlineRoute() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            showVoiceMessage("离线算路，该功能不支持");
            return;
        }
        // Copies bit 32 from the current preference before comparing. For example, with a current
        // value of 48 (32|16), a request of 16 becomes 48, which counts as unchanged, while a
        // request of 256 becomes 288, which counts as changed.
        reqPrefer = withPreferenceFlag(reqPrefer);

        if (isPreferenceChanged(reqPrefer)) {
            VoiceAsrCarPreferHelper.setCarPrefer(reqPrefer);
            requestPreferCalc(reqPrefer);
        } else if (routePage.getLoadState() != RouteResultState.LOADING) {
            requestPreferCalc(reqPrefer);
        } else {
            speakCalcResult();
        }
    }

    /**
     * Fills a bundle for the currently shown route index (the call passes 5 as its first argument)
     * and speaks usVoiceContent. If that key is missing, the empty string makes showVoiceMessage
     * stop the assistant instead of speaking.
     */
    private void speakRouteInfo() {
        Bundle bundle = new Bundle();
        int centerHeight = routeResultView.getCurrentRouteIndex();

        BNRouteGuider.getInstance().getRouteInfoInUniform(5, centerHeight, bundle);
        String str = "";
        if (bundle.containsKey("usVoiceContent")) {
            str = bundle.getString("usVoiceContent");
        }
        showVoiceMessage(str);
    }

    private void announceCalcFailure() {
        showVoiceMessage("算路失败，请稍后重试");
    }

    /**
     * Returns null when the page or its data model is absent, so callers must handle null.
     */
    private RouteInfo getRouteRequest() {
        if (routePage != null && routePage.getRouteDataModel() != null) {
            return routePage.getRouteDataModel().getRouteInfo();
        }
        return null;
    }

    /**
     * Maps a preference value of 1 to plan mode 2 and every other value to 1. The result is used
     * here only as a statistics field.
     */
    private int getCurrentPlanMode() {
        int preferPlanMode = 1;
        int carPrefer = RoutePreferenceManager.getInstance().getPreferValue();
        if (carPrefer == 1) {
            preferPlanMode = 2;
        }
        return preferPlanMode;
    }

    /**
     * Logs before the future-travel check, which startLightNavi does in the opposite order. When
     * the page is not loading, an online route clears the selected route and an offline one plays
     * a TTS refusal; the assistant stops in both cases.
     */
    private void startCommuteNavi() {
        com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.3.2");
        if (routePage.getPageState() == RoutePreferType.FUTURE_TRAVEL) {
            showVoiceMessage("该页面不支持导航，请点击返回按钮，再重新发起导航");
            return;
        }
        // When getRouteOrder() is 0, the reply offers classic navigation instead, with the route list as
        // context 0.
        if (routePage.getRouteOrder() == 0) {
            AsrRequest request = new AsrRequest.AsrRequestBuilder()
                    .followUp(true).playTts(true).text("小度发现您不在家/公司附近，无法进入通勤导航，" +
                            "是否进入经典导航模式?").routeData(buildRouteInfoJson(0)).build();
            AsrEngine.getInstance().speak(request);
        } else if (routePage.getLoadState() != RouteResultState.LOADING) {
            if (CarDataStore.isOnlineRoute()) {
                routePage.clearSelectedRoute();
            } else {
                TTSPlayerControl.playXDTTSText("离线算路不支持进入通勤导航", 0);
            }
            AsrEngine.getInstance().stop();
        } else {
            showVoiceMessage("当前无法开启通勤导航");
        }
    }

    /**
     * In both the online and offline branches the notice is played directly through TTS and the
     * assistant is stopped, so no follow-up turn is opened. While the page is loading, it speaks a
     * refusal instead.
     */
    private void startLightNavi() {
        if (routePage.getPageState() == RoutePreferType.FUTURE_TRAVEL) {
            showVoiceMessage("该页面不支持导航，请点击返回按钮，再重新发起导航");
            return;
        }
        com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.3.1");
        if (routePage.getLoadState() != RouteResultState.LOADING) {
            String notice = "";
            if (CarDataStore.isOnlineRoute()) {
                routePage.setRouteListEnabled(false);
                notice = "已进入路线雷达";
            } else {
                notice = "离线算路不支持进入路线雷达";
            }
            TTSPlayerControl.playXDTTSText(notice,0);
            AsrEngine.getInstance().stop();
        } else {
            showVoiceMessage("当前无法开启雷达");
        }
    }

    /**
     * When the page is not loading, records the current route index for the personalize
     * statistics, switches the page with action 4 and the GPS-prompt flag, then stops the
     * assistant. A future-travel page or a loading page gets a spoken refusal.
     */
    private void startNavi() {
        if (routePage.getPageState() == RoutePreferType.FUTURE_TRAVEL) {
            showVoiceMessage("该页面不支持导航，请点击返回按钮，再重新发起导航");
            return;
        }
        if (routePage.getLoadState() != RouteResultState.LOADING) {
            statRouteOpenNavi(routePage.getCurrentRouteIndex());
            // The GPS prompt is requested only when neither isEnabled() nor the phone-state declaration
            // flag is true.
            boolean showGps = !(com.baidu.navisdk.module.routeresult.RouteResultPageController.getInstance().isEnabled() ||
                    BNSettingManager.isPhoneStateDeclareShow());
            routePage.switchRoute(4, showGps);
            AsrEngine.getInstance().stop();
        } else {
            showVoiceMessage("当前无法进行导航");
        }
    }

    /**
     * Builds the page context: fixed page name, id and type, an empty session id, and a route_list
     * with one object per route up to CarDataStore.getRouteCount(). A context of -1 leaves out the
     * context field. Any exception is printed, and whatever was built so far is still returned.
     * For example, two routes with context 1 give a two-element route_list and "context":1.
     */
    public static String buildRouteInfoJson(int context) {
        JSONObject voiceUsageInfo = new JSONObject();
        try {
            voiceUsageInfo.put("pgname", "RoutePage");
            voiceUsageInfo.put("pgid", "RouteResultScene");
            voiceUsageInfo.put("pgtype", "car_result");
            voiceUsageInfo.put("route_session_id", "");
            JSONArray ips = new JSONArray();
            Cars cars = CarDataStore.getCars();
            for (int i = 0; i < CarDataStore.getRouteCount(); i++) {
                JSONObject ip = new JSONObject();
                ip.put("route_label_name", CarDataStore.getRouteLabelName(cars, i));
                ip.put("distance", CarDataStore.getDistance(cars, i));
                ip.put("duration", CarDataStore.getDuration(cars, i));
                ip.put("mrsl", CarDataStore.getMrsl(cars, i));
                // route_md5 is added only when the routes entry at index i exists and has one.
                Cars.Content.Routes routes = CarDataStore.getCars().getContent().getRoutes(i);
                if (routes != null && routes.hasRouteMd5()) {
                    ip.put("route_md5", routes.getRouteMd5());
                }
                ips.put(ip);
            }
            voiceUsageInfo.put("route_list", ips);
            if (context != -1) {
                voiceUsageInfo.put("context", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voiceUsageInfo.toString();
    }

    /**
     * Callers pass a value already passed through withPreferenceFlag, so bit 32 cannot alone make
     * the values differ.
     */
    private boolean isPreferenceChanged(int requestPrefer) {
        return requestPrefer != RoutePreferenceManager.getInstance().getPreference();
    }

    /**
     * Only bit 32 is taken from the current preference, and every other bit comes from the
     * request. For example, current 33 with request 4 gives 36, and current 1 with request 4 gives
     * 4.
     */
    private int withPreferenceFlag(int requestPrefer) {
        return (RoutePreferenceManager.getInstance().getPreference() & 32) != 0 ? requestPrefer | 32 : requestPrefer;
    }

    /**
     * Stores the place name, place_type 1 and placeMode as user_action in the route extras, with
     * entry type 38. The statistics methods check for entry type 38. It then marks PERSONALIZE,
     * recalculates, and registers so that onEvent can reply. When no route is available, the
     * extras are skipped but recalculateRoute still receives null.
     */
    private void sendPlaceChoice(String placeName, String type, int placeMode) {
        com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.1", type, placeName, null);
        Bundle extra = new Bundle();
        extra.putInt("user_action", placeMode);
        extra.putInt("place_type", 1);
        extra.putString("place_name", placeName);
        RouteInfo route = getRouteRequest();
        if (route != null) {
            route.setExtras(extra);
            route.setEntryType(38);
        }
        pendingAction = PreferenceMode.PERSONALIZE;
        routePage.recalculateRoute(route);
        MessageBus.getInstance().register(this, ModeItem.class);
    }

    /**
     * Refused when one or more via points exist or the page is in future travel. Primary names
     * take precedence (type "1", mode 2) over secondary names (type "2", mode 1), and only the
     * first name is used. Each list must be null or non-empty, because get(0) is unchecked. If
     * neither list exists, the assistant stops.
     */
    private void handlePersonalizeRoute(VoiceCommand asrState) {
        if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
            showVoiceMessage("添加途经点后不支持该功能");
            return;
        }
        if (routePage.getPageState() == RoutePreferType.FUTURE_TRAVEL) {
            showVoiceMessage("该页面不支持个性化路线，请点击返回按钮，再重新发起指令。");
            return;
        }
        List<String> match = asrState.primaryPlaceNames;
        if (match != null) {
            sendPlaceChoice(match.get(0), "1", 2);
        } else {
            match = asrState.secondaryPlaceNames;
            if (match != null) {
                sendPlaceChoice(match.get(0), "2", 1);
            } else {
                AsrEngine.getInstance().stop();
            }
        }
    }

    /**
     * Null or empty text stops the assistant instead of speaking. Any other text is spoken with
     * TTS and no follow-up turn.
     */
    private void showVoiceMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            AsrEngine.getInstance().stop();
            return;
        }
        AsrRequest request = new AsrRequest.AsrRequestBuilder().playTts(true)
                .followUp(false).text(message).build();
        AsrEngine.getInstance().speak(request);
    }

    /**
     * Replies about the existing result without recalculating, and returns silently when there are
     * no tabs. The first tab supplies time, distance and preference name. The route count from
     * CarDataStore chooses between the shorter string resource with context 0 (exactly one route)
     * and the longer one with the preference name and context 1.
     */
    private void speakCalcResult() {
        String success = RoutePreferenceHelper.getInstance().getPreferenceName();
        AsrRequest.AsrRequestBuilder builder = new AsrRequest.AsrRequestBuilder();
        int total = CarDataStore.getRouteCount();
        RouteTabData tabData = routePage.getCalcRouteResult();
        if (tabData == null ||tabData.getTabCount() <= 0) {
            return;
        }

        RouteTabData.RouteTabInfo route =
                (RouteTabData.RouteTabInfo) tabData.getTabInfos().get(0);
        String duration = TextFormatUtils.formatDuration(route.getTime());
        String distance = TextFormatUtils.formatDistance(route.getDistance());
        String term = TextFormatUtils.formatRouteName(route.getPrefer());

        Resources resources = ViewInflater.getResources();
        String response = "";
        String context = "";
        if (total == 1) {
            response = resources.getString(2131820995, new Object[]{success, distance, duration});
            context = buildRouteInfoJson(0);
        } else {
            response = resources.getString(2131820994, new Object[]{success, term, distance, duration});
            context = buildRouteInfoJson(1);
        }

        builder.followUp(true).playTts(true)
                .text(response)
                .routeData(context);
        AsrEngine.getInstance().speak(builder.build());
    }

    private void requestPreferCalc(int requestPrefer) {
        // Set before recalculateRoute, so the ModeItem event raised by this recalculation is routed to the
        // preference reply.
        pendingAction = PreferenceMode.PREFER;
        RouteInfo routeInfo = routePage.getRouteInfo();
        // Entry type 24 differs from the 38 used for personalization, so preference recalculations
        // are not counted by statRoutePersonalize or statRouteOpenNavi.
        routeInfo.setEntryType(24);
        routeInfo.setPreference(requestPrefer);
        routePage.recalculateRoute(routeInfo);
        MessageBus.getInstance().register(this, ModeItem.class);
    }

    /**
     * Only indexes 0 to 2 are handled, and other indexes return without stopping the assistant.
     * Outside future travel, a successful switch either navigates at once (actionType 0) or asks
     * whether to navigate, sending context 0. A failed switch is reported without a follow-up.
     */
    private void handleRouteSwitch(VoiceCommand asrState) {
        int selIndex = asrState.routeIndex;
        if (selIndex < 0 || selIndex > 2) {
            return;
        }

        RoutePreferType pageType = routePage.getPageState();
        if (pageType == RoutePreferType.FUTURE_TRAVEL) {
            handleFutureRouteSwitch(asrState);
        } else {
            if (routeResultView.switchRoute(asrState.routeIndex)) {
                if (asrState.actionType == 0) {
                    com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.3", "" + asrState.routeIndex, "1", null);
                    startNavi();
                    AsrEngine.getInstance().stop();
                } else {
                    com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.3", "" + asrState.routeIndex, "2", null);
                    AsrRequest request = new AsrRequest.AsrRequestBuilder().followUp(true)
                            .playTts(true).text("切换成功，需要导航么？").routeData(buildRouteInfoJson(0)).build();
                    AsrEngine.getInstance().speak(request);
                }

            } else {
                AsrRequest request = new AsrRequest.AsrRequestBuilder().followUp(false)
                        .playTts(true).text("切换失败").build();
                AsrEngine.getInstance().speak(request);
            }
        }
    }

    /**
     * Navigation (actionType 0) is refused on this page. Other actions switch the route and
     * confirm only on success; a failed switch says nothing.
     */
    private void handleFutureRouteSwitch(VoiceCommand asrState) {
        if (asrState.actionType == 0) {
            showVoiceMessage("该页面不支持导航，请点击返回按钮，再重新发起导航");
        } else {
            com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.3", "" + asrState.routeIndex, "2", null);

            if (routeResultView.switchRoute(asrState.routeIndex)) {
                showVoiceMessage("切换成功");
            }
        }
    }

    /**
     * Records only when the planner's entry type is 38, which sendPlaceChoice sets. Success logs
     * the plan mode and route count; failure logs only the plan mode.
     */
    private void statRoutePersonalize(boolean calcSuccess, int routeCount) {
        if (BNRoutePlaner.getInstance().getEntryType() == 38) {
            int mode = getCurrentPlanMode();
            if (calcSuccess) {
                com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.1.3", "" + mode, "" + routeCount, null);
            } else {
                com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.1.2", "" + mode, null, null);
            }
        }
    }

    private void statRouteOpenNavi(int selRouteIndex) {
        if (BNRoutePlaner.getInstance().getEntryType() == 38) {
            int mode = getCurrentPlanMode();
            // The index is logged 1-based, so route 0 is reported as "1".
            com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.k.1.4", "" + (selRouteIndex + 1), "" + mode, null);
        }
    }

    /**
     * Reads usVoiceContent and bVoiceFixSucc for the current route; missing keys give an empty
     * string and false. In both branches, empty text logs an error, stops the assistant and skips
     * statistics. When the flag is false, the text is spoken with no follow-up and a failure is
     * recorded. When it is true, the text is spoken with a follow-up, context 0 for one route or 1
     * otherwise, and the route count is recorded.
     */
    private void onVoiceRouteResult() {
        Bundle bundle = new Bundle();
        int centerHeight = routeResultView.getCurrentRouteIndex();

        BNRouteGuider.getInstance().getRouteInfoInUniform(5, centerHeight, bundle);
        String str = "";
        if (bundle.containsKey("usVoiceContent")) {
            str = bundle.getString("usVoiceContent");
        }

        boolean voiceFixSucc = false;
        if (bundle.containsKey("bVoiceFixSucc")) {
            voiceFixSucc = bundle.getBoolean("bVoiceFixSucc");
        }

        AsrRequest.AsrRequestBuilder asrRequest = new AsrRequest.AsrRequestBuilder();
        if (!voiceFixSucc) {
            if (TextUtils.isEmpty(str)) {
                LogUtil.e("XDVoice", "calcRouteSuccessByVoicePersonalize words is none");
                AsrEngine.getInstance().stop();
                return;
            }
            showVoiceMessage(str);
            statRoutePersonalize( false, 0);
        } else {
            if (TextUtils.isEmpty(str)) {
                LogUtil.e("XDVoice", "calcRouteSuccessByVoicePersonalize words is none");
                AsrEngine.getInstance().stop();
                return;
            }
            int routeCount = CarDataStore.getRouteCount();

            asrRequest.playTts(true)
                    .text(str)
                    .followUp(true);
            if (routeCount == 1) {
                asrRequest.routeData(buildRouteInfoJson(0));
            } else {
                asrRequest.routeData(buildRouteInfoJson(1));
            }

            AsrEngine.getInstance().speak(asrRequest.build());
            statRoutePersonalize( true, routeCount);
        }
    }

    /**
     * Used after a PREFER recalculation finishes, it speaks the same reply as speakCalcResult.
     * When there are no tabs, nothing is spoken and the assistant is not stopped.
     */
    private void speakPreferResult() {
        String success = RoutePreferenceHelper.getInstance().getPreferenceName();
        AsrRequest.AsrRequestBuilder builder = new AsrRequest.AsrRequestBuilder();
        int routeCount = CarDataStore.getRouteCount();
        Resources resources = ViewInflater.getResources();
        RouteTabData tabList = routePage.getCalcRouteResult();
        if (tabList != null && tabList.getTabCount() > 0) {
            RouteTabData.RouteTabInfo routeInfo =
                    (RouteTabData.RouteTabInfo) tabList.getTabInfos().get(0);
            String duration = TextFormatUtils.formatDuration(routeInfo.getTime());
            String distance = TextFormatUtils.formatDistance(routeInfo.getDistance());
            String name = TextFormatUtils.formatRouteName(routeInfo.getPrefer());
            String response = "";
            String context = "";
            if (routeCount == 1) {
                response = resources.getString(2131820995,
                        new Object[]{success, distance, duration});
                context = buildRouteInfoJson(0);
            } else {
                response = resources.getString(2131820994,
                        new Object[]{success, name, distance, duration});
                context = buildRouteInfoJson(1);
            }
            builder.followUp(true)
                    .playTts(true)
                    .text(response)
                    .routeData(context);
            AsrEngine.getInstance().speak(builder.build());
        }
    }

    /**
     * Compares intent strings exactly. The six preference intents map to the values 256, 128, 16,
     * 4, 512 and 1. An unknown intent stops the assistant and plays an unsupported notice.
     */
    @Override
    public void attachListener(VoiceCommand asrState) {
        if (TextUtils.equals(asrState.intent, "open_navigate")) {
            // Logs the planner entry type and the 1-based current route index before starting
            // navigation.
            com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("2.2", "" + BNRoutePlaner.getInstance().getEntryType(), "2", "" + (routePage.getCurrentRouteIndex()+1));
            startNavi();
        } else if (TextUtils.equals(asrState.intent, "start_light_navi")) {
            startLightNavi();
        } else if (TextUtils.equals(asrState.intent, "prefer_quicker")) {
            applyRoutePreference(256);
        } else if (TextUtils.equals(asrState.intent, "prefer_shorter")) {
            applyRoutePreference(128);
        } else if (TextUtils.equals(asrState.intent, "avoid_congestion")) {
            applyRoutePreference(16);
        } else if (TextUtils.equals(asrState.intent, "prefer_no_highway")) {
            applyRoutePreference(4);
        } else if (TextUtils.equals(asrState.intent, "prefer_highway")) {
            applyRoutePreference(512);
        } else if (TextUtils.equals(asrState.intent, "recommend_route")) {
            applyRoutePreference(1);
        } else if (TextUtils.equals(asrState.intent, "route")) {
            handleRouteSwitch(asrState);
        } else if (TextUtils.equals(asrState.intent, "personalize_route")) {
            handlePersonalizeRoute(asrState);
        } else if (TextUtils.equals(asrState.intent, "start_navi_commute")) {
            startCommuteNavi();
        } else {
            AsrEngine.getInstance().stop();
            TTSPlayerControl.playXDTTSText("暂不支持该查询", 1);
        }
    }

    @Override
    public String infoToUpload() {
        return buildRouteInfoJson(-1);
    }

    @Override
    public void onEvent(Object message) {
        if (message instanceof ModeItem) {
            ModeItem msg = (ModeItem) message;
            if (msg.getMode() == 0) {
                return;
            }
            int mode = msg.getMode();
            // 1: route calculation failed, 2: route calculation finished
            switch (mode) {
                case 1:
                        if (pendingAction == PreferenceMode.PREFER) {
                            announceCalcFailure();
                        } else if (pendingAction == PreferenceMode.PERSONALIZE) {
                            speakRouteInfo();
                        }
                        break;
                case 2:
                        if (pendingAction == PreferenceMode.PREFER) {
                            speakPreferResult();
                        } else if (pendingAction == PreferenceMode.PERSONALIZE) {
                            onVoiceRouteResult();
                        }
                    break;
                default:
                    AsrEngine.getInstance().stop();
            }

            // Unregisters and resets to DEFAULT after every nonzero mode, so a later mode 1 or 2
            // event, if still delivered, finds DEFAULT and speaks nothing.
            MessageBus.getInstance().unregister(this);
            pendingAction = PreferenceMode.DEFAULT;
        }
    }

    @Override
    public void release() {
        MessageBus.getInstance().unregister(this);
    }

    @Override
    public String getName() {
        return null;
    }
}
