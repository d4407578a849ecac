/*
 * Builds a cycling route-plan request. formJsonData turns the start, end and via nodes into query
 * parameters, then adds either the current city id or, without one, the map bound and zoom. It
 * also adds optional start and end city ids, the extra parameters, the page size and fixed version
 * and format keys, and asks for a cached protobuf GET reply. addRequestUrl writes a similar
 * request as nested JSON into a caller's builder, with the extras inside a param object. Setters
 * must run before either method, and every constructor rejects a null start or end.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑行路线检索
 */
public class RoutePlanByBikeSearchParams extends AbstractRoutePlanSearchParams {

    /**
     * Null unless the BikeSearchType constructor is used; only MULTI_BIKE changes the request, by
     * adding mt_rt.
     */
    private BikeSearchType searchType;
    private RouteNodeInfo startNode;
    private RouteNodeInfo endNode;
    private int vehicleType = 0;
    /**
     * Sent as lrn; stays 15 unless setCountPerPage receives a positive value.
     */
    private int countPerPage = 15;
    private List<RouteNodeInfo> viaNodes = new LinkedList<>();
    /**
     * Kept apart from the inherited param map: setExtParams fills this one, and both request
     * builders read it.
     */
    private Map<String, Object> extParams = new HashMap<>();

    private MapBound mapBound;
    private int zoomLevel;
    private String startCityId;
    private String endCityId;
    private String currentCityId;

    public RoutePlanByBikeSearchParams(
            RouteNodeInfo start, RouteNodeInfo end,
            int vehicleType) {
        if (start == null || end == null) {
            throw new NullPointerException();
        }
        startNode = start;
        endNode = end;
        this.vehicleType = vehicleType;
    }

    /**
     * Writes keys directly, so the builder must already be inside an open object. sn and en are
     * written as nested node objects by appendJsonBuilder, unlike the string form that
     * formJsonData uses.
     */
    protected void addRequestUrl(JsonBuilder builder) {
        builder.key("sn");
        startNode.appendJsonBuilder(builder);
        builder.key("en");
        endNode.appendJsonBuilder(builder);
        if (!TextUtils.isEmpty(currentCityId)) {
            builder.key("c").value(currentCityId);
        }
        if (!TextUtils.isEmpty(startCityId)) {
            builder.key("sc").value(startCityId);
        }
        if (!TextUtils.isEmpty(endCityId)) {
            builder.key("ec").value(endCityId);
        }

        if (countPerPage > 0) {
            builder.key("lrn").value(countPerPage);
        }

        if (zoomLevel > 0) {
            builder.key("l").value(zoomLevel);
        }

        // The bound is written as an object of its four corner coordinates widened to double.
        if (mapBound != null) {
            builder.key("b").object();
            builder.key("ll_x")
                    .value((double) mapBound.leftBottomPt.getIntX());
            builder.key("ll_y")
                    .value((double) mapBound.leftBottomPt.getIntY());
            builder.key("ru_x").value((double) mapBound.rightTopPt.getIntX());
            builder.key("ru_y").value((double) mapBound.rightTopPt.getIntY());
            builder.endObject();
        }

        builder.key("param").object();
        if (!extParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                Object v = entry.getValue();
                // Each extra value goes through String.valueOf, so an Integer 3 becomes "3" and a
                // null value becomes "null".
                builder.putStringValue(entry.getKey(), String.valueOf(v));
            }
        }
        // Written inside param after the extras, so this form carries version "4", while
        // formJsonData sends version 6 as a query parameter.
        builder.putStringValue("version", "4");

        builder.endObject();
    }

    @Override
    public String formJsonData(
            UrlProvider urlProvider) {
        EngineParams engineParams = new EngineParams(urlProvider.getRoutePlanByBikeUrl());
        engineParams.addQueryParam("qt", "cycleplan");
        engineParams.addQueryParam("ie", "utf-8");
        engineParams.addQueryParam("sn", startNode.toQuery());
        engineParams.addQueryParam("en", endNode.toQuery());
        engineParams.addQueryParam("vehicle", vehicleType);

        JSONArray pts = new JSONArray();

        // As in the walking search, each via node's toQuery string is parsed into a JSONObject.
        // Nodes that fail to parse are printed and skipped, and wp is "[]" when there are none.
        for (int i = 0; i < this.viaNodes.size(); i++) {
            try {
                pts.put(new JSONObject(viaNodes.get(i).toQuery()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (searchType == BikeSearchType.MULTI_BIKE) {
            engineParams.addQueryParam("mt_rt", Mtrt.MULTI);
        }

        engineParams.addQueryParam("wp", pts.toString());

        // A current city id suppresses both the bound and the zoom level.
        if (!TextUtils.isEmpty(currentCityId)) {
            engineParams.addQueryParam("c", currentCityId);
        } else {
            if (mapBound != null) {
                engineParams.addQueryParam("b", mapBound.toQuery());
            }

            if (zoomLevel > 0) {
                engineParams.addQueryParam("l", zoomLevel);
            }
        }

        if (!TextUtils.isEmpty(startCityId)) {
            engineParams.addQueryParam("sc", startCityId);
        }

        if (!TextUtils.isEmpty(endCityId)) {
            engineParams.addQueryParam("ec", endCityId);
        }

        // Extras are added before version, lrn and the remaining fixed keys.
        if (!extParams.isEmpty())
            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                engineParams.addQueryParam(entry.getKey(), entry.getValue());
            }

        engineParams.addQueryParam("version", 6);
        if (countPerPage > 0) {
            engineParams.addQueryParam("lrn", countPerPage);
        }

        engineParams.addQueryParam("rp_version", 1);
        engineParams.addQueryParam("rp_format", "pb");
        engineParams.addQueryParam("rp_oue", 1);
        engineParams.addQueryParam("spath_type", 1);
        engineParams.addQueryParam("wb_ver", 1);

        engineParams.setBusinessid(SearchBusinessId.CYCLEPLAN);
        engineParams.setCached(true);
        engineParams.setMmproxy(false);
        engineParams.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        engineParams.setMethod(EngineParams.HttpMethod.GET);

        engineParams.setMonitorAction(208);
        engineParams.setBusinessid(SearchBusinessId.CYCLEPLAN);
        SwitchableLog.log("tag", "formJsonData:" + engineParams.toString());
        return engineParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ROUTE_PLAN_BY_BIKE;
    }

    public void setCountPerPage(int count) {
        // Zero or negative counts are ignored, keeping 15 or the last accepted value.
        if (count > 0) {
            countPerPage = count;
        }
    }

    public void setCurrentCityId(String cityId) {
        currentCityId = cityId;
    }

    public void setEndCityId(String cityId) {
        endCityId = cityId;
    }

    @Override
    public void setExtParams(Map<String, Object> extParams) {
        if (extParams == null) {
            return;
        }

        // Merges the map as given into this class's own map, without the default sug flags the bus
        // params add; later calls add to or replace earlier keys.
        this.extParams.putAll(extParams);
    }

    public void setMapBound(MapBound b) {
        // The first bound is kept by reference, and later calls copy both corners into it with
        // setTo, so b must be non-null once a bound is held.
        if (mapBound == null) {
            mapBound = b;
        } else {
            mapBound.leftBottomPt.setTo(b.leftBottomPt);
            mapBound.rightTopPt.setTo(b.rightTopPt);
        }
    }

    public void setStartCityId(String cityId) {
        startCityId = cityId;
    }

    public void setViaNodes(List<RouteNodeInfo> viaNodes) {
        // Appends with no null check and no city stamping, so the list must be non-null and each
        // node keeps its own city.
        this.viaNodes.addAll(viaNodes);
    }

    public void setZoomLevel(int zoomLevel) {
        if (zoomLevel > 0 && zoomLevel < 21) {
            this.zoomLevel = zoomLevel;
        }
    }

    public enum BikeSearchType {
        BIKE,
        MULTI_BIKE
    }

    /**
     * formJsonData sends only MULTI, that is -1, as mt_rt.
     */
    private class Mtrt {
        /**
         * 适用于walknavi的mtrt类型
         */
        public static final int FOR_QUARETO = 0;
        /**
         * 多目的地
         */
        public static final int MULTI = -1;
        /**
         * 最佳多目的地
         */
        public static final int BEST_ONE_MULTI = -2;
    }

    /**
     * Chains to the three-argument constructor, so searchType stays null and no mt_rt is sent; a
     * null extParams is skipped.
     */
    public RoutePlanByBikeSearchParams(RouteNodeInfo start, RouteNodeInfo end,
            Map<String, Object> extParams, int vehicleType) {
            this(start, end, vehicleType);
        if (extParams != null) {
            setExtParams(extParams);
        }
    }

    /**
     * Repeats the null checks and assignments of the three-argument constructor and also records
     * the search type that decides mt_rt.
     */
    public RoutePlanByBikeSearchParams(RouteNodeInfo start, RouteNodeInfo end,
            BikeSearchType bikeSearchType, int vehicleType) {
        if (start == null || end == null) {
            throw new NullPointerException();
        }
        startNode = start;
        endNode = end;
        searchType = bikeSearchType;
        this.vehicleType = vehicleType;
    }

}
