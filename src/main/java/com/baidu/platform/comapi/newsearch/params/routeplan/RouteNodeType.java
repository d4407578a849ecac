/*
 * Route node kinds, each carrying the integer written as the "type" field of serialised nodes.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

public enum RouteNodeType {
    UID(0),
    LOCATION(1),
    KEYWORD(2),
    MYLOCATION(3);
    private int nativeType;

    RouteNodeType(int nativeTypeVal) {
        nativeType = nativeTypeVal;
    }

    public int getNativeType() {
        return nativeType;
    }
}
