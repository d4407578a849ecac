/*
 * Base for route-plan request builders: holds the param map that subclasses merge extra parameters
 * into, an empty setExtParams hook, and a helper that fills default sug flags.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractRoutePlanSearchParams implements SearchParams {

    protected Map<String, Object> param;

    public AbstractRoutePlanSearchParams() {
        param = new HashMap<>();
    }

    protected void setExtParams(Map<String, Object> map) {
    }

    /**
     * Writes "0" for each of sugs, suge, sls and sle that the map lacks, changing it in place;
     * {"sugs":"1"} ends with the other three set to "0".
     */
    protected void preProcessExtParams(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        if (!map.containsKey("sugs")) {
            map.put("sugs", "0");
        }

        if (!map.containsKey("suge")) {
            map.put("suge", "0");
        }

        if (!map.containsKey("sls")) {
            map.put("sls", "0");
        }

        if (!map.containsKey("sle")) {
            map.put("sle", "0");
        }
    }
}
