/*
 * Sends one indoor search request per call, keyed by building id, floor and search word, and turns
 * the JSON reply into a list of name/x/y beans for the caller. The shared instance holds no state,
 * so calls may overlap, and each request carries its own callback. The word is handed back as the
 * result type, so a caller with several searches in flight can tell the answers apart.
 */
package com.baidu.walknavi.indoorpoi;

import com.baidu.baiduwalknavi.http.WalkRequest;
import com.baidu.mapframework.commonlib.network.handler.JsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

/**
 * Searches POIs of one kind on a floor of a building, for the AR indoor pop-ups.
 */
public class IndoorPoiHttpHelper {
    public static class IndoorPoiBean {
        public String name;
        public double x;
        public double y;
    }

    public interface IndoorPoiSearchCallBack {
        void onSuccess(String type, ArrayList<IndoorPoiBean> data);

        void onFail();
    }

    /**
     * Created eagerly with the class. The helper has no fields, so one instance serves every
     * caller.
     */
    private static final IndoorPoiHttpHelper INSTANCE = new IndoorPoiHttpHelper();

    public static IndoorPoiHttpHelper getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread with the "content" list of the reply: name, x, y of each POI. */
    public void indoorSearch(String buildingId, String floor, final String word, final IndoorPoiSearchCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", buildingId);
        params.put("floor", floor);
        params.put("wd", word);
        HttpProxy.getDefault().create(WalkRequest.class).get(UrlProviderFactory.getUrlProvider().getIndoorDetailUrl(),
                params, new JsonHttpResponseHandler(Module.ROUTE_BIKE_WALK_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        // A reply without a "content" array counts as a failure, not as an empty
                        // result.
                        JSONArray content = response.optJSONArray("content");
                        if (content == null) {
                            callBack.onFail();
                            return;
                        }
                        ArrayList<IndoorPoiBean> list = new ArrayList<>();
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject item = content.optJSONObject(i);
                            IndoorPoiBean bean = new IndoorPoiBean();
                            // optString and optDouble don't throw on missing keys: a missing name
                            // reads as an empty string and a missing coordinate as NaN.
                            bean.name = item.optString("name");
                            bean.x = item.optDouble("x");
                            bean.y = item.optDouble("y");
                            list.add(bean);
                        }
                        callBack.onSuccess(word, list);
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONArray errorResponse) {
                        callBack.onFail();
                    }
                });
    }
}
