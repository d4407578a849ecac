/*
 * Holds the state of one stop: its position (order, stopIndex), name, coordinates, line name and
 * code, and view flags such as selected, highlighted and expanded. Instances are mutable beans
 * filled through setters. copyFrom clones another instance field by field, isSameStop compares two
 * stops by name and selection, and getDisplayIndex derives the index shown for the stop from
 * stopIndex, selection and type.
 */
package com.baidu.baidumaps.route.bus.bean;

import android.text.TextUtils;

public class BusStationInfo {
    private int order;
    private int stopIndex;
    private String name;
    private int distance;
    private int type;
    private int status;
    private int code;
    private boolean walking;
    private boolean selected = false;
    private boolean highlighted = false;
    private boolean expanded = false;
    private int count;
    private int level;
    private int priority;
    private String lineName;
    private String lineCode;
    private boolean hasTransfer;
    private double latitude;
    private double longitude;

    public BusStationInfo() {
    }

    /**
     * Two nulls count as the same stop, and a single null does not. Otherwise only the name and
     * the selection flag are compared, through the null-safe TextUtils.equals, so two stops with
     * the same name but a different index, line or position still count as the same.
     */
    public static boolean isSameStop(BusStationInfo busNode1, BusStationInfo busNode2) {
        if (busNode1 == null && busNode2 == null) {
            return true;
        } else {
            return busNode1 != null && busNode2 != null && TextUtils.equals(busNode1.getName(), busNode2.getName()) && busNode1.isSelected() == busNode2.isSelected();
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setHasTransfer(boolean hasTrans) {
        this.hasTransfer = hasTrans;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int Count) {
        this.count = Count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStopIndex(int stopIndex) {
        this.stopIndex = stopIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWalking(boolean walking) {
        this.walking = walking;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Copies every field of obj, which must be non-null, into this instance by assignment, so
     * String fields end up shared with obj. Returns this, so the call can follow new
     * BusStationInfo() in a single expression.
     */
    public BusStationInfo copyFrom(BusStationInfo obj) {
        this.latitude = obj.latitude;
        this.longitude = obj.longitude;
        this.order = obj.order;
        this.stopIndex = obj.stopIndex;
        this.name = obj.name;
        this.distance = obj.distance;
        this.type = obj.type;
        this.status = obj.status;
        this.code = obj.code;
        this.walking = obj.walking;
        this.selected = obj.selected;
        this.highlighted = obj.highlighted;
        this.expanded = obj.expanded;
        this.count = obj.count;
        this.level = obj.level;
        this.priority = obj.priority;
        this.lineName = obj.lineName;
        this.lineCode = obj.lineCode;
        this.hasTransfer = obj.hasTransfer;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getDistance() {
        return this.distance;
    }

    public String getLineName() {
        return this.lineName;
    }

    public String getLineCode() {
        return this.lineCode;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Adds 1 to stopIndex only when the stop is selected and its type is not 1002. Example:
     * stopIndex 4, selected, type 0 gives 5; the same stop with type 1002, or not selected, gives
     * 4.
     */
    public int getDisplayIndex() {
        int delta;
        if (this.selected && this.type != 1002) {
            delta = 1;
        } else {
            delta = 0;
        }

        return this.stopIndex + delta;
    }

    public int getCount() {
        return this.count;
    }

    public int getStatus() {
        return this.status;
    }

    public int getOrder() {
        return this.order;
    }

    public int getStopIndex() {
        return this.stopIndex;
    }

    public int getType() {
        return this.type;
    }

    public int getCode() {
        return this.code;
    }

    public int getLevel() {
        return this.level;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public boolean isWalking() {
        return this.walking;
    }

    public boolean hasTransfer() {
        return this.hasTransfer;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
}
