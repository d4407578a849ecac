/*
 * Holds one route endpoint or via point and serialises it to JSON in two ways. The point is
 * described by type, uid, keyword, suggestion, city, floor, building and location. toQuery returns
 * a JSON string with a URL-encoded keyword and a combined "x,y" coordinate, which the search
 * params send as a query value. appendJsonBuilder writes a nested object with the raw keyword and
 * separate numeric x and y, and leaves out floor and building. New nodes start as the KEYWORD
 * type.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.Locale;

/**
 * 路线方案的节点信息
 */
public class RouteNodeInfo {

    private RouteNodeType type;

    private String city;
    private String uid;
    private String keyword;
    private String sug;
    private String floorId;
    private String buildingId;
    private Point location;

    public RouteNodeInfo() {
        super();
        type = RouteNodeType.KEYWORD;
    }

    /**
     * Starts a new object, so the builder must be where a value may begin, such as right after a
     * key. It writes x and y whenever a location is held, even at 0,0.
     */
    public void appendJsonBuilder(JsonBuilder jsonBuilder) {
        jsonBuilder.object();
        jsonBuilder.key("type").value(type.getNativeType());
        if (uid != null) {
            jsonBuilder.key("uid").value(uid);
        }

        if (keyword != null) {
            jsonBuilder.key("keyword").value(keyword);
        }

        if (sug != null) {
            jsonBuilder.key("sug").value(sug);
        }

        if (!TextUtils.isEmpty(city)) {
            jsonBuilder.key("city").value(city);
        }

        if (location != null) {
            jsonBuilder.key("x").value((double) location.getIntX());
            jsonBuilder.key("y").value((double) location.getIntY());
        }
        jsonBuilder.endObject();
    }

    public String getBuildingID() {
        return buildingId;
    }

    public String getCity() {
        return city;
    }

    public String getFloorID() {
        return floorId;
    }

    public String getKeyword() {
        return keyword;
    }

    public Point getLocation() {
        return location;
    }

    public String getSug() {
        return sug;
    }

    public RouteNodeType getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setBuildingID(String buildingID) {
        buildingId = buildingID;
    }

    public void setCity(String cityName) {
        city = cityName;
    }

    public void setFloorID(String floorID) {
        floorId = floorID;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The first point is kept by reference. Later calls pass the new point to setTo on that held
     * instance instead of replacing it, so the object from the first call is the one that changes.
     */
    public void setLocation(Point pt) {
        if (location == null) {
            location = pt;
        } else {
            location.setTo(pt);
        }
    }

    public void setSug(String sug) {
        this.sug = sug;
    }

    public void setType(RouteNodeType t) {
        type = t;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String toQuery() {
        JsonBuilder b = new JsonBuilder();
        b.object();
        b.key("type").value(type.getNativeType());
        if (uid != null) {
            b.key("uid").value(uid);
        }
        if (keyword != null) {
            b.key("keyword").value(URLEncodeUtils.urlEncode(keyword));
        }
        if (sug != null) {
            b.key("sug").value(sug);
        }
        if (!TextUtils.isEmpty(city)) {
            b.key("city").value(city);
        }

        // The coordinate is sent only when both axes are non-zero: (12958160, 4825947) becomes
        // "12958160,4825947", while (0, 4825947) sends no xy at all.
        if (location != null &&
                location.getIntX() != 0
                && location.getIntY() != 0) {
            b.key("xy")
                    .value(String.format(Locale.ENGLISH, "%d,%d", location.getIntX(), location.getIntY()));
        }
        if (!TextUtils.isEmpty(floorId)) {
            b.key("floor").value(floorId);
        }
        if (!TextUtils.isEmpty(buildingId)) {
            b.key("building").value(buildingId);
        }
        b.endObject();
        return b.toString();
    }
}
