/*
 * Sends the online POI history and recommended-suggestion requests through request interfaces made
 * by HttpProxy. Every request except queryRecommend ends in CallbackHandler, which reduces the
 * reply to a success or failure call with null. queryRecommend times the call, decodes the
 * protobuf body and hands over a RecommendSugResult. Both suggestion-delete entry points funnel
 * into sendDeleteRecommendSug. Callbacks are called without null checks, so a null one fails when
 * the reply arrives.
 */
package com.baidu.baidumaps.history.impl.poi.online;

import android.text.TextUtils;

import app.timing.TimingRecorder;
import com.baidu.baidumaps.history.api.poi.online.OnlineErrorResult;
import com.baidu.baidumaps.history.api.poi.online.PoiOnlineCallback;
import com.baidu.baidumaps.history.api.poi.online.RecommendSugResult;
import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpApi;
import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpTimeOutApi;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.network.handler.BinaryHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePoiHistoryServiceImpl implements OnlinePoiHistoryService{

    static final String BASE_URL = "https://newclient.maps.example/client";
    /**
     * AIDE_URL carries every kuang_sug suggestion request in this class, and TSYNC_URL every
     * searchhis history request.
     */
    static final String AIDE_URL = "https://newclient.maps.example/client/aide/";
    static final String TSYNC_URL = "https://newclient.maps.example/client/tsync/";

    /**
     * Adapts a plain HTTP reply to the callback by discarding status, headers and body and passing
     * null either way, so callers learn only success or failure.
     */
    private static class CallbackHandler extends BaseHttpResponseHandler {
        private PoiOnlineCallback callback;

        private CallbackHandler(PoiOnlineCallback callback) {
            super(Module.POI_SEARCH_MODULE, ScheduleConfig.forData());
            this.callback = callback;
        }

        public static CallbackHandler create(PoiOnlineCallback callback) {
            return new CallbackHandler(callback);
        }

        @Override
        public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable e) {
            callback.onFailure(null);
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
            callback.onSuccess(null);
        }
    }


    /**
     * Form fields uid, ctime and src_type and query field sid are sent only when non-empty; name,
     * uidType and url are passed whatever they hold. From deleteRecommendSug, sid, time and
     * srcType are null, so the form has at most uid and the query is empty.
     */
    private static void sendDeleteRecommendSug(String sid, String name, String time, String uid, String srcType, int uidType, String url, PoiOnlineCallback callback){
            HashMap<String, String> form = new HashMap<>();
            if(!TextUtils.isEmpty(uid)){
                form.put("uid", uid);
            }
            if(!TextUtils.isEmpty(time)){
                form.put("ctime", time);
            }
            if(!TextUtils.isEmpty(srcType)){
                form.put("src_type", srcType);
            }

            HashMap<String, String> querys = new HashMap<>();
            if(!TextUtils.isEmpty(sid)){
                querys.put("sid", sid);
            }

            HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class).deleteRecommendSug(AIDE_URL, "kuang_sug", "remove", name, uidType, url, form, querys, CallbackHandler.create(callback));


    }

    @Override
    public void deleteHistory(String name, String uid, String url, PoiOnlineCallback callback) {
        HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class).deleteHistory(TSYNC_URL, "searchhis", "remove", name, uid, url, "json", CallbackHandler.create(callback));
    }

    @Override
    public void clearRecommendSug(long sid, int type, String url, PoiOnlineCallback callback) {
        HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class).clearRecommendSug(AIDE_URL, "kuang_sug", "clear", String.valueOf(sid), type, url, CallbackHandler.create(callback));
    }

    @Override
    public void queryRecommend(int num, String url, PoiOnlineCallback callback) {
        // Started before the request is issued and reported once from whichever handler method
        // runs: true on success, false on failure.
        final TimingRecorder perf = new TimingRecorder();
        perf.start();
        BinaryHttpResponseHandler handler = new BinaryHttpResponseHandler(Module.POI_SEARCH_MODULE, ScheduleConfig.forData()) {
            @Override
            public void onFailure(int i, Headers headers, byte[] bytes, Throwable throwable) {
                perf.report(false);
                OnlineErrorResult errorResult = new OnlineErrorResult();
                // Unlike CallbackHandler, a failure here passes a fresh OnlineErrorResult rather
                // than null.
                callback.onFailure(errorResult);
            }

            @Override
            public void onSuccess(int i, Headers headers, byte[] bytes) {
                perf.report(true);
                // onSuccess fires even when parsing yields null. The result then keeps its
                // defaults (success false, version -1, empty sugList), so callers must check
                // success.
                RecommendSugResult recommendSugResult = new RecommendSugResult();
                KuangSugResponse response = OnlineHistoryUtils.parseKuangSugResponse(bytes);
                if(response != null){
                    recommendSugResult.success = true;
                    recommendSugResult.response = response;
                    recommendSugResult.version = response.getDataContent().getVersion();
                    recommendSugResult.strategy = response.getDataContent().getStrategy();
                    // Suggestions are copied only when data content is present with at least one
                    // entry; otherwise sugList stays empty.
                    if (response.hasDataContent() && response.getDataContent().getKuangSugCount() > 0) {
                        recommendSugResult.sugList.addAll(response.getDataContent().getKuangSugList());
                    }
                }
                callback.onSuccess(recommendSugResult);
            }
        };

        // Uses the timeout variant of the HTTP API and asks for "pb" format, and the handler
        // decodes the body as protobuf.
        HttpProxy.getDefault().create(PoiHistoryOnlineHttpTimeOutApi.class).queryRecommend(AIDE_URL,"kuang_sug", "query", 0, "pb", num, url, handler);
    }

    @Override
    public void addHistory(FavHistoryInfo favHistoryInfo, String url, PoiOnlineCallback callback) {
        String key = favHistoryInfo.generateKeyWithBid();
        JSONObject jsonObject = new JSONObject();
        try {
            OnlineHistoryUtils.putNonEmptyJson(jsonObject, "key", key);
            // putJson has no emptiness check, so cityid is always sent, even when it is 0.
            OnlineHistoryUtils.putJson(jsonObject, "cityid", favHistoryInfo.cityId);
            OnlineHistoryUtils.putNonEmptyJson(jsonObject, "poiName", favHistoryInfo.strHisValue);
            OnlineHistoryUtils.putNonEmptyJson(jsonObject, "address", favHistoryInfo.strHisExtraValue);
            OnlineHistoryUtils.putNonEmptyJson(jsonObject, "display_address", favHistoryInfo.l1c2Str);
            // extjson is the two-character string "{}", so it serializes as a quoted string, not a
            // nested object.
            OnlineHistoryUtils.putNonEmptyJson(jsonObject, "extjson", "{}");
            // Distinct non-empty bid and fbid send fbid as uid and bid as sub_uid: bid "b1" and
            // fbid "f1" give uid "f1" and sub_uid "b1". Otherwise a single uid is chosen: bid if
            // non-empty, else the uid field if non-empty, else fbid, which may be empty or null.
            if(!TextUtils.isEmpty(favHistoryInfo.bid) && !TextUtils.isEmpty(favHistoryInfo.fbid) && !favHistoryInfo.fbid.equals(favHistoryInfo.bid)){
                OnlineHistoryUtils.putNonEmptyJson(jsonObject, "uid", favHistoryInfo.fbid);
                OnlineHistoryUtils.putNonEmptyJson(jsonObject, "sub_uid", favHistoryInfo.bid);
                OnlineHistoryUtils.putNonEmptyJson(jsonObject, "sub_search_query", favHistoryInfo.searchQuery);
            }else {
                String uid = favHistoryInfo.fbid;
                if(!TextUtils.isEmpty(favHistoryInfo.bid)){
                    uid = favHistoryInfo.bid;
                }else if(!TextUtils.isEmpty(favHistoryInfo.uid)){
                    uid = favHistoryInfo.uid;
                }
                // Put directly rather than through putNonEmptyJson, so uid is written even when
                // empty, and a JSONException from it lands in the catch below.
                jsonObject.put("uid", uid);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class).add(TSYNC_URL, "searchhis", "add", "json", jsonObject.toString(), url, CallbackHandler.create(callback));
    }

    @Override
    public void deleteRecommendSug(String name, String uid, int type, String url, PoiOnlineCallback callback) {
        // Only this path strips HTML from the name: "<b>Cafe</b>" becomes "Cafe".
        // deleteRecommendSugItem sends the POI name as received.
        name = OnlineHistoryUtils.stripHtml(name);
        sendDeleteRecommendSug(null, name, null, uid, null, type, url, callback);

    }

    @Override
    public void clearHistory(String cuid, PoiOnlineCallback callback) {
        HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class).clearHistory(TSYNC_URL, "searchhis", "clearall", cuid, "json", CallbackHandler.create(callback));
    }

    @Override
    public void deleteRecommendSugItem(KuangSugResponse.KuangSugInfo item, int uidType, String url, PoiOnlineCallback callback) {
        String sid = item.getSid();
        String name = item.getPoiName();
        String time = String.valueOf(item.getCtime());
        String srcType = item.getSrcType();
        String uid = item.getUid();
        String subUid = item.getSubUid();

        // A non-empty sub uid replaces the uid: uid "u1" with sub uid "s1" sends "s1".
        if(!TextUtils.isEmpty(subUid)){
            uid = subUid;
        }
        sendDeleteRecommendSug(sid, name, time, uid, srcType, uidType, url, callback);
    }
}
