/*
 * Obtains a login passport in two chained HTTP calls. The first call posts a JSON body holding the
 * parameter string to a signing endpoint. The second copies the returned "sign" into the parameter
 * map and posts that map to the passport endpoint. The caller's handler receives either the
 * passport call's result or the signing call's failure.
 */
package com.baidu.baidumaps.secure.freeflow;

import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Freeflow Passport
 */
public class FreeFlowPassport {
    /**
     * When true, the passport parameters and the string sent for signing carry the same phoneNum
     * expandParams value, so the signed text keeps matching the parameters that are sent.
     */
    private static boolean useTestNumber = false;

    public static void requestPassport(String channelId, String msgId,
                                       final TextHttpResponseHandler handler) {
        // A new map is built on each call and captured by the handler below, which adds "sign" to
        // it before the second request, so separate calls never share parameters.
        final HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("msgId", msgId);
        params.put("expandParams", useTestNumber ? "phoneNum=10000000000" : "");
        params.put("message", "");
        params.put("openType", "1");
        params.put("userId", "");
        // The inner handler chains the two steps: a signing failure goes straight to the caller's
        // handler and the passport request is never sent.
        requestDsaSign(channelId, msgId, new TextHttpResponseHandler(Module.UNDEFINED_MODULE,
                ScheduleConfig.forSetupData()) {

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable) {
                handler.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                try {
                    JSONObject response = new JSONObject(responseString);
                    String sign = response.getString("sign");
                    params.put("sign", sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block whether or not the sign was read, and the caller's
                // handler receives this request's response.
                HttpProxy.getDefault().create(FreeFlowRequest.class)
                        .requestCMPassport("http://wap.cmpassport.com/openapi/wabpGetUseInfo",
                                params, handler);
            }
        });
    }

    private static void requestDsaSign(String channelId, String msgId,
                                       final TextHttpResponseHandler handler) {
        // The signed text lists the same fields as the map in requestPassport, in key order, with
        // message and userId empty and openType 1. For example, channelId a, msgId b and test mode
        // off give channelId=a&expandParams=&message=&msgId=b&openType=1&userId=.
        String beforeSign = " {\"beforeSign\":\"channelId=%s&expandParams=%s&message=&msgId=" +
                "%s&openType=1&userId=\"}";

        final String requestBefosreSign = String.format(beforeSign, channelId,
                useTestNumber ? "phoneNum=10000000000" : "", msgId);

        try {
            HttpProxy.getDefault().create(FreeFlowRequest.class).requestCMPassportSign(
                    "https://sign.example/devorder/dsa_sign",
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBefosreSign),
                    handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
