/*
 * Builds a callback request whose extra parameters hold an se_id in "ldata", plus the action and
 * data strings when they are given. The constructor stores the two strings and then calls
 * createSearchParams, which converts every extra value to a string.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.params.poi.TCCallbackSearchParams;

import java.util.HashMap;
import java.util.Map;

public class TCCallbackSearchWrapper extends SearchWrapper{
    private Map<String, Object> extraData = new HashMap<>();
    private String action;
    private String data;
    public TCCallbackSearchWrapper(String action, String data) {
        this.action = action;
        this.data = data;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // addSeId runs first, so extraData always holds "ldata"; action and data are added only
        // when non-empty.
        extraData =  addSeId(extraData);
        if (!TextUtils.isEmpty(action)) {
            extraData.put("action",action);
        }
        if (!TextUtils.isEmpty(data)) {
            extraData.put("data", data);
        }
        TCCallbackSearchParams searchParams = new TCCallbackSearchParams();
        // Values are converted with toString; the map is passed to the request even when it is
        // empty.
        Map<String, String> params = new HashMap<>();
        if (extraData != null && !extraData.isEmpty()) {
            for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                params.put(entry.getKey(), entry.getValue().toString());
            }
            searchParams.setExtraParams(params);
        }
        searchParams.setExtraParams(params);
        this.searchParams = searchParams;
    }


    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
