/*
 * Builds the request for traffic conditions along one or more origin–destination pairs. The
 * constructor packs each map's start node, end node and label into a JSON array string that is
 * kept as the keyword and sent as ods. formJsonData writes it and the other fields as a GET query
 * answered in protobuf, and getParam returns the same keys as a map of strings. setExtParams can
 * fill tick, result count, city ids, traffic flag and strategy from loosely typed values.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.EngineParams.DataFormat;
import com.baidu.platform.comapi.newsearch.EngineParams.HttpMethod;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteTrafficSearchParams extends AbstractRoutePlanSearchParams {

    /**
     * car version号
     */
    public static final int ROUTE_TRAFFIC_VERSION = 6;

    /**
     * mrs is sent as 1 in both request forms.
     */
    private static final int DEFAULT_MRS = 1;

    /**
     * JSON array text built by the constructor and sent as ods; it stays null when the list was
     * null or empty.
     */
    private String keyword;

    private String endCityId;

    private String startCityId;

    /**
     * Sent as lrn only while positive; setLrn accepts any value, so zero or less drops the key.
     */
    private int resultNum = 20;

    private long tick;

    private int routeTraffic;

    /**
     * Defaults to LESS_TIME, so sy is sent unless setSy(null) is called.
     */
    private RoutePlanByCarStrategy strategy = RoutePlanByCarStrategy.LESS_TIME;

    public RouteTrafficSearchParams(List<Map<String, Object>> mapList) {
        // A null or empty list returns early and leaves keyword null.
        if (mapList == null || mapList.isEmpty()) {
            return;
        }
        JSONArray result = new JSONArray();
        for (Map<String, Object> map : mapList) {
            JSONObject jb = new JSONObject();
            if (map.containsKey("sn")) {
                try {
                    // The node's toQuery text is parsed back into a JSONObject so it nests as an
                    // object rather than an escaped string; a failed cast or parse drops only this
                    // key.
                    jb.put("sn", new JSONObject(((RouteNodeInfo) map.get("sn")).toQuery()));
                } catch (Exception e) {
                }
            }
            if (map.containsKey("en")) {
                try {
                    jb.put("en", new JSONObject(((RouteNodeInfo) map.get("en")).toQuery()));
                } catch (Exception e) {
                }
            }
            if (map.containsKey("label")) {
                try {
                    // A map with sn and label but no en yields an element like
                    // {"sn":{...},"label":...}.
                    jb.put("label", map.get("label"));
                } catch (Exception e) {
                }
            }
            // Every map adds one element, even an empty object when none of the keys is present,
            // so the array length equals the list size.
            result.put(jb);
        }
        setKeyword(result.toString());
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams engineParams = new EngineParams(urlProvider.getRouteTrafficSearchUrl());
        //add qt
        engineParams.addQueryParam("qt", "mrtl");
        engineParams.addQueryParam("ie", "utf-8");
        engineParams.addQueryParam("version", ROUTE_TRAFFIC_VERSION);
        engineParams.addQueryParam("rp_format", "pb");
        engineParams.addQueryParam("mrs", DEFAULT_MRS);
        engineParams.addQueryParam("ods", keyword);
        engineParams.addQueryParam("da_src", "navigationpg.lukuangshow");
        engineParams.addQueryParam("da_act", "show");
        if (this.strategy != null) {
            engineParams.addQueryParam("sy", this.strategy.getNativeValue());
        }
        if (!TextUtils.isEmpty(startCityId)) {
            engineParams.addQueryParam("sc", this.startCityId);        //请求返回结果中，起点的cityid
        }
        if (!TextUtils.isEmpty(endCityId)) {
            engineParams.addQueryParam("ec", this.endCityId);        //请求返回结果中，终点的cityid
        }
        if (resultNum > 0) {
            engineParams.addQueryParam("lrn", this.resultNum);  //返回结果总数目
        }
        if (this.tick != 0) {
            engineParams.addQueryParam("tick", this.tick);
        }
        if (this.routeTraffic != 0) {
            engineParams.addQueryParam("route_traffic", this.routeTraffic);
        }
        // Traffic answers are never cached, and there is no setter to change that.
        engineParams.setCached(false);
        engineParams.setDataFormat(DataFormat.PROTOBUF);
        engineParams.setMethod(HttpMethod.GET);
        return engineParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return null;
    }

    /**
     * Mirrors formJsonData key by key, but with numbers turned into strings, e.g. version "6" and
     * mrs "1", and without the cache, format or method settings.
     */
    public HashMap getParam() {
        HashMap params = new HashMap();
        //add qt
        params.put("qt", "mrtl");
        params.put("ie", "utf-8");
        params.put("version", ROUTE_TRAFFIC_VERSION + "");
        params.put("rp_format", "pb");
        params.put("mrs", DEFAULT_MRS + "");
        params.put("ods", keyword);
        params.put("da_src", "navigationpg.lukuangshow");
        params.put("da_act", "show");

        if (this.strategy != null) {
            params.put("sy", this.strategy.getNativeValue() + "");
        }
        if (!TextUtils.isEmpty(startCityId)) {
            params.put("sc", this.startCityId);
        }
        if (!TextUtils.isEmpty(endCityId)) {
            params.put("ec", this.endCityId);
        }
        if (resultNum > 0) {
            params.put("lrn", this.resultNum + "");
        }
        if (this.tick != 0) {
            params.put("tick", this.tick + "");
        }
        if (this.routeTraffic != 0) {
            params.put("route_traffic", this.routeTraffic + "");
        }
        return params;
    }

    public void setParam(Map<String, Object> param) {
      this.param =param;
    }

    /**
     * 设置终点城市id
     *
     * @param ec
     */
    public void setEc(String ec) {
        this.endCityId = ec;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLrn(int value) {
        this.resultNum = value;
    }

    public void setRoute_traffic(int value) {
        this.routeTraffic = value;
    }

    /**
     * 设置请求返回结果中，起点的cityid
     *
     * @param paramString
     */
    public void setSc(String paramString) {
        this.startCityId = paramString;
    }

    /**
     * 路线规划策略
     *
     * @param paramString
     */
    public void setSy(RoutePlanByCarStrategy paramString) {
        this.strategy = paramString;
    }

    public void setTick(long paramString) {
        this.tick = paramString;
    }

    @Override
    public void setExtParams(Map<String, Object> extParams) {
        if (extParams == null) {
            return;
        }
        // Keys are read but left in the caller's map.
        if (extParams.containsKey("tick")) {
            try {
                // Only a Long value is taken; any other type throws inside the try and is ignored.
                this.setTick((long) extParams.get("tick"));
            } catch (Exception e) {

            }
        }
        // A missing or rejected tick is replaced with the current time.
        if (this.tick == 0) {
            this.setTick(System.currentTimeMillis());
        }
        if (extParams.containsKey("lrn")) {
            try {
                // Only an Integer value is taken; others are ignored and the count stays as it
                // was.
                this.setLrn((int) extParams.get("lrn"));
            } catch (Exception e) {

            }
        }
        if (extParams.containsKey("sc")) {
            try {
                this.setSc((String) extParams.get("sc"));
            } catch (Exception e) {

            }
        }
        if (extParams.containsKey("ec")) {
            try {
                this.setEc((String) extParams.get("ec"));
            } catch (Exception e) {

            }
        }
        if (extParams.containsKey("route_traffic")) {
            try {
                this.setRoute_traffic((int) extParams.get("route_traffic"));
            } catch (Exception e) {

            }
        }
        if (extParams.containsKey("sy")) {
            try {
                int para = (int) extParams.get("sy");
                // Codes 1, 2 and 3 map to LESS_WAY, LESS_HIGHWAY and LESS_BLOCK; any other int
                // leaves the strategy unchanged, LESS_TIME by default.
                switch (para) {
                    case 1:
                        this.setSy(RoutePlanByCarStrategy.LESS_WAY);
                        break;
                    case 2:
                        this.setSy(RoutePlanByCarStrategy.LESS_HIGHWAY);
                        break;
                    case 3:
                        this.setSy(RoutePlanByCarStrategy.LESS_BLOCK);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }
}
