/*
 * Abstract base for the search parameter wrappers. Subclasses fill the public searchParams field,
 * usually in createSearchParams called from their constructors, and getSearchParams returns it.
 * addSeId makes sure an extra-data map carries an se_id inside its JSON "ldata" string.
 * executeSearch and sendRequest remain only as deprecated paths.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.searchcontrol.SearchParamWrapper;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：所有的业务搜索类均继承自此
 */
public abstract class SearchWrapper implements SearchParamWrapper {

    /**
     * Stays null until a subclass assigns it, and getSearchParams returns whatever is here.
     */
    public SearchParams searchParams;

    @Deprecated
    abstract int executeSearch();

    public void createSearchParams() {
        // do nothing
    }

    /**
     * Returns a map whose "ldata" value is a JSON string containing se_id; a null argument is
     * replaced by a new HashMap.
     */
    protected Map<String, Object> addSeId(Map<String, Object> extraData) {
        //没有传入se_id时临时生成，加在ldata中
        if (extraData == null) {
            extraData = new HashMap<>();
        }
        String se_id = "";
        // A caller-supplied se_id is moved out of the top level and into ldata; without one, se_id
        // is the MD5 of the CUID joined with the current time in milliseconds.
        if (extraData != null && extraData.containsKey("se_id")) {
            se_id = (String) extraData.get("se_id");
            extraData.remove("se_id");
        } else {
            SysOSAPIv2 osApi = SysOSAPIv2.getInstance();
            se_id = MD5.getMD5String(osApi.getCuid() + System.currentTimeMillis());
        }

        JSONObject ldata;
        try {
            // An existing ldata string is parsed and extended rather than replaced: {"a":1}
            // becomes {"a":1,"se_id":...}. A JSONException leaves the ldata entry as it was.
            if (extraData.containsKey("ldata")) {
                ldata = new JSONObject((String) extraData.get("ldata"));
            } else {
                ldata = new JSONObject();
            }
            ldata.put("se_id", se_id);
            extraData.put("ldata", ldata.toString());
        } catch (JSONException e) {
        }
        return extraData;
    }

    @Override
    public SearchParams getSearchParams() {
        return searchParams;
    }

    /**
     * Always throws.
     */
    protected int sendRequest(SearchRequest r) {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
