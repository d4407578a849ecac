/*
 * Builds the parameters for a speech-recognition session, starts, stops or cancels recognition
 * through the shared VoiceAsrExecutor, and turns the executor's callbacks into VoiceEventListener
 * events. start() first fills two JSON strings, paramsJson from the bundle and app state and
 * deviceParamsJson from device and location state. It then puts them into a parameter map with
 * audio, VAD and trigger settings, and either starts recognition at once or after a spoken reply.
 * While recognition runs, the callbacks update the shared fields (partial text, volume, the asrLog
 * statistics object and the current VoiceResult). onFinishResult then completes the result with
 * the error fields and hands it to the listener.
 */
package com.baidu.mapframework.voice.sdk.core;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.voice2.utils.VoiceTipHelper;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.voice.sdk.VoiceConstant;
import com.baidu.mapframework.voice.sdk.VoiceEventListener;
import com.baidu.mapframework.voice.sdk.common.VoiceConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceStats;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpService;
import com.baidu.mapframework.voice.widget.VoiceMusicView;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.util.NativeDiagnostics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.model.VoiceKeyboardModel;

/**
 * Registered as the executor's AsrCallback when constructed, so recognition events land in the
 * overridden methods below. The listener must be set before recognition starts, because every
 * callback calls it without a null check.
 */
public class VoiceAsrSession implements AsrCallback {

    /**
     * The current recognition result, set by an nlu_result payload, by a completed third_result
     * sequence, or through setResult. Its mmsSession is copied into the next start's parameters.
     */
    private VoiceResult result = null;
    public VoiceEventListener listener;
    /**
     * Latest best_result text from a partial_result or final_result callback. It is passed to the
     * listener on every partial callback, and is null until the first one arrives.
     */
    private String partialResult;
    protected int volumePercent;
    private String paramsJson;
    private String deviceParamsJson;
    /**
     * Statistics fields collected across callbacks: onLog adds key/value pairs, and the
     * VoiceStatistics calls in the other callbacks read it. This class only adds to it and never
     * replaces it.
     */
    private JSONObject asrLog = new JSONObject();
    /**
     * Armed by asrReady so that only the first non-blank partial text after it triggers the
     * third-result report and the statistics flush.
     */
    private boolean awaitingFirstPartial = false;

    private boolean useNlp = true;
    /**
     * State for accumulateResult. It is true while no third_result sequence is open, and false
     * after a long chunk has opened pendingResultBuffer.
     */
    private boolean accumulating = true;
    private StringBuffer pendingResultBuffer;
    private static final Object vadLibName = "libesis_vad_nearfield.pkg.so";

    public VoiceAsrSession() {
        super();
        // The executor is a shared instance, so the callbacks it delivers come to the session that
        // registered itself there.
        VoiceAsrExecutor.getInstance().setAsrCallback(this);
    }

    /**
     * Fills paramsJson, which start() sends as decoder-server.pam. Any exception stops the filling
     * at that step, and the JSON keeps only the keys put before it. With a null bundle, every
     * bundle-derived value stays an empty string or false.
     */
    private void buildConfigParams(Bundle bundle) {
        boolean firstIn = false;
        String prevDomain = "";
        String currentDomain = "";
        String params = "";
        String clientData = "";
        String map_context = "";
        String routeSearchType = "";
        String desc = "";
        String ctrlInfo = "";
        String oldVoice = "";
        String pname = "";
        if (bundle != null) {
            firstIn = bundle.getBoolean("first_in", false);
            prevDomain = bundle.getString("prev_domain", "");
            currentDomain = bundle.getString("current_domain", "");
            params = bundle.getString("params", "");
            bundle.getString("entry_source", "");
            clientData = bundle.getString("map_client_data", "");
            map_context = bundle.getString("map_context", "");
            routeSearchType = bundle.getString("route_search_type", "");
            desc = bundle.getString("desc", "");
            ctrlInfo = bundle.getString("control_info", "");
            oldVoice = bundle.getString("old_voice", "");
            pname = bundle.getString("pname", "");
        }

        JSONObject json = new JSONObject();
        try {
            json.put("smart_mode", GlobalConfig.getInstance().isVoiceSmartModeOn() ? 1 : 0);
            json.put("server", "lbs_parser");
            json.put("map_cuid", SysOSAPIv2.getInstance().getCuid());
            if (result != null && result.mmsSession != null) {
                json.put("mms_session", result.mmsSession);
            }
            json.put("map_version", "15.7.101");
            json.put("map_cv", SysOSAPIv2.getInstance().getVersionName());
            json.put("map_os", "android");
            // The current location is read separately for city, latitude, longitude and address,
            // so each call goes back to LocationManager.
            json.put("map_my_cityid", LocationManager.getInstance().getCurLocation(null).cityCode);
            json.put("map_level", MapInfoProvider.getMapInfo().getMapLevel());
            json.put("map_bound", MapInfoProvider.getMapInfo().getMapBound().toQuery());
            json.put("map_my_speed", VoiceSdkHelper.getCurrentSpeed());
            json.put("currentPosture", AimeManager.getInstance().getCurrentPosture());
            json.put("map_my_latitude", LocationManager.getInstance().getCurLocation(null).latitude);
            json.put("map_my_longitude", LocationManager.getInstance().getCurLocation(null).longitude);
            json.put("loc_addr", LocationManager.getInstance().getCurLocation(null).addr);
            json.put("map_client_data", clientData);
            json.put("map_business_params", params);
            String roamCityId = GlobalConfig.getInstance().getRoamCityId() + "";
            json.put("map_city_id", roamCityId);
            json.put("current_domain", currentDomain);
            // Carries the account's login field, which is why start() removes decoder-server.pam
            // before logging the parameters.
            json.put("bduss", AccountManager.getInstance().getAccountField(""));
            json.put("prev_domain", prevDomain);
            json.put("first_in", firstIn ? "1" : "0");
            json.put("map_context", map_context);
            json.put("bluetooth", VoiceSdkHelper.isBluetoothConnected() ? "1" : "0");
            json.put("route_search_type", routeSearchType);
            json.put("tts_version", NavTtsManager.getInstance().getTtsVersion());
            json.put("desc", desc);
            if (!TextUtils.isEmpty(pname)) {
                json.put("pname", pname);
            }
            json.put("control_info", ctrlInfo);
            json.put("phoneinfo", SysOSAPIv2.getInstance().getPhoneInfoUrl());
            json.put("old_voice", oldVoice);
            json.put("channel", CstmConfigFunc.getMarket(
                    TaskManagerFactory.getTaskManager().getContext()));

            // Each key of the current special-voice bundle is copied straight into the JSON and
            // can overwrite a key set above with the same name.
            BaseBundle specVoiceInfo = MapTTSPlayer.getInstance().getCurSpecVoiceInfo();
            if (specVoiceInfo != null) {
                for (String key : specVoiceInfo.keySet()) {
                    json.put(key, specVoiceInfo.get(key));
                }
            }

            /*
             * 收集并上传APP的Agent列表信息
             */
            if (Preferences.build(BaiduMapApplication.getInstance()).getBoolean("agent", true)) {
                // Agents are gathered only when the "agent" preference is on, which is the
                // default. The stored object's "agents" string must parse as a JSON array, or the
                // exception ends the parameter building here.
                JSONObject storedAgents = Preferences.build(BaiduMapApplication.getInstance()).getJSON("agents");
                if (storedAgents != null && storedAgents.length() > 0) {
                    JSONObject agentsJson = new JSONObject();
                    String strAgentsJson = storedAgents.optString("agents");
                    JSONArray serverAgents = new JSONArray(strAgentsJson);
                    agentsJson.put("serverAgents", serverAgents);

                    // Only entries with a non-empty cid that is installed as a package on the
                    // device become client agents. For each one, buildAgentInfo adds its package
                    // name and version.
                    ArrayList<VoiceKeyboardModel.VoiceKeyboardEntry> entries = VoiceSdkHelper.parseAgents(storedAgents);
                    if (entries != null && !entries.isEmpty()) {
                        JSONArray clientAgents = new JSONArray();
                        for (VoiceKeyboardModel.VoiceKeyboardEntry e : entries) {
                            if (e == null || TextUtils.isEmpty(e.cid)) {
                                continue;
                            }
                            if (!isPackageInstalled(e.cid)) {
                                continue;
                            }
                            JSONObject agent = buildAgentInfo(e);
                            clientAgents.put(agent);
                        }
                        if (clientAgents.length() > 0) {
                            agentsJson.put("clientAgents", clientAgents);
                        }
                    }
                    // The agents field is sent as a JSON string, not an object, and only when at
                    // least one client agent was found. A device with none of the listed packages
                    // installed sends no agents at all, even if server agents exist.
                    JSONArray cAgents = agentsJson.optJSONArray("clientAgents");
                    if (cAgents != null && cAgents.length() > 0) {
                        json.put("agents", agentsJson.toString());
                    }
                }
            }

            // Parses the phone-info query string to pull out abtest. For "a=1&abtest=x&b", the
            // pair "b" is skipped, and abtest becomes "x".
            String phoneInfo = SysOSAPIv2.getInstance().getPhoneInfoUrl();
            Bundle phoneB = new Bundle();
            String[] split = phoneInfo.split("&");
            for (String phoneKV : split) {
                if (TextUtils.isEmpty(phoneKV) || !phoneKV.contains("=")) {
                    continue;
                }
                // A pair such as "k=" splits into one part and is skipped. For "k=v=w" only "v" is
                // kept.
                String[] split1 = phoneKV.split("=");
                if (split1 != null && split1.length > 1) {
                    phoneB.putString(split1[0], split1[1]);
                }
            }

            // When the query has no abtest pair this is null. The UI controller field becomes
            // null, and org.json drops the key instead of storing a null.
            String abTest = phoneB.getString("abtest");

            VoiceUIController.getInstance().abtest = abTest;
            json.put("abtest", abTest);

            String voiceRecinfo = "";

            // The recommendation info comes from the wake-up tip data when there is any, and
            // otherwise an empty string is sent.
            if (VoiceWakeUpManager.getInstance().tipData != null) {
                voiceRecinfo = VoiceWakeUpManager.getInstance().tipData.recinfo;
            }
            json.put("voice_recinfo", voiceRecinfo);

            // The page class name comes from the top of the container activity's page stack, and
            // the empty-stack check keeps peek from throwing.
            BaseTask baseTask = (BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity();
            Stack<Page> pageStack = baseTask.getPageStack();
            if (pageStack != null && !pageStack.isEmpty()) {
                BasePage page = (BasePage) pageStack.peek();
                if (page != null) {
                    json.put("page_class_name", page.getClass().getSimpleName());
                }
            }

            Activity act = baseTask;
            // Now-playing audio state is reported only when the music view exists and earlier
            // recognized text is stored. The text must be JSON, or the exception skips this step
            // and everything after it.
            if (act != null && !act.isFinishing()) {
                VoiceMusicView musicView = (VoiceMusicView) act.findViewById(R.id.voice_music);
                if (musicView != null && !TextUtils.isEmpty(VoiceSdkHelper.lastRecognizedText)) {
                    VoiceMusicView.ControlState curState = musicView.getCurrentStatus();
                    // The completed, empty and closed states report nothing. Every other state
                    // sends the stored JSON with its status in lower case, for example PLAYING
                    // becomes "playing", plus the view's pname, channel_id and program_id.
                    switch (curState) {
                        case COMPLETE_GONE:
                        case COMPLETE_VISIBLE:
                        case NULL:
                        case CLOSE:
                            break;
                        default:
                            HashMap<String, String> mapParams = musicView.getParams();

                            JSONObject agent = new JSONObject(VoiceSdkHelper.lastRecognizedText);
                            agent.put("status", curState.toString().toLowerCase());
                            if (mapParams != null && !mapParams.isEmpty()) {
                                agent.put("pname", mapParams.get("pname"));
                                agent.put("channel_id", mapParams.get("channel_id"));
                                agent.put("program_id", mapParams.get("program_id"));
                            }
                            json.put("audio", agent);
                            break;
                    }
                }
            }

            // Reading the wake-up flag also clears it, so only one session reports entry_source
            // "1" per wake-up. If an earlier step threw, the flag stays set for the next start.
            if (VoiceWakeUpManager.getInstance().getIsWakeUp()) {
                VoiceWakeUpManager.getInstance().setIsWakeUp(false);
                json.put("entry_source", "1");
            }
        } catch (Exception e) {
            VoiceLogger.debug("buildConfigParams Exception e = " + e);
        }
        // Assigned outside the try, so a partial JSON is still sent when a step failed.
        this.paramsJson = json.toString();
    }


    /**
     * Fills deviceParamsJson, sent as decoder-server-dep.pam: city, roaming city, phone type, top
     * page name, speed and Bluetooth state. Unlike paramsJson, Bluetooth is an int here, and
     * navigate is always 0.
     */
    private void buildConfigSDKParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("map_my_cityid", LocationManager.getInstance().getCurLocation(null).cityCode);
            json.put("map_my_cityname", LocationManager.getInstance().getCurLocation(null).city);

            json.put("map_city_id", "" + GlobalConfig.getInstance().getRoamCityId());
            json.put("map_city_name", "" + GlobalConfig.getInstance().getRoamCityName());

            json.put("mb", SysOSAPIv2.getInstance().getPhoneType());

            BaseTask baseTask = (BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity();
            Stack<Page> pageStack = baseTask.getPageStack();
            if (pageStack != null) {
                // There is no isEmpty check here. With an empty stack, peek throws, the catch ends
                // the building, and speed and Bluetooth are then left out.
                BasePage page = (BasePage) pageStack.peek();
                if (page != null) {
                    String pageName = page.getClass().getSimpleName();
                    json.put("pgname", pageName);
                }
            }

            json.put("map_my_speed", VoiceSdkHelper.getCurrentSpeed());

            json.put("bluetooth", VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);

            json.put("navigate", 0);
        } catch (Exception e) {
            VoiceLogger.debug("buildConfigSDKParams Exception e = " + e);
        }
        this.deviceParamsJson = json.toString();
    }

    /**
     * 开始语音回调
     */
    @Override
    public void asrBegin() {
        // Called when speech begins. The report, the listener and the statistics call run in this
        // order, on the same asrLog.
        VoiceStats.reportAsrStart();
        listener.onSpeechBegin();
        VoiceStatistics.startSpeak(asrLog);
    }

    /**
     * 停止录音回调.
     */
    @Override
    public void asrEnd() {
        // Called when recording stops. The statistics record this as an automatic end of speech.
        VoiceStats.reportAsrReady();
        listener.onSpeechEnd();
        VoiceStatistics.recordAutoEnd(asrLog);
    }

    @Override
    public void asrReady() {
        // Called when the recorder is ready. It arms awaitingFirstPartial before notifying the
        // listener, so a partial arriving right after onReady is still counted as the first.
        VoiceStats.reportPartialResult(asrLog.toString());
        VoiceStatistics.recorderWork(asrLog);
        awaitingFirstPartial = true;
        listener.onReady();
    }

    @Override
    public void onLog(String log) {
        // The log string is a query of '&'-separated pairs. Each pair that splits on '=' into
        // exactly two parts, such as "mode=1", is stored in asrLog under its key. A later pair
        // with the same key overwrites the earlier one.
        if (TextUtils.isEmpty(log)) {
            return;
        }

        String[] split = log.split("&");
        if (log.length() == 0) {
            return;
        }

        try {
            for (int i = 0; i < log.length(); i++) {
                String[] split2 = split[i].split("=");
                if (split2.length > 1 && split2.length == 2) {

                    asrLog.put(split2[0], split2[1]);
                }
            }
        } catch (Exception e) {

        }
        VoiceLogger.info("addAsrLog=" + asrLog.toString());

    }


    /**
     * 实时输出识别结果回调.
     */
    @Override
    public void onPartialResult(String type, byte[] data) {
        // type is a JSON header whose result_type picks how data is handled. An empty type or a
        // JSON error skips all branches, but the listener below still gets the previous partial
        // text.
        if (!TextUtils.isEmpty(type)) {
            try {
                JSONObject jsonObject = new JSONObject(type);
                String esr_result_type = jsonObject.getString("result_type");
                // An nlu_result payload in data is UTF-8 JSON that is parsed straight into a new
                // semantic result, replacing the current one.
                if (esr_result_type.equals("nlu_result")) {
                    String jsonString = new String(data);
                    if (!TextUtils.isEmpty(jsonString)) {
                        JSONObject json = new JSONObject(jsonString);
                        result = VoiceResultParser.parseSemanticResult(json);
                    }
                }
                if (esr_result_type.equals("partial_result")) {
                    partialResult = jsonObject.getString("best_result");
                    // Only the first non-blank partial since asrReady fires the third-result
                    // report and the statistics flush. Text of just spaces leaves the flag armed.
                    if (awaitingFirstPartial && !TextUtils.isEmpty(partialResult.trim())) {
                        awaitingFirstPartial = false;
                        VoiceStats.reportThirdResult();
                        VoiceStatistics.flushData(asrLog);
                    }
                    VoiceLogger.debug("handleVoiceResult partial_result = " + partialResult);
                }
                if (esr_result_type.equals("final_result")) {
                    partialResult = jsonObject.getString("best_result");
                    VoiceStats.reportFinalResult(partialResult);
                    VoiceLogger.debug("handleVoiceResult final_result = " + partialResult);

                    ControlLogStatistics.getInstance().addLog("voiceRobot.finsihRecognize");
                }
                // Payload chunks of a third_result are collected by accumulateResult until a short
                // chunk ends the sequence. The return value is not used here.
                if (esr_result_type.equals("third_result")) {
                    accumulateResult(data, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Called for every callback, including nlu_result and third_result, each time with the
        // last best_result text.
        listener.onPartial(partialResult);
    }

    // 跳过每段数据的前12字节，拼接分段返回的结果JSON
    private String accumulateResult(byte[] data, String partialResult) {
        // Each chunk has a 12-byte header. Chunks longer than 12 bytes carry body text, and a
        // chunk of 12 bytes or less closes the sequence. For chunks of 40, 30 and 12 bytes of
        // single-byte text, the buffer gets 28 characters, then 18 more, and the 12-byte chunk
        // parses the 46 characters.
        String result = partialResult;
        // The append step is checked before the opening step. The chunk that opens a sequence
        // therefore sets accumulating to false without also being appended, and so is stored only
        // once.
        if (accumulating == false && data.length > 12) {
            String thirdJsonString = new String(data);
            result = thirdJsonString.substring(12, thirdJsonString.length());
            pendingResultBuffer.append(result);
        }
        // The first long chunk of a sequence starts a fresh buffer, which drops any text kept from
        // an earlier sequence.
        if (accumulating == true && data.length > 12) {
            accumulating = false;
            int residualSize = data.length - 12;
            if (residualSize > 0) {
                String thirdJsonString = new String(data, 12, residualSize);
                pendingResultBuffer = new StringBuffer(thirdJsonString);
            }
        }
        // A short chunk arriving before any long chunk does nothing, because the buffer is still
        // null.
        if (pendingResultBuffer != null && data.length <= 12) {
            accumulating = true;
            result = pendingResultBuffer.toString();
            if (!TextUtils.isEmpty(pendingResultBuffer.toString())) {
                VoiceStats.reportAsrFinish(this.partialResult);
                try {
                    // When the buffered text is not valid JSON, the parse exception is ignored.
                    // The shared VoiceResult instance then stands in, so result is never left null
                    // here.
                    this.result = VoiceResult.getInstance().createFromJSON(new JSONObject(pendingResultBuffer.toString()));
                } catch (JSONException e) {
                }
                if (this.result == null) {
                    this.result = VoiceResult.getInstance();
                }
                // The raw joined JSON is also kept on the result, whether or not it parsed.
                this.result.resultsJson = pendingResultBuffer.toString();
            }
        }

        return result;
    }

    @Override
    public void onFinishResult(String type) {
        VoiceLogger.debug("handleFinish = " + type);
        NavLogger.TTS.log("XDVoice", "handleFinish = " + type);

        // The controller is marked not ready before anything else, including the empty-type path.
        VoiceController.getInstance().setReady(false);

        if (!TextUtils.isEmpty(type)) {
            try {
                JSONObject jsonObject = new JSONObject(type);
                int errorNo = jsonObject.optInt("error", 0);
                int subError = jsonObject.optInt("sub_error", 0);
                String errorDesc = jsonObject.optString("desc", "");

                // A non-zero error, or no result at all, replaces the result with the shared
                // VoiceResult after a reset. A successful finish keeps the result built from the
                // NLU or third_result payloads.
                if (errorNo == 0 && result != null) {
                } else {
                    VoiceResult.getInstance().reset();
                    result = VoiceResult.getInstance();
                }

                // Without NLP, the shared result is reset, and the last best_result text becomes
                // rawText on the current result.
                if (!useNlp) {
                    VoiceResult.getInstance().reset();
                    this.result.rawText = this.partialResult;
                }
                this.result.error = errorNo;
                this.result.subError = subError;
                this.result.errorDesc = errorDesc;

                // When agents are enabled and the result lists any agent, the method returns
                // without calling onFinish. This return also skips the sdkFinish statistics call
                // below.
                if (VoiceSdkHelper.isAgentEnabled()
                        && result.agentList != null && !result.agentList.isEmpty()) {
                    return;
                }
                listener.onFinish(result);
            } catch (Exception e) {
                e.printStackTrace();
                VoiceLogger.debug("handleFinish Exception e = " + e);
            }
        } else {
            // An empty finish payload still reaches the listener, as a null result.
            listener.onFinish(null);
        }

        // Reached after a normal finish, after a caught exception, and on the empty-type path.
        VoiceStatistics.sdkFinish(asrLog);
    }

    /**
     * A package counts as installed when PackageManager can return its info. NameNotFoundException
     * means it is not installed.
     */
    private boolean isPackageInstalled(String cid) {
        PackageManager packageManager = TaskManagerFactory.getTaskManager().getContext().getPackageManager();

        try {
            packageManager.getPackageInfo(cid, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Builds the package name and version fields for one agent. If the lookup fails, the exception
     * is ignored and an empty object is returned.
     */
    private JSONObject buildAgentInfo(VoiceKeyboardModel.VoiceKeyboardEntry voiceKeyboardEntry) {
        PackageManager packageManager = TaskManagerFactory.getTaskManager().getContext().getPackageManager();
        JSONObject obj = new JSONObject();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(voiceKeyboardEntry.cid, 0);

            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                int versionCode = packageInfo.versionCode;
                String packageName = packageInfo.packageName;
                obj.put("versionName", versionName);
                obj.put("versionCode", versionCode);
                obj.put("packageName", packageName);
            }

        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * 音量变化时的回调函数.
     */
    @Override
    public void onVolume(String type) {
        try {
            JSONObject jsonObject = new JSONObject(type);
            // A payload without volume-percent, or one that is not JSON, keeps the previous
            // volume, so the listener always gets a value. It gets 0 before any volume has been
            // reported.
            volumePercent = jsonObject.optInt("volume-percent", volumePercent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listener.onVolume(volumePercent);
    }

    /**
     * Packs a callback into one JSON string. For example, type 3, {"error":5} and the bytes of
     * "ok" give {"type":3,"err_no":5,"data":"ok"}. An invalid jsonString throws after type is set,
     * so the result holds only type.
     */
    public String buildResultJson(int type, String jsonString, byte[] data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                int errorNo = json.optInt("error", 0);
                jsonObject.put("err_no", errorNo);
            }
            if (data != null && data.length > 0) {
                jsonObject.put("data", new String(data));
            }
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Plays the reply text first and starts recognition only after that playback ends. If the TTS
     * state is not 2, nothing is played and recognition starts at once.
     */
    private void startAfterReplay(final HashMap<String, Object> paramMap, String inputText) {
        if (NavTtsManager.getInstance().getTtsState() == 2) {
            // The wake listener waits for the end of the utterance tagged VOICE-REPLAY-WORDS.
            // Other end events are ignored and leave the listener in place.
            VoiceTTSPlayer.getInstance().setOnTTSStateChangedListenerForWake(new VoiceTTSPlayer.PlayStateListener() {

                @Override
                public void onPlayError(int errorCode, String errorInfo) {
                    // A playback error clears this listener and restores the controller's
                    // listeners, but recognition is not started.
                    VoiceTTSPlayer.getInstance().setOnTTSStateChangedListenerForWake(null);
                    VoiceController.getInstance().initListeners();
                }

                @Override
                public void onPlayEnd(String s) {

                    if (!"VOICE-REPLAY-WORDS".equals(s)) {
                        return;
                    }

                    VoiceTTSPlayer.getInstance().setOnTTSStateChangedListenerForWake(null);
                    VoiceController.getInstance().initListeners();
                    VoiceViewInterface.Status currentStatus = VoiceUIController.getInstance().getCurrentStatus();
                    // Recognition starts only if the panel status is known and is not CANCEL,
                    // FINISH or STOP. This stops a closed panel from reopening the microphone once
                    // the reply ends. The listener used is the one held by the session at that
                    // moment.
                    if (currentStatus != VoiceViewInterface.Status.CANCEL
                            && currentStatus != null && currentStatus != VoiceViewInterface.Status.FINISH
                            && currentStatus != VoiceViewInterface.Status.STOP) {

                        VoiceAsrExecutor.getInstance().startAsr(BaiduMapApplication.getInstance(), new JSONObject(paramMap), listener);
                    }
                }

                @Override
                public void onPlayStart() {

                }
            });

            // Any running recognition is exited before the reply is played. The restart happens
            // only in onPlayEnd above.
            VoiceAsrExecutor.getInstance().exitAsr();
            VoiceTTSPlayer.getInstance().playVoiceReplayText(inputText);
        } else {
            paramMap.put("sound_start", 2131951618);
            VoiceAsrExecutor.getInstance().startAsr(BaiduMapApplication.getInstance(), new JSONObject(paramMap), listener);
        }
    }

    /**
     * 调用百度asr录音和识别接口.
     *
     * @param bundle
     */
    public boolean start(Bundle bundle) {
        if (VoiceLogger.stackTraceEnabled) {
            VoiceLogger.error("MapVoiceService", NativeDiagnostics.getStackTraceString(new Throwable()));
        }
        // Both JSON strings are rebuilt on every start and placed into the map below, so they
        // reflect the bundle and app state at this call.
        buildConfigParams(bundle);
        buildConfigSDKParams();

        HashMap<String, Object> paramMap = new HashMap<>();

        paramMap.put("feedback-log", true);
        paramMap.put("realtime-data", SysOSAPIv2.getInstance().getVersionName());
        paramMap.put("auth", Boolean.valueOf(false));
        paramMap.put("decoder-server.pam", paramsJson);
        paramMap.put("decoder-server-dep.pam", deviceParamsJson);
        paramMap.put("mic.volume-freq", 1);
        // The bundle can choose the VAD type, and any missing or empty value falls back to "dnn".
        if (bundle != null && bundle.containsKey(VoiceConstant.VAD) && !TextUtils.isEmpty(
                bundle.getString(VoiceConstant.VAD))) {
            paramMap.put(VoiceConstant.VAD, bundle.getString(VoiceConstant.VAD));
        } else {
            paramMap.put(VoiceConstant.VAD, "dnn");
        }

        boolean earlyReturn = true;
        // Early return defaults to true and is only turned off by an explicit false in the bundle.
        if (bundle != null && bundle.containsKey(VoiceConstant.EARLY_RETURN)) {
            earlyReturn = bundle.getBoolean(VoiceConstant.EARLY_RETURN, true);
        }
        // With a null bundle, useNlp keeps its value from the previous start, and it decides the
        // PID below and how onFinishResult builds the result.
        if (bundle != null) {
            this.useNlp = bundle.getBoolean("use_nlp", true);
        }

        // 传递唤醒时间
        if (bundle != null && bundle.containsKey("wakeup_time")) {
            // The wake-up time is passed on only when the bundle provides it, as a long.
            paramMap.put("wakeupTime", bundle.getLong("wakeup_time"));
        }

        if (VoiceLogger.debugEnabled) {
            paramMap.put("log_level", 8);
        }

        paramMap.put("sound_end", 2131951619);
        paramMap.put("sound_error", 2131951617);
        paramMap.put("sound_cancel", 2131951616);
        if (GlobalConfig.getInstance().isVoiceContactUploadSuccess()) {
            paramMap.put("contact", true);
        }

        // The one-shot view mode uses VAD mode 2, ASR mode 1 and a start timestamp. The old mode
        // uses VAD mode 1 and ASR mode 0. Any other mode sends no VAD mode, and its ASR mode is
        // logged as 0.
        int asrMode = 0;
        if (WakeUpService.getInstance().viewModel == VoiceViewInterface.Model.ONESHOT) {
            paramMap.put("oneshot_vad_mode", 2);
            asrMode = 1;

            // add timestamp here
            paramMap.put("asr_start_time", Long.toString(System.currentTimeMillis()));
        } else if (WakeUpService.getInstance().viewModel == VoiceViewInterface.Model.OLD) {
            asrMode = 0;
            paramMap.put("oneshot_vad_mode", 1);
        }

        try {
            HashMap<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("mode", asrMode);
            ControlLogStatistics.getInstance().
                    addLogWithArgs("voiceRobot.asrMode",
                            new JSONObject(jsonMap));
        } catch (Exception e) {
        }

        paramMap.put("infile", "");
        paramMap.put("audio_compression_type", 2);

        if (bundle != null && bundle.containsKey("playText")) {
            String playText = bundle.getString("playText");
            // Everything from the first "(le5)" marker on is cut off. For example,
            // "hello(le5)world" sends "hello", and text without the marker is sent unchanged.
            boolean mask = !TextUtils.isEmpty(playText) && playText.contains("(le5)");
            if (mask) {
                paramMap.put("wp_content", playText.substring(0, playText.indexOf("(le5)")));
            } else {
                paramMap.put("wp_content", playText);
            }
        }

        int wkStatus = 1;
        paramMap.put("wakeup_status", wkStatus);
        paramMap.put("wakeup_words", "小度小度");

        // The key is the app's own package name. A failed lookup sends an empty string.
        String packageName = "";
        PackageManager packageManager = BaiduMapApplication.getInstance().getApplicationContext().
                getPackageManager();
        try {
            android.app.Application app = BaiduMapApplication.getInstance();
            packageName = packageManager.getPackageInfo(app.getApplicationContext().getPackageName(), 0).packageName;
        } catch (Exception e) {
        }

        paramMap.put("decoder-server.url", VoiceConfig.VOICE_URL);

        // With NLP the configured product ID is used, and without it a fixed 31 is used.
        if (this.useNlp) {
            paramMap.put(VoiceConstant.PID, VoiceConfig.VOICE_PID);
        } else {
            paramMap.put(VoiceConstant.PID, 31);
        }

        paramMap.put("enable-early-return", earlyReturn);
        paramMap.put("key", packageName);
        paramMap.put("vad.res-type", "NearField");
        paramMap.put("vad.no-speech-size.map", 8000);
        paramMap.put("mic.volume-freq", 1);
        paramMap.put("decoder-server.uid", SysOSAPIv2.getInstance().getCuid());

        // This copy is only for logging, and removing a key from it leaves paramMap unchanged.
        JSONObject logParams = new JSONObject(paramMap);
        // 日志中不输出含登录凭证的参数
        logParams.remove("decoder-server.pam");
        VoiceLogger.info("asr.start params = " + logParams.toString());
        HashMap<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("network", SysOSAPIv2.getInstance().getNetType());
        ControlLogStatistics.getInstance()
                .addLogWithArgs("voiceRobot.startSDK",
                        new JSONObject(jsonMap));

        // Without wake-up, recognition is triggered manually (trigger-mode 1). With wake-up it is
        // trigger-mode 2, which starts at once and adds no start sound.
        if (!WakeUpService.getInstance().wakeUpEnabled) {
            paramMap.put("trigger-mode", 1);

            // A start that is not a first entry plays the start sound and begins recognition
            // straight away.
            if (bundle == null || !bundle.getBoolean("first_in", false)) {
                paramMap.put("sound_start", 2131951618);
                VoiceAsrExecutor.getInstance().startAsr(BaiduMapApplication.getInstance(), new JSONObject(paramMap), listener);
            } else {
                String pname = bundle.getString("pname");
                // On a first entry from the speed-navi pname, the spoken reply is skipped.
                if (!TextUtils.isEmpty(pname) && "baidu_speednavi".equals(pname)) {
                    paramMap.put("sound_start", 2131951618);
                    VoiceAsrExecutor.getInstance().startAsr(BaiduMapApplication.getInstance(), new JSONObject(paramMap), listener);
                } else {
                    String replyText = VoiceTipHelper.getReplyForMode(1);
                    // A first entry plays the mode-1 reply and starts recognition after it ends.
                    // An empty reply or "@" means there is nothing to say, so recognition starts
                    // at once.
                    if (!TextUtils.isEmpty(replyText) && !"@".equals(replyText)) {
                        startAfterReplay(paramMap, replyText);
                    } else {
                        paramMap.put("sound_start", 2131951618);
                        VoiceAsrExecutor.getInstance().startAsr(BaiduMapApplication.getInstance(), new JSONObject(paramMap), listener);
                    }
                }
            }

        } else {
            paramMap.put("trigger-mode", 2);
            VoiceAsrExecutor.getInstance().startAsr(BaiduMapApplication.getInstance(), new JSONObject(paramMap), listener);
        }
        return true;
    }

    /**
     * 停止录音、结束识别.
     */
    public boolean stop() {
        if (VoiceLogger.stackTraceEnabled) {
            VoiceLogger.error("MapVoiceService", NativeDiagnostics.getStackTraceString(new Throwable()));
        }
        VoiceLogger.debug("send " + VoiceConstant.ASR_STOP);
        // Stopping goes through stopAsr, unlike cancel, which exits the recognizer. The result
        // still comes back through onFinishResult. It always returns true.
        VoiceAsrExecutor.getInstance().stopAsr();
        return true;
    }

    /**
     * 取消、结束识别.
     */
    public boolean cancel() {
        if (VoiceLogger.stackTraceEnabled) {
            VoiceLogger.error("MapVoiceService", NativeDiagnostics.getStackTraceString(new Throwable()));
        }
        VoiceLogger.debug("send " + VoiceConstant.ASR_CANCEL);
        // Uses the same exitAsr call that startAfterReplay makes before a reply, and always
        // returns true.
        VoiceAsrExecutor.getInstance().exitAsr();
        return true;
    }

    /**
     * Must be called before start(), since every callback and startAfterReplay use this listener
     * directly.
     */
    public void setListener(@NonNull VoiceEventListener listener) {
        this.listener = listener;
    }

    /**
     * Replacing the result also changes the mmsSession sent by the next start and the base that
     * onFinishResult completes.
     */
    public void setResult(VoiceResult result) {
        this.result = result;
    }

    public VoiceResult getResult() {
        return result;
    }
}
