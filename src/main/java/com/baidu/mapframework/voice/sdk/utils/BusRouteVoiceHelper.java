/*
 * Turns a bus-route reply from the voice module into a BusRouteModel and tells a registered
 * BusRouteResultListener how it went, and builds route-planning Bundles from a start and end name.
 * All state is static and shared: the listener, pendingDestination, routeType and the two public
 * flags are read when the single response handler's callbacks run. A listener must be set through
 * setResultListener before a reply arrives, or the callbacks only log and update the voice UI.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

import okhttp3.Headers;

import org.json.JSONObject;

import voicelistener.BusRouteResultListener;
import voice.model.BusRouteModel;

/**
 * 公交车路线语音回调
 */
public class BusRouteVoiceHelper {

    /**
     * Only values above zero reach the bundle, so a routeType of -1 or 0 is written as 0.
     */
    private static int routeType;

    /**
     * 构建进入路线规划默认参数
     */
    private static Bundle buildSearchBundle(String qStartName, String qEndName) {
        CommonSearchParam searchParam = new CommonSearchParam();
        // An empty city code leaves every city id at 0, while a non-numeric one makes
        // Integer.valueOf throw, which this method does not catch.
        String curCityCodeStr = LocationManager.getInstance().getCurLocation(null).cityCode;
        int curCityCode = 0;
        if (!TextUtils.isEmpty(curCityCodeStr)) {
            curCityCode = Integer.valueOf(curCityCodeStr);
        }
        // A null or empty start name falls back to a fixed keyword. The end name is copied without
        // any check.
        if (!TextUtils.isEmpty(qStartName)) {
            searchParam.mStartNode.keyword = qStartName;
        } else {
            searchParam.mStartNode.keyword = "我的位置";
        }
        searchParam.mStartNode.type = 2;
        searchParam.mStartNode.cityId = curCityCode;

        searchParam.mEndNode.keyword = qEndName;
        searchParam.mEndNode.type = 2;
        searchParam.mEndNode.cityId = curCityCode;

        searchParam.mCurrentCityId = curCityCode;

        Bundle bundle = new Bundle();

        // The returned bundle holds four int entries, with resetVoiceMode copied from its public
        // static field at call time.
        bundle.putInt("route_type",(routeType > 0) ? routeType : 0);
        bundle.putInt("entryType", 34);
        bundle.putInt("resetVoiceMode",resetVoiceMode);
        bundle.putInt("busStrategy", RoutePlanByBusStrategy.LESS_TIME.getNativeValue());

        return bundle;
    }

    private static final String clientPhpUiUrl = UrlProviderFactory.getUrlProvider().getClientPHPUIUrl();
    /**
     * While this is null, neither callback notifies anyone or dismisses MProgressDialog.
     */
    private static BusRouteResultListener resultListener;

    /**
     * This is read only when a reply's error code is not "0". A non-empty value then builds a
     * search bundle to this destination with an empty start name.
     */
    private static String pendingDestination;

    /**
     * This is one instance, created at class load and reused for every reply, so its callbacks see
     * whatever static state is current when they run.
     */
    private static TextHttpResponseHandler routeResponseHandler = new TextHttpResponseHandler(Module.VOICE_MODULE, ScheduleConfig.forSetupData()) {
        @Override
        public void onFailure(int statusCode, Headers headers, String s, Throwable throwable) {
            VoiceLogger.log("liuxiaoyu", "onFailure()," + "  + " + statusCode + "responseString=" + s);
            // On failure the voice layer gets a failed response with a network-error prompt, and
            // the panel is closed before the listener is told.
            VoiceIntentResponse voiceIntentResponse = new VoiceIntentResponse.Builder()
                    .setSuccess(false)
                    .setTtsString("网络异常，请稍后重试")
                    .build();
            VoiceController.getInstance().onIntentResponse(voiceIntentResponse);
            VoiceUIController.getInstance().finish();
            if (null != resultListener) {
                resultListener.onFail();
                MProgressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(int i, Headers headers, String s) {
            VoiceLogger.log("liuxiaoyu", "onSuccess(), responseString=" + s);
            BusRouteModel busRouteModel = new BusRouteModel();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject result = jsonObject.optJSONObject("result");
                // The message is set whenever a "voice" object exists, whatever the error code.
                JSONObject voiceJson = jsonObject.optJSONObject("voice");
                if (voiceJson != null) {
                    busRouteModel.message = "已为您显示路况信息";
                }
                // If "result" is missing, result is null and this call throws. The empty catch
                // then skips the logging, but the listener below still gets onSuccess.
                if ("0".equals(result.optString("error"))) {
                    // "rcroute" is read from the top level, not from inside "result". A missing
                    // key inside it gives an empty string through optString.
                    JSONObject rcrouteObject = jsonObject.optJSONObject("rcroute");
                    if (rcrouteObject != null) {
                        busRouteModel.title = rcrouteObject.optString("title");
                        busRouteModel.leftBottomX = rcrouteObject.optString("left_bottom_x");
                        busRouteModel.leftBottomY = rcrouteObject.optString("left_bottom_y");
                        busRouteModel.rightTopX = rcrouteObject.optString("right_top_x");
                        busRouteModel.rightTopY = rcrouteObject.optString("right_top_y");
                        busRouteModel.overlayJson = rcrouteObject.optString("list");
                    }

                } else {
                    if (!TextUtils.isEmpty(pendingDestination)) {
                    Bundle searchBundle = buildSearchBundle("", pendingDestination);
                        // With the default flag of 1, the bundle is marked to return a voice
                        // intent response.
                        if (returnVoiceIntentFlag == 1){
                            searchBundle.putBoolean("return_voice_intent_response", true);
                        }
                    }
                }
                VoiceLogger.log("title", busRouteModel.title);
                VoiceLogger.log("left_bottom_x", busRouteModel.leftBottomX);
                VoiceLogger.log("left_bottom_y", busRouteModel.leftBottomY);
                VoiceLogger.log("right_top_x", busRouteModel.rightTopX);
                VoiceLogger.log("right_top_y", busRouteModel.rightTopY);
                VoiceLogger.log("overlayJson", busRouteModel.overlayJson);
            } catch (Exception e) {
            }

            // onSuccess fires even when the error code was non-zero or parsing failed, and the
            // parsed model is not passed to the listener.
            if (null != resultListener) {
                resultListener.onSuccess();
                MProgressDialog.dismiss();
            }
        }
    };

    public static int returnVoiceIntentFlag = 1;
    public static int resetVoiceMode = 1;

    /**
     * This replaces any earlier listener. Passing null stops both callbacks from notifying anyone.
     */
    public static void setResultListener(BusRouteResultListener busRouteResultListener) {
        resultListener = busRouteResultListener;
    }

}
