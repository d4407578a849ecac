package com.baidu.mapframework.webshell;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import geo.DoubleGeoPoint;

import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.VoiceEventListener;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.webview.MapWebView;
import com.baidu.mapframework.webview.WebUrlUtils;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceWebBridge {

    private MapWebView webView;
    private float zoomLevel = 0.0f;
    /**
     * Replaced on every handled URL, and becomes null when the query has no valid callback, which
     * silences sendResultToJs.
     */
    private String callbackName = "callback";

    private static final Pattern JS_CALLBACK_PATTERN =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    /**
     * A dotted JavaScript name such as "page.onVoice" passes unchanged; anything else, or null,
     * becomes null.
     */
    static String checkedCallbackName(String name) {
        if (name != null && JS_CALLBACK_PATTERN.matcher(name).matches()) {
            return name;
        }
        return null;
    }

    public static FragmentActivity getContainerFragmentActivity() {
        // Casts the task manager's container activity; a null activity passes through the cast as
        // null.
        return  (FragmentActivity) TaskManagerFactory.getTaskManager()
        .getContainerActivity();
    }

    public VoiceWebBridge() {
    }

    /**
     * 判断url是否是语音相关
     */
    private boolean isVoiceBdapiUrl(final String url) {
        boolean isVoiceUrl = false;
        if (url.startsWith("bdapi://STTstartRecording")) {
            isVoiceUrl = true;
            return isVoiceUrl;
        }
        if (url.startsWith("bdapi://STTstopRecording")) {
            isVoiceUrl = true;
            return isVoiceUrl;
        }
        if (url.startsWith("bdapi://STTcancelRecording")) {
            isVoiceUrl = true;
            return isVoiceUrl;
        }
        if (url.startsWith("bdapi://changeVoiceState")) {
            isVoiceUrl = true;
            return isVoiceUrl;
        }
        if(url.startsWith("bdapi://showVoiceRobot")){
            isVoiceUrl = true;
            return isVoiceUrl;
        }
        if(url.startsWith("bdapi://closeVoiceRobot")){
            isVoiceUrl = true;
            return isVoiceUrl;
        }
        return isVoiceUrl;
    }

    private void setWebTipData(String tips) {
        // Puts the tip text in TipData's second string with the other strings empty and 1 in the
        // int slot, then stores it on the VoiceWakeUpManager singleton together with the WEBBDAPI
        // click type.
        TipData data = new TipData("", tips, "", "", "", 1, "", "");
        VoiceWakeUpManager.getInstance().voiceWakeUpClickType = VoiceWakeUpManager.WakeUpClickType.WEBBDAPI;
        VoiceWakeUpManager.getInstance().tipData = data;
    }

    public static final String POINT_NUM_KEY = "point_num";
    public static final String PARAMS_KEY = "params";
    public static final String CALLBACK_KEY = "callback";
    public static final String SCALE_KEY = "scale";
    public static final String X_KEY = "x";
    public static final String Y_KEY = "y";
    public static final String SELECTED_POIS_KEY = "selected_pois";

    private float scaleLevel = 4;

    private DoubleGeoPoint voiceConfig = null;
    private int pointNum = 1;
    public String taskType;
    public String taskQuery;
    public String taskIntent;
    public String taskPageUrl;
    private String intentName;

    /**
     * Non-voice URLs make VoiceController re-initialise its listeners and return false, leaving
     * the URL to other handlers. Voice URLs first capture the WebView, listener and callback so
     * later events reach this page. Start returns at once, while stop, cancel and changeVoiceState
     * fall through the remaining prefix checks and return true at the end. JSONException from put
     * propagates to the caller.
     */
    public boolean handleBdapiUrl(final String url,final MapWebView webView) throws Exception{
        if(!isVoiceBdapiUrl(url)){
            VoiceController.getInstance().initListeners();
            return false;
        }
        this.webView = webView;
        VoiceManager.getInstance().setOnVoiceEventListener(voiceEventListener );
        Uri uri = Uri.parse(url);
        callbackName = checkedCallbackName(uri.getQueryParameter("callback"));
        boolean isHandleBdapi = false;
        if(url.startsWith("bdapi://STTstartRecording")){
            isHandleBdapi  = true;
            VoiceManager.getInstance().start(null);
            return isHandleBdapi;
        }

        if(url.startsWith("bdapi://STTstopRecording")){
            isHandleBdapi  =true;
            VoiceManager.getInstance().stop();
        }

        if(url.startsWith("bdapi://STTcancelRecording")){
            isHandleBdapi  =true;
            VoiceManager.getInstance().cancel();
        }

        if(url.startsWith("bdapi://changeVoiceState")){
            isHandleBdapi  =true;
            // Only "on" and "off" act and reply; any other type sends nothing, though the URL
            // still counts as handled.
            String type = uri.getQueryParameter("type");
            JSONObject res = new JSONObject();
            if("on".equals(type)){
                VoiceWakeUpManager.getInstance().setEnable(true);
                res.put("type", "on");
                sendResultToJs(res.toString());
            }else if("off".equals(type)){
                VoiceWakeUpManager.getInstance().stop();
                res.put("type", "off");
                sendResultToJs(res.toString());
            }
        }

        if(url.startsWith("bdapi://showVoiceRobot")){
            isHandleBdapi  =true;
            if(webView != null){
                // Runs before any parameters are parsed, so every showVoiceRobot URL triggers it
                // when a WebView is present.
                webView.loadUrl("javascript:" + "voicePanelAppear()");
            }
            Map<String,String> map = EntryConstants.parseUrlParams(url,true);
            // A tips key takes priority over all task keys: a non-empty value becomes the tip, and
            // the assistant opens either way.
            if (map != null && !map.isEmpty() && map.containsKey("tips")) {
                final String tips = map.get("tips");
                if(!TextUtils.isEmpty(tips)){
                    setWebTipData(tips);
                }
                SiriUtil.gotoSiri("fromWebPage",false,null);
                return true;

            }else if(map != null && !map.isEmpty()){
                // Task fields are overwritten only when their key is present, so values from an
                // earlier URL carry over. For example, intent=task with no task_type reuses the
                // previous taskType.
                if(map.containsKey("intent")){
                    intentName = map.get("intent");
                }
                if(map.containsKey("task_type")){
                    taskType = map.get("task_type");
                }
                if(map.containsKey("task_query")){
                    taskQuery = map.get("task_query");
                }
                if(map.containsKey("task_intent")){
                    taskIntent = map.get("task_intent");
                }
                if(map.containsKey("task_page_url")){
                    taskPageUrl = map.get("task_page_url");
                }
                // Any intent other than "task", including none, just opens the assistant.
                if(!"task".equals(intentName)){
                    SiriUtil.gotoSiri("fromWebPage",false,null);
                    return true;
                }
                // The exact intent, trailing colon included, picks query 0, 1 or 2. An unmatched
                // intent skips setNewTaskQuery, but the panel is still finished and the new task
                // view shown.
                if("novoice_task".equals(taskType)){
                    VoiceController.getInstance().initListeners();
                    if("search_sys_poi:".equals(taskIntent)){
                        VoiceUIController.getInstance().setNewTaskQuery(0);
                    }else if("v_route_go:".equals(taskIntent)){
                        VoiceUIController.getInstance().setNewTaskQuery(1);
                    }else if("weather:".equals(taskIntent)){
                        VoiceUIController.getInstance().setNewTaskQuery(2);
                    }
                    VoiceUIController.getInstance().finish();
                    VoiceUIController.getInstance().showNewTaskView(2);
                    return true;
                }else if("daily_task".equals(taskType) || "business_task".equals(taskType)){
                    // Daily and business tasks reuse the tip path with task_query as the text
                    // before reopening the assistant.
                    if(!TextUtils.isEmpty(taskQuery)){
                        setWebTipData(taskQuery);
                    }
                    VoiceUIController.getInstance().finish();
                    SiriUtil.gotoSiri("fromWebPage",false,null);
                    return true;
                }else{
                    SiriUtil.gotoSiri("fromWebPage",false,null);
                    return true;
                }
            }
            // Reached when the parameter map is null or empty.
            SiriUtil.gotoSiri("fromWebPage",false,null);
            return true;
        }

        if(url.startsWith("bdapi://closeVoiceRobot")){
            isHandleBdapi = true;
            // Unlike showVoiceRobot, closing runs no page JavaScript.
            VoiceUIController.getInstance().finish();
            VoiceManager.getInstance().cancel();
        }
        return isHandleBdapi;
    }

    public boolean isTaskMode(){
        // True only after a showVoiceRobot URL set intent to exactly "task", and stays true until
        // a later URL supplies another intent.
        if(!TextUtils.isEmpty(intentName)){
            return intentName.equals("task");
        }
        return false;
    }

    /**
     * 将结果回传给js的callback
     *
     * @param results
     */
    public void sendResultToJs(final String results) {
        // Does nothing without a callback name or when the current page URL fails the WebUrlUtils
        // host check. Any exception, including one from a missing WebView, is swallowed. The
        // payload goes through JSONObject.quote, so {"type":1001} arrives as the string
        // "{\"type\":1001}" and the page must parse it itself.
        try {
            if (TextUtils.isEmpty(callbackName)) {
                return;
            }

            if (!WebUrlUtils.isBaiduUrl(webView.getUrl())) {
                return;
            }

            VoiceLogger.log("mJsCallback=" + callbackName);
            VoiceLogger.log("result=" + results);

            // 结果作为转义后的js字符串传入，避免引号破坏脚本
            webView.evaluateJavascript("(function(){" + callbackName + "(" + JSONObject.quote(results) + ");" + "})();", null);
        } catch (Exception e) {

        }
    }

    /**
     * Registered by handleBdapiUrl; onExit and onVolume send nothing. Partial, ready, speech
     * begin, speech end and cancel events use key "err_on" with data.word, while onFinish uses
     * "err_no".
     */
    private VoiceEventListener voiceEventListener = new VoiceEventListener() {

        private int count;
        private int state;

        @Override
        public void onExit() {

        }

        @Override
        public void onFinish(final VoiceResult result) {
            JSONObject resJson = new JSONObject();

            try {
                // A non-zero error sends type 2002 with that error. Success sends 1005 and, when
                // present, the recognition JSON under data. Invalid resultsJson is caught, so the
                // message is still sent without data.
                if (result.error != 0) {
                    resJson.put("type", 2002);
                    resJson.put("err_no", result.error);
                } else {
                    resJson.put("type", 1005);
                    resJson.put("err_no", 0);
                    if (!TextUtils.isEmpty(result.resultsJson)) {
                        resJson.put("data", new JSONObject(result.resultsJson));
                    }
                }
            } catch (JSONException e) {

            }
            sendResultToJs(resJson.toString());
        }

        @Override
        public void onPartial(String content) {
            JSONObject resJson = new JSONObject();
            try {
                // Carries the recognised text so far in data.word.
                resJson.put("type", 1003);
                resJson.put("err_on", 0);

                JSONObject word = new JSONObject();
                word.put("word", content);

                resJson.put("data", word);
            } catch (JSONException e) {

            }
            sendResultToJs(resJson.toString());
        }

        @Override
        public void onReady() {
            JSONObject resJson = new JSONObject();
            try {
                resJson.put("type", 1001);
                resJson.put("err_on", 0);

                JSONObject word = new JSONObject();
                word.put("word", "");

                resJson.put("data", word);
            } catch (JSONException e) {

            }
            sendResultToJs(resJson.toString());
        }

        @Override
        public void onSpeechBegin() {
            JSONObject resJson = new JSONObject();
            try {
                resJson.put("type", 1002);
                resJson.put("err_on", 0);

                JSONObject word = new JSONObject();
                word.put("word", "");

                resJson.put("data", word);
            } catch (JSONException e) {

            }
            sendResultToJs(resJson.toString());
        }

        @Override
        public void onSpeechEnd() {
            JSONObject resJson = new JSONObject();
            try {
                resJson.put("type", 1004);
                resJson.put("err_on", 0);

                JSONObject word = new JSONObject();
                word.put("word", "");

                resJson.put("data", word);
            } catch (JSONException e) {

            }
            sendResultToJs(resJson.toString());
        }

        @Override
        public void onVolume(int volume) {

        }

        @Override
        public void onCancel() {
            JSONObject resJson = new JSONObject();
            try {
                resJson.put("type", 2001);
                resJson.put("err_on", 0);

                JSONObject word = new JSONObject();
                word.put("word", "");

                resJson.put("data", word);
            } catch (JSONException e) {

            }
            sendResultToJs(resJson.toString());

        }
    };

    /**
     * Inclusive bounds: 4 and 21 pass, 3 and 22 fail.
     */
    public static boolean isValidZoomRange(final int level) {
        return level >= 4 && level <= 21;
    }
}
