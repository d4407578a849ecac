/*
 * Builds a real-time bus station query. The constructor stores a single station uid, comma-joined
 * station and line uid lists and a city id, each only when non-empty. It sets the sub version to
 * 15500, which setSubVersion can change later. formJsonData sends every field with type station,
 * plus scene, need_geo and geo_type, which are 0 unless set. It then appends any extra parameters
 * and asks for an uncached protobuf GET reply with result type 943.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.List;
import java.util.Map;

/**
 * 实时公交
 */
public class RealTimeBusSearchParams extends AbstractRoutePlanSearchParams {
    public static final int REAL_TIME_BUS_SUB_VERSION = 15500;

    private int subVersion;
    private String cityId;
    private String stationUids;
    private String stationUid;
    private String lineUids;
    private int scene;
    private int geoType;
    private int needGeo;

    public RealTimeBusSearchParams(String stationUid, List<String> stationUids, List<String> lineUids,
            String cityId) {
        if (!TextUtils.isEmpty(stationUid)) {
            setStationUid(stationUid);
        }
        if (stationUids != null && !stationUids.isEmpty()) {
            setStationUids(joinUids(stationUids));
        }
        if (lineUids != null && !lineUids.isEmpty()) {
            setLineUids(joinUids(lineUids));
        }
        if (!TextUtils.isEmpty(cityId)) {
            setCityId(cityId);
        }
        setSubVersion(REAL_TIME_BUS_SUB_VERSION);
    }

    /**
     * Joins with commas and drops the trailing one, so ["a","b","c"] gives "a,b,c" and ["a"] gives
     * "a". A null or empty list returns an empty string before the builder is touched, so
     * deleteCharAt never runs on an empty builder.
     */
    private String joinUids(List<String> uids) {
        if (uids == null || uids.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : uids) {
            sb.append(s);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams engineParams = new EngineParams(urlProvider.getRealTimeBusSearchUrl());

        engineParams.addQueryParam("qt", "rtbus");
        engineParams.addQueryParam("ie", "utf-8");
        engineParams.addQueryParam("type", "station");
        // Uids and city that were never set stay null and are still passed to addQueryParam, so
        // how they appear depends on EngineParams.
        engineParams.addQueryParam("station_uid", stationUid);
        engineParams.addQueryParam("station_uids", stationUids);
        engineParams.addQueryParam("line_uids", lineUids);
        engineParams.addQueryParam("c", cityId);
        engineParams.addQueryParam("scene", scene);
        engineParams.addQueryParam("need_geo", needGeo);
        engineParams.addQueryParam("geo_type", geoType);

        engineParams.addQueryParam("sub_version", subVersion);
        engineParams.addQueryParam("rp_format", "pb");
        // Extras are added after every fixed key, in the map's iteration order.
        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                engineParams.addQueryParam(entry.getKey(), entry.getValue());
            }
        }

        engineParams.setCached(false);
        engineParams.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        engineParams.setMethod(EngineParams.HttpMethod.GET);
        engineParams.setResultType(943);

        return engineParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return null;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getStationUid() {
        return stationUid;
    }

    public void setStationUid(String stationUid) {
        this.stationUid = stationUid;
    }

    @Override
    public void setExtParams(Map<String, Object> extParams) {
        // Null or empty maps are ignored. Unlike the blg bus params, no default sug flags or tick
        // are added, and entries go into the shared param map as given.
        if (extParams == null || extParams.isEmpty()) {
            return;
        }

        param.putAll(extParams);
    }

    public void setStationUids(String stationUids) {
        this.stationUids = stationUids;
    }

    public void setLineUids(String lineUids) {
        this.lineUids = lineUids;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setGeotype(int geoType) {
        this.geoType = geoType;
    }

    public void setNeedgeo(int needGeo) {
        this.needGeo = needGeo;
    }

    /**
     * Overrides the 15500 set by the constructor; the last value set is what formJsonData sends.
     */
    public void setSubVersion(int subVersion) {
        this.subVersion = subVersion;
    }
}
