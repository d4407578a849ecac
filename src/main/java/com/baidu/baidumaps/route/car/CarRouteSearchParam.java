/*
 * Search parameters for a car route, with a map of extra route parameters on top of the inherited
 * common fields. The copy paths differ in whether that map is shared or replaced.
 */
package com.baidu.baidumaps.route.car;

import com.baidu.mapframework.common.search.CommonSearchParam;

import java.util.HashMap;

public class CarRouteSearchParam extends CommonSearchParam {
    public static final String JSON_STRING_KEY = "json_string";
    public static final String RESULT_TYPE_KEY = "result_type";
    public HashMap<String, Object> routeParams = null;

    /**
     * The copy shares the source's routeParams instance, so a change made through either object is
     * seen by both.
     */
    public void copyFrom(CarRouteSearchParam copy) {
        super.copy(copy);
        this.routeParams = copy.routeParams;
    }

    @Override // com.baidu.mapframework.common.search.CommonSearchParam
    public void copy(CommonSearchParam copy) {
        // Unlike copyFrom, this copy leaves routeParams as a new empty map, even when the source
        // is a CarRouteSearchParam.
        super.copy(copy);
        this.routeParams = new HashMap<>();
    }

    @Override // com.baidu.mapframework.common.search.CommonSearchParam
    public void reInit() {
        // Resets routeParams to an empty map rather than null.
        super.reInit();
        this.routeParams = new HashMap<>();
    }
}
