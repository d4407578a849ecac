/*
 * Mutable parameter object read by BNRoutePlaner.calcRoute; every field is public and defaults to
 * null or 0.
 */
package com.baidu.navisdk.comapi.routeplan.v2;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

/**
 * 一次算路的参数
 */
public class RoutePlanRequest {
    public RoutePlanNode startNode;
    public ArrayList<RoutePlanNode> viaNodes;
    public ArrayList<RoutePlanNode> passNodes;
    public RoutePlanNode endNode;
    public int preference;
    public int entry;
    public int intent;
    public int calcMode;
    public int calcType;
    public int driveType;
    public int searchType;
    public int requestType;
    public int netMode;
    public int intervalMinutes;
    public int durationMinutes;
    public int timeout;
    public int maxTime;
    public String extraId;
    public Bundle extras;
    public Object callbackData;
    public Object callback;

    /** 途经点：viaNodes 与 passNodes 两种写法取其一 */
    public ArrayList<RoutePlanNode> getViaNodes() {
        // viaNodes wins whenever it is non-null, even when empty, so an empty viaNodes hides
        // passNodes. Both null gives null, which calcRoute skips.
        return viaNodes != null ? viaNodes : passNodes;
    }

    public int getEntry() {
        return entry;
    }
}
