/*
 * Wraps only a map of extra parameters into a KuangSearchParams request, passing it through
 * addSeId and converting it to strings, and stores the request in the inherited searchParams
 * field; executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.newsearch.params.poi.KuangSearchParams;

import java.util.HashMap;
import java.util.Map;

public class KuangSearchWrapper extends SearchWrapper {
    private Map<String,Object> extraParams;

    public KuangSearchWrapper(Map<String,Object> extraParams) {
        this.extraParams = extraParams;
        createSearchParams();
    }
    @Override
    public void createSearchParams() {
        this.extraParams = addSeId(extraParams);
        KuangSearchParams params = new KuangSearchParams();
        Map<String, String> map = new HashMap<String, String>();
        // The string map is always set on the request, empty when there are no extras, and each
        // value must be non-null because toString is called on it.
        if(extraParams != null && !this.extraParams.isEmpty()){
        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toString());
        }
        params.setExtraParams(map);}
        params.setExtraParams(map);
        searchParams = params;
    }
    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

}
