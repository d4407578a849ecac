/*
 * Handles voice results for the "lbs_trip" domain. onPrepare stores any openUrl in the static
 * costShareUrl. For open/view it speaks the tips and opens that page once exactly those tips
 * finish playing. For create it branches on isMultiple and tripMultiReason: it may start a
 * follow-up voice turn, report failure, or report success and open the page. startTripDialog
 * deactivates VoiceController and sends a response that speaks and asks for more input, uploading
 * the map context. tripCreateHandler parses an HTTP reply with VoiceTripParser and passes it to
 * handleCreateResult, which speaks the outcome and hands the reply to TripResultParser.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.baidumaps.voice2.utils.MapContextUtil;
import com.baidu.baidumaps.voice2.utils.TripResultParser;
import com.baidu.baidumaps.voice2.utils.VoiceTripParser;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.MaterialPayload;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceActionHandler;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.widget.MProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.model.TripHttpResponse;

public class TripCreateDomain extends BaseDomainController {
    /**
     * Public and static, so an openUrl from any result replaces it for every later instance and
     * every openByOpenApi call made with it.
     */
    public static String costShareUrl = "baidumap://map/cost_share?url=https%3A%2F%2Fmap.baidu.com%2Ftravelaide%2Findex.html%3Feventkey%3D123%23%2F&transparentWeb=0&navigationStatus=2&hiddenBackBtn=1&hiddenTitle=1";
    private static final String OPEN_ORDER = "open";
    private static final String VIEW_ORDER = "view";
    private static final String CREATE_ORDER = "create";
    private static final String MULTI_DESTINATION = "muldst";
    private static final String NO_TIME = "notime";
    private static final String CREATE_FAIL = "create_fail";
    /**
     * Spoken when the trip request fails or its body cannot be parsed into a TripHttpResponse.
     */
    private static final String createFailPrompt = "创建失败，请准确描述目的地及出发时间";

    private static final String LBS_TRIP_DOMAIN = "lbs_trip";
    /**
     * Of these tags, this class itself passes only TRIP_CREATE_DONE and TRIP_CREATE_ADD_TIME to
     * TripResultParser.
     */
    public static final String TRIP_CREATE_DONE = "trip_create_done";   //行程创建完成
    public static final String TRIP_CREATE_ADD_TIME = "trip_create_add_time";   //行程补充出行时间
    public static final String TRIP_QUERY = "trip_query";     //行程查询
    public static final String TRIP_CREATE_LOGIN = "trip_create_login";    //行程登录
    public static final String TRIP_CREATE_FAIL = "trip_create_fail";    //行程创建失败
    public static final String TRIP_CREATE_MULTI_POI = "trip_create_multi_poi";    //行程返回多地点
    public static final String TRIP_CREATE_BY_END_SELECT = "trip_create_by_end_select";    //从多地点选择创建行程

    public TripCreateDomain(VoiceResult voiceResult) {
        super(voiceResult);
    }

    /**
     * On failure it dismisses the progress dialog before speaking the failure prompt. On success a
     * body that VoiceTripParser turns into null gets the same prompt, and any other body goes to
     * handleCreateResult.
     */
    TextHttpResponseHandler tripCreateHandler = new TextHttpResponseHandler(Module.VOICE_MODULE, ScheduleConfig
            .forSetupData()) {
        @Override
        public void onFailure(int i, Headers headers, String content, Throwable throwable) {
            MProgressDialog.dismiss();
            VoiceTTSPlayer.getInstance().playText(createFailPrompt);
            VoiceUIController.getInstance().play();
        }

        @Override
        public void onSuccess(int i, Headers headers, String content) {
            TripHttpResponse tripHttpResponse = VoiceTripParser.parseTripHttpResponse(content);
            if (tripHttpResponse != null) {
                handleCreateResult(tripHttpResponse);
            } else {
                VoiceTTSPlayer.getInstance().playText(createFailPrompt);
                VoiceUIController.getInstance().play();
            }
        }
    };

    /**
     * Reads endList as a JSON array of objects, keeping each "name" and copying "address" under
     * the key "addr". Missing fields become empty strings via optString. A malformed array stops
     * the loop at the failing element and prints the error.
     */
    private void parseEndPoints(VoiceResult voiceResult) {
        ArrayList<Map<String, String>> pointList = new ArrayList<>();
        TaskManagerFactory.getTaskManager().getContainerActivity();
        try {
            JSONArray multiList = new JSONArray(voiceResult.endList);
            for (int i = 0; i < multiList.length(); i++) {
                Map<String, String> pointMap = new HashMap<>(16);
                JSONObject curPoint = multiList.getJSONObject(i);
                pointMap.put("name", curPoint.optString("name"));
                pointMap.put("addr", curPoint.optString("address"));
                pointList.add(pointMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only replies with domain lbs_trip and order create are handled by status. Any other reply
     * just speaks its own tips. Status 0 is a failure when the reason is create_fail or num is
     * 0, and success otherwise. Status 1 asks for a departure time in a new voice turn. Other
     * statuses do nothing.
     */
    private void handleCreateResult(TripHttpResponse trip) {
        TripResultParser parser;
        if (trip.domain.equals(LBS_TRIP_DOMAIN) && trip.order.equals(CREATE_ORDER)) {
            switch (trip.status) {
                case 0:
                    // With status 0, either signal counts as failure: reason "create_fail" or zero
                    // trips. For example, num 2 with an ordinary reason is reported as created.
                    if (trip.reason.equals(CREATE_FAIL) || trip.num == 0) {
                        VoiceTTSPlayer.getInstance()
                                .playText(trip.ttsTips, "行程创建失败");
                        VoiceUIController.getInstance().play();
                        break;
                    } else {
                        // The start-voice flag is set before the panel plays and the success tips
                        // are spoken.
                        VoiceTTSPlayer.getInstance().isStartVoice = true;
                        VoiceUIController.getInstance().play();
                        VoiceTTSPlayer.getInstance()
                                .playText(trip.ttsTips, "行程创建完成");
                        parser = new TripResultParser(TRIP_CREATE_DONE);
                        parser.parseTripHttpResult(trip);
                        break;
                    }
                case 1:
                    // Status 1 reopens listening with the server's tips first, then records the
                    // add-time state through the parser.
                    startTripDialog(trip.ttsTips);
                    parser = new TripResultParser(TRIP_CREATE_ADD_TIME);
                    parser.parseTripHttpResult(trip);
                    break;
                default:
                    break;
            }
        } else {
            VoiceTTSPlayer.getInstance().playText(trip.ttsTips, "notrip");
            VoiceUIController.getInstance().play();
        }
    }
    /**
     * Wraps MapContextUtil's current context under "map_context" and returns it as JSON text; if
     * put throws, the result is an empty object "{}".
     */
    private String buildMapContext() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("map_context", MapContextUtil.getInstance().getMapContext());
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Deactivates the voice controller and plays the panel. It then sends a successful response
     * that speaks voiceTips, requests new voice input and uploads the map context, so the user's
     * next utterance is sent with it.
     */
    private void startTripDialog(String voiceTips) {
        VoiceController.getInstance().setActive(false);
        VoiceUIController.getInstance().play();
        VoiceIntentResponse response =
                new VoiceIntentResponse.Builder().setNeedVoiceInput(true)
                        .setTtsString(voiceTips)
                        .setNeedTts(true)
                        .setUploadInfo(buildMapContext())
                        .setSuccess(true)
                        .build();
        VoiceController.getInstance().onIntentResponse(response);
    }

    @Override
    public void onPrepare() {
        // Results from other domains, or a null result, are ignored entirely, including the base
        // onPrepare.
        if (voiceResult != null && LBS_TRIP_DOMAIN.equals(voiceResult.domain)) {
            if (!TextUtils.isEmpty(voiceResult.openUrl)) {
                costShareUrl = voiceResult.openUrl;
            }
            if (voiceResult.order.equals(OPEN_ORDER) || voiceResult.order.equals(VIEW_ORDER)) {
                VoiceUIController.getInstance().play();
                VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, voiceResult.ttsTips);
                // The listener is registered after playback starts and reacts only when the
                // finished text equals these tips. It then clears itself so later speech cannot
                // reopen the page.
                VoiceTTSPlayer.getInstance()
                        .setOnTTSStateChangedPublicListener(new VoiceTTSPlayer.PublicPlayEndListener() {
                            @Override
                            public void onPlayEnd(String ttsString) {
                                if (ttsString.equals(voiceResult.ttsTips)) {
                                    VoiceActionHandler.openByOpenApi(costShareUrl);
                                    VoiceTTSPlayer.getInstance()
                                            .setOnTTSStateChangedPublicListener(null);
                                }
                            }
                        });
            } else if (voiceResult.order.equals(CREATE_ORDER)) {
                // isMultiple 1 means more input is needed. With "muldst" and a destination, the
                // map context is stored before startTripDialog so buildMapContext uploads it. With
                // "notime" the dialog asks for a time and the page opens. Any other reason does
                // nothing.
                if (voiceResult.isMultiple == 1) {
                    if (!TextUtils.isEmpty(voiceResult.tripMultiReason)
                            && voiceResult.tripMultiReason.equals(MULTI_DESTINATION)) {
                        if (!TextUtils.isEmpty(voiceResult.destination)) {
                            MapContextUtil.getInstance()
                                    .setMapContext(voiceResult.mapContext);
                            startTripDialog(voiceResult.ttsTips);
                            parseEndPoints(voiceResult);
                        } else {
                            VoiceTTSPlayer.getInstance().playText("抱歉超出了小度的认知");
                            VoiceUIController.getInstance().play();
                        }
                    } else if (!TextUtils.isEmpty(voiceResult.tripMultiReason)
                            && voiceResult.tripMultiReason.equals(NO_TIME)) {
                        startTripDialog(voiceResult.ttsTips);
                        VoiceActionHandler.openByOpenApi(costShareUrl);
                    }
                } else if (voiceResult.isMultiple == 0) {
                    // isMultiple 0 is final: zero trips or reason "create_fail" is spoken as
                    // failure. A positive count deactivates the controller, speaks success,
                    // reports a MODIFY trip to AimeReporter and opens costShareUrl.
                    if (voiceResult.tripNum == 0
                            || voiceResult.tripMultiReason.equals(CREATE_FAIL)) {
                        VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "创建失败");
                        VoiceUIController.getInstance().play();
                    } else if (voiceResult.tripNum > 0) {
                        VoiceController.getInstance().setActive(false);
                        VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "创建成功");
                        VoiceUIController.getInstance().play();
                        AimeReporter.reportTrip(AimeReporter.TripType.MODIFY,
                                MaterialPayload.create());
                        VoiceActionHandler.openByOpenApi(costShareUrl);
                    }
                }
            }
            // The base preparation runs only after the trip handling above and only for lbs_trip
            // results.
            super.onPrepare();
        }
    }
}
