/*
 * Node record for the overlays, built through four constructors that all chain to the basic one.
 * Extra and detail start as empty strings. Extra holds JSON text that getJumpInfo parses on
 * demand.
 */
package com.baidu.wnplatform.model;

import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A node drawn on the indoor/route overlays: start, end, via point, connection, floor switch.
 */
public class RouteNodeItem {
    private Point location;
    private int type;
    private String floor;
    private String building;
    /**
     * Kept as text rather than as a JSONObject; see getJumpInfo.
     */
    private String extra = "";
    private String detail = "";
    private int direction;
    private boolean simuTipShow;

    public RouteNodeItem(Point location, int type, String floor, String building) {
        this.location = location;
        this.type = type;
        this.floor = floor;
        this.building = building;
    }

    public RouteNodeItem(Point location, int type, String floor, String building, String detail) {
        this(location, type, floor, building);
        this.detail = detail;
    }

    public RouteNodeItem(Point location, int type, String floor, String building, int direction, boolean simuTipShow) {
        this(location, type, floor, building);
        this.direction = direction;
        this.simuTipShow = simuTipShow;
    }

    public RouteNodeItem(Point location, int type, String floor, String building, JSONObject extra, String detail) {
        this(location, type, floor, building, detail);
        // A null object is stored as empty text instead of failing on toString.
        this.extra = extra == null ? "" : extra.toString();
    }

    public Point getLocation() {
        return location;
    }

    /**
     * Returns the same field as getLocation.
     */
    public Point getPoint() {
        return location;
    }

    public int getType() {
        return type;
    }

    public String getFloor() {
        return floor;
    }

    public String getBuilding() {
        return building;
    }

    public String getExtra() {
        return extra;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The jump target (jumpFloor, jumpBuilding) kept in extra; null when there is none.
     */
    public JSONObject getJumpInfo() {
        try {
            // Parses again on each call, so every caller gets its own object. Text that isn't a
            // JSON object, including the default set by the other constructors, lands in the
            // catch.
            return new JSONObject(extra);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * For a connection node, the connected POI's direction type.
     */
    public int getNodeSubType() {
        // Returns the direction field, which only the direction constructor sets; nodes built any
        // other way read 0.
        return direction;
    }

    public boolean isSimuTipShow() {
        return simuTipShow;
    }
}
