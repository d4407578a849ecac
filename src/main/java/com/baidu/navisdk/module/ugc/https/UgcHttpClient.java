/*
 * Builds form parameters for report uploads and queries and sends them through HttpRequester. Each
 * public method fills a map through put, which skips null values, then calls post. post adds cuid
 * and os, sends the request and splits the JSON envelope into either data or an error message.
 * deliver then posts exactly one onSuccess or onFail call for each request.
 */
package com.baidu.navisdk.module.ugc.https;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.routereport.models.RouteReportManager;
import com.baidu.navisdk.module.ugc.routereport.models.UploadRouteReportModel;
import com.baidu.navisdk.util.common.AppInfoUtils;

import org.json.JSONObject;

import java.util.HashMap;

import app.download.HttpRequester;
import app.download.StringCallback;

/**
 * 上报请求：把上报内容作为参数提交，结果在主线程回调
 */
public class UgcHttpClient {
    /**
     * Handler bound to the main looper; deliver routes every listener call through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Sends a fixed subset of ReportData fields. Int fields are boxed by put, so they are always
     * sent; for example, subCode 0 goes out as "0". Null strings are left out, and fromUser
     * becomes "1" or "0".
     */
    public static void uploadReport(ReportData model, UgcHttpCallbacks.ReportResultListener listener, boolean fromUser, int businessTrigger) {
        HashMap<String, String> params = new HashMap<>();
        put(params, "event_id", model.eventId);
        put(params, "parent_type", model.reportType);
        put(params, "sub_code", model.subCode);
        put(params, "source", model.source);
        put(params, "point", model.point);
        put(params, "user_point", model.userPoint);
        put(params, "start_point", model.startPoint);
        put(params, "end_point", model.endPoint);
        put(params, "start_address", model.startAddress);
        put(params, "end_address", model.endAddress);
        put(params, "content", model.content);
        put(params, "from_user", fromUser ? 1 : 0);
        put(params, "business_trigger", businessTrigger);
        post(UgcHttpUrls.getUploadUrl(), params, listener);
    }

    /**
     * Sends the route report fields plus the fix code, the channel and the manager's source type.
     * isIntentBeforeNavi goes out as "1" or "0", and null strings are omitted.
     */
    public static void uploadReport(UploadRouteReportModel model, RouteReportManager manager, UgcHttpCallbacks.ReportResultListener listener, int fixCode, int uploadChannel) {
        HashMap<String, String> params = new HashMap<>();
        put(params, "is_before_navi", model.isIntentBeforeNavi ? 1 : 0);
        put(params, "user_point", model.userPoint);
        put(params, "point", model.point);
        put(params, "parent_type", model.parentType);
        put(params, "sub_type", model.subType);
        put(params, "content", model.content);
        put(params, "voice_length", model.voiceLength);
        put(params, "voice_path", model.voicePath);
        put(params, "photo_path", model.photoPicPath);
        put(params, "road_name", model.roadName);
        put(params, "road_name_user", model.roadNameByUser);
        put(params, "road_pay_user", model.roadPayByUser);
        put(params, "start_point", model.startPoint);
        put(params, "end_point", model.endPoint);
        put(params, "start_name", model.startName);
        put(params, "end_name", model.endName);
        put(params, "fix_code", fixCode);
        put(params, "channel", uploadChannel);
        put(params, "source_type", manager.getSourceType());
        Bundle extra = manager.getExtraBundle();
        if (extra != null) {
            // Extras are put after the fixed keys, so an extra with the same name, such as
            // "channel", replaces the fixed value. put skips null bundle values.
            for (String key : extra.keySet()) {
                put(params, key, extra.get(key));
            }
        }
        post(UgcHttpUrls.getUploadUrl(), params, listener);
    }

    /**
     * The callback always gets the eventId back. A transport failure, a server error, a missing
     * data object or an offline value other than 1 all count as not offline.
     */
    public static void queryEventIsOffline(final String eventId, final UgcHttpCallbacks.UgcHttpCallback callback, int page) {
        HashMap<String, String> params = new HashMap<>();
        put(params, "event_id", eventId);
        put(params, "page", page);
        post(UgcHttpUrls.getEventOfflineUrl(), params, new UgcHttpCallbacks.ReportResultListener() {
            @Override
            public void onSuccess(JSONObject responseData) {
                // A success with no data field arrives as null here and yields false.
                callback.onResult(eventId, responseData != null && responseData.optInt("offline") == 1);
            }

            @Override
            public void onFail(String errorMessage) {
                callback.onResult(eventId, false);
            }
        });
    }

    /**
     * 查询上报配置，回调 data 里 ugc_power 为 1 表示可上报
     */
    public static void queryConfig(int source, UgcHttpCallbacks.ReportResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        put(params, "source", source);
        post(UgcHttpUrls.getConfigUrl(), params, listener);
    }

    /**
     * 查询事件详情；params 里的业务参数一并带上
     */
    public static void queryEventDetails(String eventId, Bundle params, UgcHttpCallbacks.ReportResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        put(map, "event_id", eventId);
        // A null bundle sends only event_id. Bundle entries go in after it, so a bundle key named
        // event_id overrides the argument.
        if (params != null) {
            for (String key : params.keySet()) {
                put(map, key, params.get(key));
            }
        }
        post(UgcHttpUrls.getEventDetailsUrl(), map, listener);
    }

    /**
     * Non-null values are turned into text with String.valueOf, so numbers and booleans arrive as
     * their decimal or true/false text.
     */
    private static void put(HashMap<String, String> params, String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    private static void post(String url, HashMap<String, String> params, final UgcHttpCallbacks.ReportResultListener listener) {
        // cuid and os are put last, so they overwrite any same-named parameter supplied by the
        // caller or an extras bundle.
        params.put("cuid", "" + AppInfoUtils.getCuid());
        params.put("os", "0");
        HttpRequester.getInstance().request(url, params, new StringCallback() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String error = null;
                JSONObject data = null;
                try {
                    JSONObject json = new JSONObject(s);
                    // A missing errno reads as -1 and so counts as failure. On errno 0 the data
                    // object is passed on, and it is null when absent. Otherwise errmsg becomes
                    // the error, which is empty when that field is missing.
                    if (json.optInt("errno", -1) == 0) {
                        data = json.optJSONObject("data");
                    } else {
                        error = json.optString("errmsg");
                    }
                } catch (Exception e) {
                    // An unparsable body becomes a failure with an empty message, so it is never
                    // delivered as success.
                    error = "";
                }
                deliver(listener, data, error);
            }

            @Override
            public void onFailure(int statusCode, String s, Throwable throwable) {
                // Transport failures also carry an empty message; BaseReportPresenter shows a
                // toast only for non-empty messages, so no toast appears for these.
                deliver(listener, null, "");
            }
        }, null);
    }

    /**
     * A null error selects onSuccess and any non-null error, even an empty one, selects onFail.
     * Nothing is posted when listener is null.
     */
    private static void deliver(final UgcHttpCallbacks.ReportResultListener listener, final JSONObject data, final String error) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(data);
                } else {
                    listener.onFail(error);
                }
            }
        });
    }
}
