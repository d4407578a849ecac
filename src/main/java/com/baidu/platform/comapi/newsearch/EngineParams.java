/*
 * Collects everything one search request needs, then serialises it with toString. Callers
 * construct it with the URL, add query and post pairs, and call the setters in any order. Nothing
 * is sent or validated here, and toString reads the current state each time, so it can be called
 * repeatedly.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.util.JsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One request for the search engine: the address, its query and post parameters, and the flags
 * that tell the engine how to send it and read the answer. toString gives the request JSON.
 */
public class EngineParams {

    /**
     * 返回数据格式
     */
    public enum DataFormat {
        JSON, PROTOBUF, UNKNOWN
    }

    /**
     * http请求方式
     */
    public enum HttpMethod {
        GET, POST
    }

    private String url;
    /**
     * Pairs in the order they were added. A key added twice is sent twice.
     */
    private List<String[]> queryParams = new ArrayList<>();
    /**
     * Same layout as queryParams: duplicates are kept and values are stored in their
     * String.valueOf form.
     */
    private List<String[]> postParams = new ArrayList<>();
    /**
     * Defaults are GET and UNKNOWN, 0 for the numeric fields, false for the flags, and null for
     * geoname, which leaves it out of the JSON.
     */
    private HttpMethod method = HttpMethod.GET;
    private DataFormat dataFormat = DataFormat.UNKNOWN;
    private int resultType;
    private int businessid;
    private int monitorAction;
    private boolean cached;
    private boolean phoneInfo;
    private boolean sign;
    private boolean hasNewSign;
    private boolean encode;
    private boolean mmproxy;
    private boolean offlineSearch;
    private String geoname;

    public EngineParams(String url) {
        this.url = url;
    }

    /**
     * URL-encodes a value as UTF-8.
     */
    public static String urlencode(String value) {
        // URLEncoder does form encoding, so a space becomes '+'; the catch returns the raw value
        // unencoded.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The value is added as its string form, without encoding.
     */
    public void addQueryParam(String key, Object value) {
        // A null value is stored as the text "null", because String.valueOf turns null into that.
        queryParams.add(new String[]{key, String.valueOf(value)});
    }

    /**
     * Returns the first value added under key, or null.
     */
    public String getQueryParam(String key) {
        // Linear scan in insertion order, so a later duplicate is never returned.
        for (String[] pair : queryParams) {
            if (pair[0].equals(key)) {
                return pair[1];
            }
        }
        return null;
    }

    public void addPostParam(String key, Object value) {
        postParams.add(new String[]{key, String.valueOf(value)});
    }

    public void addPostParam(Map<String, String> params) {
        // Pairs follow the map's iteration order, which depends on the map type passed in.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addPostParam(entry.getKey(), entry.getValue());
        }
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setDataFormat(DataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setBusinessid(int businessid) {
        this.businessid = businessid;
    }

    public void setMonitorAction(int monitorAction) {
        this.monitorAction = monitorAction;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setPhoneInfo(boolean phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setHasNewSign(boolean hasNewSign) {
        this.hasNewSign = hasNewSign;
    }

    public void setEncode(boolean encode) {
        this.encode = encode;
    }

    public void setMmproxy(boolean mmproxy) {
        this.mmproxy = mmproxy;
    }

    public void setOfflineSearch(boolean offlineSearch) {
        this.offlineSearch = offlineSearch;
    }

    public void setGeoname(String geoname) {
        this.geoname = geoname;
    }

    private static void putParams(JsonBuilder builder, String key, List<String[]> params) {
        // Each pair goes to the builder as its own key in insertion order, so duplicate keys are
        // each passed on.
        builder.key(key).object();
        for (String[] pair : params) {
            builder.key(pair[0]).value(pair[1]);
        }
        builder.endObject();
    }

    /**
     * The query parameters go under "uri_param" and the post parameters under "post_param", each
     * in the order added.
     */
    @Override
    public String toString() {
        JsonBuilder builder = new JsonBuilder();
        builder.object();
        builder.key("url").value(url);
        putParams(builder, "uri_param", queryParams);
        putParams(builder, "post_param", postParams);
        // Enums are written by name, for example "POST" or "PROTOBUF".
        builder.key("method").value(method.name());
        builder.key("data_format").value(dataFormat.name());
        builder.key("result_type").value(resultType);
        builder.key("businessid").value(businessid);
        builder.key("monitor_action").value(monitorAction);
        builder.key("cached").value(cached);
        builder.key("phoneinfo").value(phoneInfo);
        builder.key("sign").value(sign);
        builder.key("new_sign").value(hasNewSign);
        builder.key("encode").value(encode);
        builder.key("mmproxy").value(mmproxy);
        builder.key("offline").value(offlineSearch);
        // geoname is the only optional key; every other key is written on each call.
        if (geoname != null) {
            builder.key("geoname").value(geoname);
        }
        builder.endObject();
        return builder.getJson();
    }
}
