/*
 * Builds the request for the blg bus route-plan service. It sends the start and end nodes as JSON,
 * then either the current city id or, without one, the map bound and zoom level. The device time,
 * the merged extra parameters and fixed version and format keys follow. setExtParams must run
 * before formJsonData for its entries to be sent, and it fills default sug flags and a tick
 * timestamp. The protocol value sets both a post parameter and the result type.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Blg公交线路规划在线请求参数
 */
public class BlgBusSearchParams extends AbstractRoutePlanSearchParams {

    private static final String rpFilter = "simplified";
    public static final int BUS_VERSION = 5;
    public static final int BUS_SUB_VERSION = 15600;
    private static final String TAG = "BlgBusSearchParams";
    /**
     * Formats phone_time to the minute in the device's default time zone; one instance is shared
     * by every object of this class.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private RouteNodeInfo startNode;
    private RouteNodeInfo endNode;
    private MapBound mapBound;
    private int zoomLevel;
    private String target = "";
    private String currentCityId;
    /**
     * Defaults to 0, which formJsonData maps to the same result type as protocol 1.
     */
    private int protocol;

    public BlgBusSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        super();
        startNode = start;
        endNode = end;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams engineParams = new EngineParams(urlProvider.getRoutePlanByBusUrl());

        engineParams.addQueryParam("qt", "blg");
        engineParams.addQueryParam("ie", "utf-8");
        engineParams.addQueryParam("sn", startNode.toQuery());
        engineParams.addQueryParam("en", endNode.toQuery());
        // A city id takes precedence: when it is set, neither bound nor zoom is sent, even if both
        // were given.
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

        engineParams.addQueryParam("phone_time",
                dateFormat.format(Calendar.getInstance().getTime()));

        if (!param.isEmpty()) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                engineParams.addQueryParam(entry.getKey(), entry.getValue());
            }
        }

        engineParams.addQueryParam("version", BUS_VERSION);
        engineParams.addQueryParam("sub_version", BUS_SUB_VERSION);
        engineParams.addQueryParam("rp_version", 1);
        engineParams.addQueryParam("rp_format", "pb");
        // Runs after the extra parameters are added, so an rp_filter supplied through setExtParams
        // is kept and the simplified default is used only when none was given.
        if (TextUtils.isEmpty(engineParams.getQueryParam("rp_filter"))) {
            engineParams.addQueryParam("rp_filter", rpFilter);
        }
        engineParams.addQueryParam("rp_oue", 1);
        engineParams.addPostParam("protocol", protocol);

        engineParams.setCached(false);
        engineParams.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        engineParams.setMethod(EngineParams.HttpMethod.GET);
        engineParams.setMmproxy(false);

        // Protocols 2 and 3 give 956 and 957. Protocol 1 and any other value, including the
        // default 0, give 944.
        switch (protocol) {
            case 1:
                engineParams.setResultType(944);
                break;
            case 2:
                engineParams.setResultType(956);
                break;
            case 3:
                engineParams.setResultType(957);
                break;
            default:
                engineParams.setResultType(944);
                break;
        }

        return engineParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return null;
    }

    public void setCurrentCityId(String cityId) {
        currentCityId = cityId;
    }

    @Override
    public void setExtParams(Map<String, Object> extParams) {
        if (extParams == null) {
            return;
        }

        // Changes the caller's map before copying it. Missing sug flags default to "0", and a
        // missing tick becomes the current epoch milliseconds as a string, so a caller-provided
        // tick is kept.
        preProcessExtParams(extParams);
        if (!extParams.containsKey("tick")) {
            extParams.put("tick", "" + System.currentTimeMillis());
        }

        // Later calls add keys to, or replace keys in, the same param map, since HashMap.putAll
        // overwrites existing keys.
        param.putAll(extParams);
    }

    public void setMapBound(MapBound b) {
        mapBound = b;
    }

    /**
     * 查询协议类型
     *
     * @param protocol 协议类型
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setZoomLevel(int level) {
        // Accepts 1 to 20; any other value keeps the previous level, so a 0 or 21 on a fresh
        // object leaves l unsent.
        if (level > 0 && level < 21) {
            zoomLevel = level;
        }
    }
}
