/*
 * Mutable holder for a route type, a tag, opaque route data and an optional Bundle of extras.
 */
package com.baidu.baidumaps.route;

import android.os.Bundle;

public class RouteArgs {

    public int routeType;
    public String routeTag;

    public Object routeData;

    private Bundle extras;

    /**
     * Sets only routeType; the tag, the data and the extras stay null.
     */
    public static RouteArgs createWithRouteType(int routeType) {
        RouteArgs args = new RouteArgs();
        args.routeType = routeType;
        return args;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
