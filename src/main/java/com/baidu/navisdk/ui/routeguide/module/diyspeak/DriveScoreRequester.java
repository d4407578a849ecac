/*
 * Fetches a drive score over HTTP and publishes it on the message bus. requestDriveScore builds
 * the query parameters, resolves the endpoint from network config and sends a request whose
 * callback passes successful replies to handleResponse. That method parses the JSON and posts a
 * RouteDataHolder carrying the score. Failures are only logged, so nothing is posted for them.
 */
package com.baidu.navisdk.ui.routeguide.module.diyspeak;

import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.util.common.AppInfoUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.http.NetworkConfig;
import app.download.HttpRequester;
import app.download.StringCallback;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class DriveScoreRequester {

    public static void requestDriveScore() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // String concatenation turns the cuid into text and yields "null" instead of throwing
            // when the value is null.
            final String cuid = "" + AppInfoUtils.getCuid();
            params.put("cuid", cuid);
            params.put("os", "Android");
            params.put("maptoken", "YOUR_MAP_TOKEN");
            params.put("dimension", "drive");
            final String url = NetworkConfig.getInstance().getUrl("CarOwnerDriveScore");
            HttpRequester.getInstance().request(url, params, new StringCallback() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log("DiySpeak", "postUserStatus().ok statusCode=" + statusCode + ", s=" + responseString);
                    }
                    handleResponse(statusCode, responseString);
                }

                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    SwitchableLog.log("DiySpeak", "postUserStatus().err statusCode=" + statusCode + ", s=" + responseString );
                }
            }, null);
        } catch (Exception e) {
            SwitchableLog.printException("requestDestParkData error", e);
        }
    }

    private static void handleResponse(int statusCode, String response) {
        // Replies with any status other than 200 are dropped here, even when onSuccess delivered
        // them.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing error field defaults to -1, so only an explicit 0 counts as success.
                int errorCode = json.optInt("error", -1);
                if (errorCode == 0) {
                    JSONObject dataObj = json.optJSONObject("data");
                    // A missing score falls back to 0, so {"error":0,"data":{"score":87}} posts
                    // 87, while {"error":0,"data":{}} posts 0.
                    final int score = dataObj.optInt("score");
                    MessageBus.getInstance().post(new RouteDataHolder(score));
                }
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log("DiySpeak", "handleResponse error");
                }
            }

        }
    }
}
