/*
 * Drives route recalculation and spoken feedback from voice commands on the car route result
 * screen. handleVoiceCommand maps a parsed intent to one of three outcomes: opening navigation, a
 * preference recalculation through startCalcWithPreference and startPreferCalc, or an
 * unsupported-query prompt. A recalculation sets the mode field and registers this object on the
 * MessageBus for ModeItem events. onEvent then speaks a failure or announces the result according
 * to mode, unregisters, and resets mode to DEFAULT. Route data for speech comes from the static
 * CarDataStore and the constructor's UI context, and all speech goes through the shared AsrEngine.
 */
package navigation.voice;

import com.baidu.BaiduMap.R;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.asr.AsrRequest;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.asr.busi.VoiceAsrCarPreferHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferenceHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.model2.ModeItem;

import org.json.JSONArray;
import org.json.JSONObject;

import app.upload.info.PreferenceMode;
import app.carresult.CarResultUiContext;
import app.format.CarDataStore;
import app.format.TextFormatUtils;
import app.navi.scene.VoiceCommand;
import inflater.ViewInflater;

/**
 * 语音听控算路流程
 */
public class VoiceRouteHandler implements MessageBus.MessageListener {

    /**
     * Supplies the current route node and the tab model, and receives the title, display mode and
     * route-plan calls. It is used without null checks throughout.
     */
    private final CarResultUiContext callback;
    /**
     * Set to PREFER by startPreferCalc and back to DEFAULT by onEvent. While it is DEFAULT, the
     * state 1 and 2 branches of onEvent speak nothing.
     */
    private PreferenceMode mode = PreferenceMode.DEFAULT;

    public VoiceRouteHandler(CarResultUiContext callback) {
        this.callback = callback;
    }

    /**
     * Refuses with a spoken prompt when routes are planned offline, that is, when
     * isOnlineRoutePlan is false and the plan-mode setting equals 2. Otherwise it merges the 0x20
     * flag into the requested value and stores it with setCarPrefer only when it differs from the
     * current preference. It starts the calculation in either case, so repeating the current
     * preference still recalculates.
     */
    private void startCalcWithPreference(int routePreference) {
        if (!CarDataStore.isOnlineRoutePlan() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            speakText("离线算路，该功能不支持");
            return;
        }
        int targetPref = mergePreferenceFlag(routePreference);
        if (isPreferenceChanged(targetPref)) {
            VoiceAsrCarPreferHelper.setCarPrefer(targetPref);
        }
        startPreferCalc(targetPref);
    }

    /**
     * Reads the guider's uniform route info for arguments 5 and 0 and speaks its usVoiceContent.
     * When that key is missing, speakText receives an empty string and stops the engine instead.
     */
    private void speakRouteInfo() {
        Bundle bundleOut = new Bundle();
        BNRouteGuider.getInstance()
                .getRouteInfoInUniform(5, 0, bundleOut);
        if (bundleOut.containsKey("usVoiceContent")) {
            speakText(bundleOut.getString("usVoiceContent"));
        } else {
            speakText("");
        }
    }

    private void speakCalcFailure() {
        speakText("算路失败，请稍后重试");
    }

    /**
     * Uses the first route's title and the first route id, so CarDataStore must hold at least one
     * route or getRouteIds()[0] throws. Driving is stopped before startRoutePlan is called with
     * type 4 and the inverse of the phone-state declaration setting.
     */
    private void openNavigation() {
        String modeTitle = CarDataStore.getMrsl(CarDataStore.getCars(), 0);
        callback.setCarResultTitle(modeTitle);
        callback.setDisplayMode(0);
        String defaultSelectRouteId = CarDataStore.getRouteIds()[0];
        callback.stopDriving();
        callback.startRoutePlan(4,
                !BNSettingManager.isPhoneStateDeclareShow(), 0, modeTitle, defaultSelectRouteId);
    }

    /**
     * Builds the route page payload passed to AsrRequest.routeData: one object per route with
     * label, distance, duration, mrsl and, when present, route_md5. Callers pass 0 for a single
     * route and 1 for several, while -1 leaves the context key out. Any exception is printed and
     * the JSON built so far is returned, so a failure midway yields a partial route_list or none.
     */
    public static String buildRouteListJson(int context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pgname", "RoutePage");
            jsonObject.put("pgid", "RouteResultScene");
            jsonObject.put("pgtype", "car_result");
            jsonObject.put("route_session_id", "");
            JSONArray routeListArray = new JSONArray();
            Cars carResult = CarDataStore.getCars();
            for (int i = 0; i < CarDataStore.getRouteCount(); i++) {
                JSONObject routeJson = new JSONObject();
                routeJson.put("route_label_name",
                        CarDataStore.getRouteLabelName(carResult, i));
                routeJson.put("distance",
                        CarDataStore.getDistance(carResult, i));
                routeJson.put("duration",
                        CarDataStore.getDuration(carResult, i));
                routeJson.put("mrsl",
                        CarDataStore.getMrsl(carResult, i));

                // Reads the route again from CarDataStore rather than from carResult. The md5 is
                // added only when the route reports one, so consumers must treat route_md5 as
                // optional.
                Cars.Content.Routes currentRoute =
                        CarDataStore.getCars().getContent().getRoutes(i);
                if (currentRoute != null && currentRoute.hasRouteMd5()) {
                    routeJson.put("route_md5", currentRoute.getRouteMd5());
                }
                routeListArray.put(routeJson);
            }
            jsonObject.put("route_list", routeListArray);
            if (context != -1) {
                jsonObject.put("context", context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private boolean isPreferenceChanged(int routePreference) {
        return routePreference != RoutePreferenceManager.getInstance().getPreference();
    }

    // Carries the 0x20 flag of the current preference over to the new one
    private int mergePreferenceFlag(int routePreference) {
        int oldPreference = RoutePreferenceManager.getInstance().getPreference();
        // For example, current 33 (0x21) and request 256 give 288 (0x120), while current 1 and
        // request 256 give 256 unchanged.
        if ((oldPreference & 0x20) != 0) {
            routePreference |= 32;
        }
        return routePreference;
    }

    /**
     * Null or empty text stops the engine instead of speaking. Otherwise the text plays as TTS
     * with followUp false, so no listening follows.
     */
    private void speakText(String text) {
        AsrRequest mAsrRequest;
        if (TextUtils.isEmpty(text)) {
            AsrEngine.getInstance().stop();
            return;
        }
        mAsrRequest = new AsrRequest.AsrRequestBuilder()
                .playTts(true)
                .followUp(false)
                .text(text)
                .build();
        AsrEngine.getInstance().speak(mAsrRequest);
    }

    /**
     * Announces the first tab of the route model with the current preference name, distance and
     * duration. With several routes, the multi-route template also includes that tab's route name.
     * Nothing is spoken, and the engine is left as it is, when the model is null or has no tabs.
     */
    private void announceRouteResult() {
        String mRouteType = RoutePreferenceHelper.getInstance().getPreferenceName();
        AsrRequest.AsrRequestBuilder builder;
        AsrRequest mAsrRequest;
        builder = new AsrRequest.AsrRequestBuilder();
        int routeCount = CarDataStore.getRouteCount();
        RouteTabData model = callback.getCarRouteModel();
        if (model != null && model.getTabCount() > 0) {
            int position = 0;
            RouteTabData.RouteTabInfo info = (RouteTabData.RouteTabInfo) model.getTabInfos().get(position);
            String timeStr = TextFormatUtils.formatDuration(info.getTime());
            String routeStr = TextFormatUtils.formatDistance(info.getDistance());
            String label = TextFormatUtils.formatRouteName(info.getPrefer());
            String caption;
            String json;
            Resources res = ViewInflater.getResources();
            if (routeCount == 1) {
                json = buildRouteListJson(0);
                caption = res.getString(
                        R.string.lightnavi_voice_control_prompt_single,
                        mRouteType, routeStr, timeStr);
            } else {
                json = buildRouteListJson(1);
                caption = res.getString(
                        R.string.lightnavi_voice_control_prompt_multipile,
                        mRouteType, label, routeStr,
                        timeStr);
            }
            // Unlike speakText, followUp is true here, keeping the conversation open after the
            // caption, and the route list JSON is attached.
            builder.followUp(true)
                    .playTts(true)
                    .text(caption)
                    .routeData(json);
            mAsrRequest = builder.build();
            AsrEngine.getInstance().speak(mAsrRequest);
        }
    }

    /**
     * Sets mode before registering, so the ModeItem event that reports this calculation is handled
     * as PREFER. The current route node gets entry type 24 and the new preference and goes back
     * through addRouteNode. getCurrentRouteNode must not return null.
     */
    private void startPreferCalc(int preferenceValue) {
        mode = PreferenceMode.PREFER;
        RouteInfo routeInfo = callback.getCurrentRouteNode();
        routeInfo.setEntryType(24);
        routeInfo.setPreference(preferenceValue);
        callback.addRouteNode(routeInfo);
        MessageBus.getInstance().register(this, ModeItem.class);
    }

    /**
     * Speaks usVoiceContent from the guider's uniform route info. When bVoiceFixSucc is true, the
     * speech keeps the conversation open and carries the route list JSON (context 0 for one route,
     * 1 otherwise). When it is false, the content plays as plain TTS. Empty content stops the
     * engine in both cases.
     */
    private void handlePersonalizeResult() {
        String speakContent = "";
        boolean isVoiceFixSucc = false;
        Bundle bundleOut = new Bundle();
        BNRouteGuider.getInstance()
                .getRouteInfoInUniform(5, 0, bundleOut);
        if (bundleOut.containsKey("usVoiceContent")) {
            speakContent = bundleOut.getString("usVoiceContent");
        }
        if (bundleOut.containsKey("bVoiceFixSucc")) {
            isVoiceFixSucc = bundleOut.getBoolean("bVoiceFixSucc");
        }
        AsrRequest mAsrRequest;
        AsrRequest.AsrRequestBuilder builder = new AsrRequest.AsrRequestBuilder();
        if (isVoiceFixSucc) {
            if (TextUtils.isEmpty(speakContent)) {
                SwitchableLog.log("XDVoice", "calcRouteSuccessByVoicePersonalize words is none");
                AsrEngine.getInstance().stop();
            } else {
                int routeCount = CarDataStore.getRouteCount();
                String json;
                builder.playTts(true)
                        .text(speakContent)
                        .followUp(true);
                if (routeCount == 1) {
                    json = buildRouteListJson(0);
                } else {
                    json = buildRouteListJson(1);
                }
                builder.routeData(json);
                mAsrRequest = builder.build();
                AsrEngine.getInstance().speak(mAsrRequest);
            }
        } else {
            if (TextUtils.isEmpty(speakContent)) {
                SwitchableLog.log("XDVoice", "calcRouteSuccessByVoicePersonalize words is none");
                AsrEngine.getInstance().stop();
            } else {
                speakText(speakContent);
            }
        }
    }

    /**
     * Gives the same announcement as announceRouteResult, but fetches the resources before the
     * model check. It is the success path for PREFER in onEvent.
     */
    private void announcePreferResult() {
        String mRouteType = RoutePreferenceHelper.getInstance().getPreferenceName();
        AsrRequest.AsrRequestBuilder builder;
        AsrRequest mAsrRequest;
        builder = new AsrRequest.AsrRequestBuilder();
        int routeCount = CarDataStore.getRouteCount();
        Resources res = ViewInflater.getResources();
        RouteTabData model = callback.getCarRouteModel();
        if (model != null && model.getTabCount() > 0) {
            int position = 0;
            RouteTabData.RouteTabInfo info = (RouteTabData.RouteTabInfo) model.getTabInfos().get(position);
            String timeStr = TextFormatUtils.formatDuration(info.getTime());
            String routeStr = TextFormatUtils.formatDistance(info.getDistance());
            String label = TextFormatUtils.formatRouteName(info.getPrefer());
            String caption;
            String json;
            if (routeCount == 1) {
                json = buildRouteListJson(0);
                caption = res.getString(
                        R.string.lightnavi_voice_control_prompt_single,
                        mRouteType, routeStr, timeStr);
            } else {
                json = buildRouteListJson(1);
                caption = res.getString(
                        R.string.lightnavi_voice_control_prompt_multipile,
                        mRouteType, label, routeStr,
                        timeStr);
            }
            builder.followUp(true)
                    .playTts(true)
                    .text(caption)
                    .routeData(json);
            mAsrRequest = builder.build();
            AsrEngine.getInstance().speak(mAsrRequest);
        }
    }

    /**
     * Maps each preference intent to a fixed value, for example prefer_quicker to 256 and
     * recommend_route to 1, and passes it to startCalcWithPreference. open_navigate starts route
     * planning and then stops the engine. Any other intent, including a null one, stops the engine
     * and plays the unsupported-query prompt with argument 1.
     */
    public void handleVoiceCommand(String text) {
        VoiceCommand command = VoiceCommand.parse(text);
        if (TextUtils.equals(command.intent, "open_navigate")) {
            openNavigation();
            AsrEngine.getInstance().stop();
        } else if (TextUtils.equals(command.intent, "prefer_quicker")) {
            startCalcWithPreference(256);
        } else if (TextUtils.equals(command.intent, "prefer_shorter")) {
            startCalcWithPreference(128);
        } else if (TextUtils.equals(command.intent, "avoid_congestion")) {
            startCalcWithPreference(16);
        } else if (TextUtils.equals(command.intent, "prefer_no_highway")) {
            startCalcWithPreference(4);
        } else if (TextUtils.equals(command.intent, "prefer_highway")) {
            startCalcWithPreference(512);
        } else if (TextUtils.equals(command.intent, "recommend_route")) {
            startCalcWithPreference(1);
        } else {
            AsrEngine.getInstance().stop();
            TTSPlayerControl.playXDTTSText("暂不支持该查询", 1);
        }
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Ignores anything that is not a ModeItem, and ignores mode 0 while leaving the listener
     * registered. Mode 1 leads to the failure speech and mode 2 to the result announcement, each
     * according to the pending mode. Any other value stops the engine.
     */
    @Override
    public void onEvent(Object data) {
        if (data instanceof ModeItem) {
            ModeItem eventItem = (ModeItem) data;
            if (eventItem.getMode() == 0) {
                return;
            }
            int state = eventItem.getMode();
            switch (state) {
                case 1:
                    if (mode == PreferenceMode.PREFER) {
                        speakCalcFailure();
                    } else if (mode == PreferenceMode.PERSONALIZE) {
                        speakRouteInfo();
                    }
                    break;
                case 2:
                    if (mode == PreferenceMode.PREFER) {
                        announcePreferResult();
                    } else if (mode == PreferenceMode.PERSONALIZE) {
                        handlePersonalizeResult();
                    }
                    break;
                default:
                    AsrEngine.getInstance().stop();
                    break;
            }
            // Unregistering here makes each registration handle one result. After any nonzero
            // mode, the listener is removed and mode stays DEFAULT until the next startPreferCalc.
            MessageBus.getInstance().unregister(this);
            mode = PreferenceMode.DEFAULT;
        }
    }
}
