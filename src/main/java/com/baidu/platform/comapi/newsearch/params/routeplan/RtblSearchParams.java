/*
 * Builds the GET query for a real-time bus recommendation search whose answer is read as protobuf.
 * The constructors set the city, position, recommend flag and subscribed line and station strings,
 * and setters add merge and union settings. formJsonData writes them all along with the paging
 * values and fixed keys.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * desc:实时公交推荐检索请求参数
 */
public class RtblSearchParams implements SearchParams {

    private static final int SUB_VERSION = 15500;

    private String cityId;
    private String pos;

    private int isRecommend;

    private String subLines;

    private String subStations;

    /**
     * Paging defaults: return everything, page 0, up to 10000 per page; only the deprecated
     * constructor changes them.
     */
    private int returnAll = 1;
    private int pageNum = 0;
    private int numPerPage = 10000;

    private int mergeType;
    private int unionType;
    private String unionName;
    /**
     * version param, -1 means it is not sent
     */
    private int version = -1;

    private String sourceType;

    /**
     * @param cityId currentCityId
     * @param pos    current position
     * @param type   is_recommend value
     * @param lines  sub_lines value
     * @param stops  sub_stations value
     */
    public RtblSearchParams(String cityId, String pos, int type, String lines, String stops) {
        // The newer constructors switch version from -1 to 1, so the version key is sent.
        this.version = 1;
        this.cityId = cityId;
        this.pos = pos;
        this.isRecommend = type;
        this.subLines = lines;
        this.subStations = stops;
    }

    public RtblSearchParams(String cityId, String pos, int type, String lines, String stops, boolean duhelper) {
        this.version = 1;
        this.cityId = cityId;
        this.pos = pos;
        this.isRecommend = type;
        this.subLines = lines;
        this.subStations = stops;
        if (duhelper) {
            // sourceType stays null otherwise, yet it is still passed as source_type.
            sourceType = "duhelper";
        }
    }

    @Deprecated
    public RtblSearchParams(String cityId, int returnAll, int pageNum, int numPerPage, String pos) {
        this.cityId = cityId;
        this.returnAll = returnAll;
        this.pageNum = pageNum;
        this.numPerPage = numPerPage;
        this.pos = pos;
    }


    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams engineParams = new EngineParams(urlProvider.getRealTimeBusLineRecommendSearchUrl());
        engineParams.addQueryParam("qt", "rtbl");
        engineParams.addQueryParam("ie", "utf-8");
        engineParams.addQueryParam("sub_version", SUB_VERSION);
        // An empty or null city falls back to "1" and is stored, so getCityId returns "1" after
        // this call.
        if (TextUtils.isEmpty(cityId)) {
            cityId = "1";
        }
        engineParams.addQueryParam("c", cityId);
        engineParams.addQueryParam("return_all", returnAll);
        engineParams.addQueryParam("pn", pageNum);
        engineParams.addQueryParam("num_per_page", numPerPage);

        if (!TextUtils.isEmpty(subLines)) {
            engineParams.addQueryParam("sub_lines", subLines);
        }
        if (!TextUtils.isEmpty(subStations)) {
            engineParams.addQueryParam("sub_stations", subStations);
        }
        if (!TextUtils.isEmpty(pos)) {
            engineParams.addQueryParam("pos", pos);
        }
        if (version != -1) {
            engineParams.addQueryParam("version", version);
        }
        engineParams.addQueryParam("rp_format", "pb");
        engineParams.addQueryParam("is_recommend", isRecommend);
        // merge_type is always sent, and it stays 0 unless setMergeType was called.
        engineParams.addQueryParam("merge_type", mergeType);
        // union_type is sent only together with a non-empty union name, never on its own.
        if (!TextUtils.isEmpty(unionName)) {
            engineParams.addQueryParam("union_type", unionType);
            engineParams.addQueryParam("union_name", unionName);
        }
        engineParams.addQueryParam("source_type", sourceType);
        engineParams.setCached(false);
        engineParams.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        engineParams.setMethod(EngineParams.HttpMethod.GET);
        engineParams.setMonitorAction(916);
        return engineParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return null;
    }


    public String getCityId() {
        return cityId;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPos() {
        return pos;
    }

    public int getReturnAll() {
        return returnAll;
    }

    public void setMergeType(int mergeType) {
        this.mergeType = mergeType;
    }

    public void setUnionname(String unionname) {
        this.unionName = unionname;
    }

    public void setUniontype(int uniontype) {
        this.unionType = uniontype;
    }
}
