/*
 * Place with a point and a name; the address defaults to empty, not null.
 */
package com.baidu.baidumaps.route;

import com.baidu.platform.comapi.basestruct.Point;

public class RoutePlace {
    public Point point;
    public String name;
    public String address = "";
}
