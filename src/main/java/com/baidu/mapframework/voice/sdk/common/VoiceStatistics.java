/*
 * Turns voice-assistant user actions and settings into click-stream events for
 * ControlLogStatistics. Each static method picks a fixed event name and either calls addLog for a
 * bare event or fills a JSONObject and calls addLogWithArgs. A few read current state first, from
 * the page stack, GlobalConfig or VoiceRetryState. The Bundle-based methods at the end copy
 * arbitrary key/value pairs into the args, so callers can log events without a dedicated method.
 * Every JSON put sits inside a try block, so callers never see a JSONException.
 */
package com.baidu.mapframework.voice.sdk.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.utils.VoiceRetryState;

import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VoiceStatistics
 * 语音机器人点击流统计
 */
public class VoiceStatistics {
    public static final String ON = "1";
    public static final String OFF = "0";
    /**
     * Arg key used by shakeState; callers pass ON or OFF as the value.
     */
    public static final String KEY_STATE = "state";
    public static final String CODE_0 = "0";
    public static final String CODE_1 = "1";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "4";
    public static final String CODE_5 = "5";

    /**
     * The given state string is stored under "state" as is; if the put throws, the event is
     * dropped without any log.
     */
    public static void shakeState(String state) {
        try {
            JSONObject jsonArgs = new JSONObject();
            jsonArgs.put(KEY_STATE, state);
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "VoicePG.shakeState", jsonArgs);
        } catch (JSONException e) {

        }
    }


    /**
     * Records the wakeup source plus the simple class name of the top page, if any, as in
     * source=X, className=SomePage.
     */
    public static void wakeupCount(String source) {
        try {
            JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("source", source);

            // Only JSONException is caught, so the container activity must be a BaseTask;
            // otherwise the cast throws to the caller.
            Stack<Page> pageStack = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
            // With a null or empty stack, the event is still logged, just without className.
            if(pageStack != null && !pageStack.isEmpty()) {
                BasePage basePage = (BasePage) pageStack.peek();
                if (basePage != null) {
                    jsonArgs.put("className", basePage.getClass().getSimpleName());
                }
            }
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "wakeup_count", jsonArgs);
        } catch (JSONException e) {

        }
    }
    public static void openWakeup(String type) {
        try {
            JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("type", type);
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "voiceRobotSwitch.openWakeup", jsonArgs);
        } catch (JSONException e) {

        }
    }

    /**
     * Maps the count to a type flag: 3 gives type 1, 1 gives type 0, and 0 or a negative value
     * adds no type but still logs the event with empty args.
     */
    public static void resultShow(int result) {
        try {
            JSONObject jsonArgs = new JSONObject();
            if (result > 1) {
                jsonArgs.put("type", 1);
            } else if (result == 1) {
                jsonArgs.put("type", 0);
            }
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "VoicePG.resultShow", jsonArgs);
        } catch (JSONException e) {

        }
    }

    /**
     * Translates internal route types into logged modes, e.g. drive becomes car and public becomes
     * bus; an unknown or null type logs the event with empty args.
     */
    public static void routeSearch(String type) {
        try {
            JSONObject jsonArgs = new JSONObject();
            if ("drive".equals(type)) {
                jsonArgs.put("mode", "car");
            } else if ("public".equals(type)) {
                jsonArgs.put("mode", "bus");
            } else if ("walk".equals(type)) {
                jsonArgs.put("mode", "walk");
            } else if ("bike".equals(type)) {
                jsonArgs.put("mode", "bike");
            }
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "VoicePG.routeSearch", jsonArgs);
        } catch (JSONException e) {

        }
    }

    /**
     * The caller's origin string is logged under "from" without mapping.
     */
    public static void showFrom(String from) {
        try {
            JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("from", from);
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "VoicePG.show", jsonArgs);
        } catch (JSONException e) {

        }
    }

    /**
     * This and the bare methods below log one fixed event name with no args; VoicePG and VoicePane
     * names are kept apart for the full page and the pane.
     */
    public static void vadFail() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.vadfail");
    }

    public static void vadSuc() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.vadsuc");
    }

    public static void tips() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.tips");
    }

    /**
     * The state int is logged unchanged under "type".
     */
    public static void voiceReqFail(int state) {
        try {
            JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("type", state);
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "VoicePG.voicereqfail", jsonArgs);
        } catch (JSONException e) {

        }
    }

    public static void voiceReqSuc() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.voicereqsuc");
    }

    public static void paneVoiceReqSuc() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.voicereqsuc");
    }

    public static void resultClick() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.resultClick");
    }

    public static void resultGoThereClick() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.resultGoThereClick");
    }

    /**
     * The caller builds the args; the object is passed through unchanged, like startSpeak,
     * sdkFinish, flushData and recorderWork.
     */
    public static void recordAutoEnd(JSONObject jsonArgs) {
        ControlLogStatistics.getInstance().addLogWithArgs(
                "VoicePG.recordautoend", jsonArgs);
    }

    public static void paneRecordAutoEnd() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.recordautoend");
    }

    public static void microphoneEnd() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.microphoneend");
    }

    public static void paneMicrophoneEnd() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.microphoneend");
    }

    public static void instruction() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.instruction");
    }

    public static void busLine() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.busLine");
    }

    public static void routePlanClick() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.routePlanClick");
    }

    public static void routePlanNaviClick() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.routePlanNaviClick");
    }

    public static void moreClick() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.moreClick");
    }

    public static void poi() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.poi");
    }

    /**
     * Only weather_day and weather_week map to day and week; any other type logs the event with
     * empty args.
     */
    public static void weather(String type) {
        try {
            JSONObject jsonArgs = new JSONObject();
            if ("weather_day".equals(type)) {
                jsonArgs.put("type", "day");
            } else if ("weather_week".equals(type)) {
                jsonArgs.put("type", "week");
            }
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "VoicePG.weather", jsonArgs);
        } catch (JSONException e) {

        }
    }

    public static void navDirect() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.navdirect");
    }

    public static void multivoice() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.multivoice");
    }

    public static void startSpeak(JSONObject jsonArgs) {
        ControlLogStatistics.getInstance().addLogWithArgs(
                "VoicePG.startSpeak", jsonArgs);
    }

    public static void sdkFinish(JSONObject jsonArgs) {
        ControlLogStatistics.getInstance().addLogWithArgs(
                "VoicePG.sdkFinish", jsonArgs);
    }

    public static void setting() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.setting");
    }

    /**
     * Logs two events per click: VoiceSettingPG.help with no args, then voiceRobot.help with
     * type=click. If the put fails, the second event still goes out with empty args.
     */
    public static void settingHelp() {
        ControlLogStatistics.getInstance().addLog(
                "VoiceSettingPG.help");
        JSONObject jsonArgs = new JSONObject();
        try {
            jsonArgs.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ControlLogStatistics.getInstance().addLogWithArgs(
                "voiceRobot.help", jsonArgs);
    }

    /** The setting page's names for settingHelp, openWakeup, wakeupOpen and wakeupClose. */
    public static void logHelpClick() {
        settingHelp();
    }

    public static void logWakeUpSwitch(String type) {
        openWakeup(type);
    }

    public static void logWakeUpOn() {
        wakeupOpen();
    }

    public static void logWakeUpOff() {
        wakeupClose();
    }

    public static void wakeupOpen() {
        ControlLogStatistics.getInstance().addLog(
                "VoiceSettingPG.wakeup_open");
    }

    public static void wakeupClose() {
        ControlLogStatistics.getInstance().addLog(
                "VoiceSettingPG.wakeup_close");
    }

    /**
     * SettingPG events come from the general settings page and are counted apart from the
     * VoiceSettingPG wakeup events above.
     */
    public static void settingWakeupOpen() {
        ControlLogStatistics.getInstance().addLog(
                "SettingPG.wakeup_open");
    }

    public static void settingWakeupClose() {
        ControlLogStatistics.getInstance().addLog(
                "SettingPG.wakeup_close");
    }

    public static void smartVoiceOpen() {
        ControlLogStatistics.getInstance().addLog(
                "VoiceSettingPG.smartVoiceOpen");
    }

    public static void smartVoiceClose() {
        ControlLogStatistics.getInstance().addLog(
                "VoiceSettingPG.smartVoiceClose");
    }

    public static void flushData(JSONObject jsonArgs) {
        ControlLogStatistics.getInstance().addLogWithArgs(
                "VoicePG.flushData", jsonArgs);
    }

    public static void recorderWork(JSONObject jsonArgs) {
        ControlLogStatistics.getInstance().addLogWithArgs(
                "VoicePG.recorderWork", jsonArgs);
    }

    public static void tripLook() {
        ControlLogStatistics.getInstance().addLog(
                "voiceTripLook");
    }

    /**
     * Exact and blur trip creation share the event name voiceTripCreat and differ only in the type
     * arg.
     */
    public static void tripCreateExact() {
        try {
            JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("type", "exact");
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "voiceTripCreat", jsonArgs);
        } catch (JSONException e) {

        }
    }

    public static void tripCreateBlur() {
        try {
            JSONObject jsonArgs = new JSONObject();
            jsonArgs.put("type", "blur");
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "voiceTripCreat", jsonArgs);
        } catch (JSONException e) {

        }
    }

    /**
     * status is VoiceRetryState.retryLimit as it is at call time, while robotPermissionOn and
     * robotPermissionOff log the fixed values 1 and 0 under the same event name.
     */
    public static void robotPermission() {
        int permission = VoiceRetryState.retryLimit;
        JSONObject jsonArgs = new JSONObject();
        try {
            jsonArgs.put("status", permission);
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "voiceRobot.permission", jsonArgs);
        } catch (JSONException e) {

        }
    }

    public static void robotPermissionOn() {
        JSONObject jsonArgs = new JSONObject();
        try {
            //聊天机器人开关 0 关 1开
            jsonArgs.put("status", 1);
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "voiceRobot.permission", jsonArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void robotPermissionOff() {
        JSONObject jsonArgs = new JSONObject();
        try {
            jsonArgs.put("status", 0);
            ControlLogStatistics.getInstance().addLogWithArgs(
                    "voiceRobot.permission", jsonArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void tripHomeLookLogin() {
        ControlLogStatistics.getInstance().addLog(
                "voiceTHLookLogin");
    }

    public static void tripHomeManualEdit() {
        ControlLogStatistics.getInstance().addLog(
                "voiceTHManualEdit");
    }

    public static void tripHomeOpen() {
        ControlLogStatistics.getInstance().addLog(
                "voiceTHOpen");
    }

    public static void tripHomeMore() {
        ControlLogStatistics.getInstance().addLog(
                "voiceTHMore");
    }

    public static void paneManualRecord() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.manual_record");
    }

    public static void paneRecordNum() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.recordnum");
    }

    public static void recordNum() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.recordnum");
    }

    public static void paneHelp() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.help");
    }

    public static void paneShow() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.show");
    }

    public static void paneClose() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePane.close");
    }

    public static void noUseVadSource() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.noUseVadSource");
    }

    public static void useVadSource() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.useVadSource");
    }

    public static void containHome() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.containhome");
    }

    public static void setHome() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.sethome");
    }

    public static void trafficCondition() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.trafficcondition");
    }


    public static void close() {
        ControlLogStatistics.getInstance().addLog(
                "VoicePG.close");
    }

    /**
     * Reads the shake switch at call time and logs status 1 when on and 0 when off, so each call
     * records the current setting, not a change.
     */
    public static void shakeSetting() {
        boolean get = GlobalConfig.getInstance().isVoiceShakeOn();
        JSONObject jsonArgs = new JSONObject();
        try {
            if (!get) {
                jsonArgs.put("status", 0);
                ControlLogStatistics.getInstance().addLogWithArgs(
                        "voiceRobotSetting.shake", jsonArgs);
            } else {
                jsonArgs.put("status", 1);
                ControlLogStatistics.getInstance().addLogWithArgs(
                        "voiceRobotSetting.shake", jsonArgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as shakeSetting, reading the wakeup switch instead.
     */
    public static void wakeupSetting() {
        boolean get = GlobalConfig.getInstance().isVoiceWakeUpOn();
        JSONObject jsonArgs = new JSONObject();
        try{
            if(!get) {
                jsonArgs.put("status", 0);
                ControlLogStatistics.getInstance().addLogWithArgs(
                        "voiceRobotSetting.wakeup", jsonArgs);
            } else {
                jsonArgs.put("status", 1);
                ControlLogStatistics.getInstance().addLogWithArgs(
                        "voiceRobotSetting.wakeup", jsonArgs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both flags are logged as strings, not numbers.
     */
    public static void smartVoiceTempOpen(float speed, boolean isBlueToothConnected) {
        try {
            //	blueTooth 1、蓝牙已经连接 0、蓝牙未连接
            //	highSpeed 1、车速>10  0、车速<=10
            JSONObject jsonArgs = new JSONObject();

            if (isBlueToothConnected) {
                jsonArgs.put("blueTooth", "1");
            } else {
                jsonArgs.put("blueTooth", "0");
            }
            // The test is strictly greater than: a speed of 10.0 logs highSpeed=0, and 10.5 logs
            // highSpeed=1.
            if (speed > 10.0F) {
                jsonArgs.put("highSpeed", "1");
            } else {
                jsonArgs.put("highSpeed", "0");
            }
            ControlLogStatistics.getInstance().addLogWithArgs("smartVoiceTempOpen", jsonArgs);
        } catch (JSONException e) {

        }
    }

    /**
     * TTS 加载成功
     */
    public static void ttsEnLoadSuc() {
        ControlLogStatistics.getInstance().addLog(
                "TTSENLoadSuc");
    }

    /**
     * 记录指定tag的log
     * @Title: logEvent 
     * @param tag
     * @param bundle void
     */
    public static void logEvent(String tag, Bundle bundle) {
		try {
			JSONObject jsonArgs = null;
			if (null != bundle && !bundle.isEmpty()) {
				Set<String> key = bundle.keySet();
				Iterator<String> it = key.iterator();
				
				jsonArgs = new JSONObject();
				while (it.hasNext()) {
					String argName = it.next();
					jsonArgs.put(argName, bundle.get(argName));
				}
			}
			
			// The length check keeps addLogWithArgs from getting an empty object; such cases fall
			// back to addLog.
			if (jsonArgs != null && jsonArgs.length() > 0) {
				ControlLogStatistics.getInstance().addLogWithArgs(tag, jsonArgs);
			} else {
				ControlLogStatistics.getInstance().addLog(tag);
			}
		} catch (JSONException e) {
			
		}
    }

    /**
     * Same as logEvent, but it also attaches VoiceRetryState.lastQuery under sessonID.
     */
    public static void logEventWithSession(String tag, Bundle bundle) {
        try {
            JSONObject jsonArgs = null;
            if (null != bundle && !bundle.isEmpty()) {
                Set<String> key = bundle.keySet();
                Iterator<String> it = key.iterator();

                jsonArgs = new JSONObject();
                while (it.hasNext()) {
                    String argName = it.next();
                    jsonArgs.put(argName, bundle.get(argName));
                }
            }
            // The session id is added only when the bundle produced args; with a null or empty
            // bundle, the bare tag is logged without it.
            if(jsonArgs != null && !TextUtils.isEmpty(VoiceRetryState.lastQuery)) {
                jsonArgs.put("sessonID", VoiceRetryState.lastQuery);
            }

            if (jsonArgs != null && jsonArgs.length() > 0) {
                ControlLogStatistics.getInstance().addLogWithArgs(tag, jsonArgs);
            } else {
                ControlLogStatistics.getInstance().addLog(tag);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Logs a voice event of the navigation voice module with the bundle's values as args.
     */
    public static void sendEvent(String event, Bundle bundle) {
        JSONObject jsonArgs = new JSONObject();
        if (bundle != null) {
            // Each put has its own try block, so a value that fails to convert is skipped and the
            // other keys are kept.
            for (String key : bundle.keySet()) {
                try {
                    jsonArgs.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Unlike logEvent, this always calls addLogWithArgs, even with an empty object when the
        // bundle is null or empty.
        ControlLogStatistics.getInstance().addLogWithArgs(event, jsonArgs);
    }

    /**
     * A voice-robot command of the navigation voice module, logged as its event.
     */
    public static void sendCommand(String command, Bundle bundle) {
        // The command string is used directly as the event name.
        sendEvent(command, bundle);
    }
}
