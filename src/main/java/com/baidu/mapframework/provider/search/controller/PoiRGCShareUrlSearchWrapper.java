/*
 * Wraps a point, uid and name into a PoiRGCShareUrlSearchParams request, built in the constructor
 * and stored in the inherited searchParams field; executeSearch throws unconditionally.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.commontool.PoiRGCShareUrlSearchParams;

public class PoiRGCShareUrlSearchWrapper extends SearchWrapper {
    private Point point;
    private String uid;
    private String name;

    public PoiRGCShareUrlSearchWrapper(Point point, String uid, String name) {
        this.point = point;
        this.uid = uid;
        this.name = name;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // The request constructor takes uid first, then point and name, unlike this class's
        // constructor order.
        searchParams = new PoiRGCShareUrlSearchParams(uid,point,name);
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
