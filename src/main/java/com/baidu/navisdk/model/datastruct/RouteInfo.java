/*
 * Mutable parameter bag for one drive route request. It holds start, via and end nodes, an
 * optional full node list, integer options, extras and a searched flag. Several setters are
 * aliases for one field so older call names keep working. clone gives an independent via-node list
 * but shares everything else.
 */
package com.baidu.navisdk.model.datastruct;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * 一次驾车算路的检索参数：起点、途经点、终点、偏好、入口与附加参数
 */
public class RouteInfo implements Cloneable {
    private RoutePlanNode startNode;
    private RoutePlanNode endNode;
    /**
     * Starts as an empty list, but setViaNodes can replace it with null; insertViaNode recreates
     * it when needed.
     */
    private ArrayList<RoutePlanNode> viaNodes = new ArrayList<>();
    /**
     * Null until setAllNodes or setTargetNodes is called. It is kept apart from start, end and via
     * nodes, so nothing here keeps the two in step.
     */
    private ArrayList<RoutePlanNode> allNodes;
    private int preference;
    private int drivingHabit;
    private int entry;
    private int entryType;
    private int calcMode;
    private int routeFlag;
    private int routeType;
    private int sceneType;
    private int voiceMode;
    private String mrsl;
    private String extraId;
    private Bundle extras;
    private DistrictInfo district;
    private boolean searched;

    public RoutePlanNode getStartNode() { return startNode; }
    public void setStartNode(RoutePlanNode node) { startNode = node; }
    public RoutePlanNode getEndNode() { return endNode; }
    public void setEndNode(RoutePlanNode node) { endNode = node; }

    public ArrayList<RoutePlanNode> getViaNodes() { return viaNodes; }
    public void setViaNodes(ArrayList<RoutePlanNode> nodes) { viaNodes = nodes; }
    /**
     * Alias for the via-node list: the same list object, not a copy.
     */
    public ArrayList<RoutePlanNode> getMidNodes() { return getViaNodes(); }
    public void setMidNodes(ArrayList<RoutePlanNode> nodes) { setViaNodes(nodes); }

    public void insertViaNode(RoutePlanNode node) {
        if (viaNodes == null) {
            viaNodes = new ArrayList<>();
        }
        viaNodes.add(node);
    }

    public ArrayList<RoutePlanNode> getAllNodes() { return allNodes; }
    public void setAllNodes(ArrayList<RoutePlanNode> nodes) { allNodes = nodes; }
    public void setTargetNodes(ArrayList<RoutePlanNode> nodes) { setAllNodes(nodes); }

    public int getPreference() { return preference; }
    public void setPreference(int preference) { this.preference = preference; }
    public void setDrivingHabit(int drivingHabit) { this.drivingHabit = drivingHabit; }
    public int getEntry() { return entry; }
    public void setEntry(int entry) { this.entry = entry; }
    public void setEntryType(int entryType) { this.entryType = entryType; }
    public int getCalcMode() { return calcMode; }
    public void setRouteFlag(int flag) { routeFlag = flag; }
    public void setRouteType(int type) { routeType = type; }
    public void setSceneType(int type) { sceneType = type; }
    public void setVoiceMode(int mode) { voiceMode = mode; }
    public String getMrsl() { return mrsl; }
    public String getExtraId() { return extraId; }
    public DistrictInfo getDistrict() { return district; }

    /**
     * The Bundle is stored by reference; getBundle and the set aliases all use this one field.
     */
    public Bundle getExtras() { return extras; }
    public void setExtras(Bundle extras) { this.extras = extras; }
    public Bundle getBundle() { return getExtras(); }
    public void setBundle(Bundle extras) { setExtras(extras); }
    public void setExtBundle(Bundle extras) { setExtras(extras); }
    public void setExtraBundle(Bundle extras) { setExtras(extras); }

    /** 记下已按这组参数检索过 */
    public void markSearched() { searched = true; }

    /** Copy with its own via-node list; the nodes themselves are shared. */
    @Override
    public RouteInfo clone() {
        try {
            // super.clone copies every field by reference, so the copy shares extras, district and
            // the allNodes list with the original.
            RouteInfo copy = (RouteInfo) super.clone();
            // Only the via list is replaced, so adding or removing via nodes on the copy leaves
            // the original's list alone. The RoutePlanNode objects inside are still shared.
            copy.viaNodes = viaNodes == null ? null : new ArrayList<>(viaNodes);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; AssertionError wraps the
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
