/*
 * Serializable route node for a start, via or end point. Public m-prefixed fields hold the
 * position, view point, source, name, description, UID, GPS readings, bounds and district; private
 * fields hold city, image, floor, building, icon and sub-positions. The six-argument constructor
 * sets only the basic identity fields and leaves the rest at 0 or null. copy overwrites every
 * field from another node, and the getters and setters give named access to some of the fields.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 算路节点：起点、途经点或终点
 */
public class RoutePlanNode implements Serializable {
    /**
     * Fixed version id, so adding fields does not by itself make older serialized nodes fail to
     * load.
     */
    private static final long serialVersionUID = 1L;

    public GeoPoint mGeoPoint;
    public GeoPoint mViewPoint;
    public int mFrom;
    public String mName;
    public String mDescription;
    public String mUID;
    public int mNodeType;
    public int mLocType;
    public float mGPSAccuracy;
    public float mGPSAngle;
    public float mGPSSpeed;
    public float mAltitude;
    public float mSensorAngle;
    public int mDistrictID;
    public long mLeft;
    public long mRight;
    public long mTop;
    public long mBottom;
    public float mLevel;
    public int mBusinessPoi;
    private String cityName;
    private String imageUrl;
    private String floorId;
    private String buildingId;
    private int iconType;
    private ArrayList<GeoPoint> subPosList;

    public RoutePlanNode() {
    }

    public RoutePlanNode(GeoPoint point, GeoPoint viewPoint, int from, String name, String description, String uid) {
        mGeoPoint = point;
        mViewPoint = viewPoint;
        mFrom = from;
        mName = name;
        mDescription = description;
        mUID = uid;
    }

    /**
     * A null source leaves this node unchanged. GeoPoint references are shared with the source, so
     * both nodes point at the same point objects.
     */
    public void copy(RoutePlanNode node) {
        if (node == null) {
            return;
        }
        mGeoPoint = node.mGeoPoint;
        mViewPoint = node.mViewPoint;
        mFrom = node.mFrom;
        mName = node.mName;
        mDescription = node.mDescription;
        mUID = node.mUID;
        mNodeType = node.mNodeType;
        mLocType = node.mLocType;
        mGPSAccuracy = node.mGPSAccuracy;
        mGPSAngle = node.mGPSAngle;
        mGPSSpeed = node.mGPSSpeed;
        mAltitude = node.mAltitude;
        mSensorAngle = node.mSensorAngle;
        mDistrictID = node.mDistrictID;
        mLeft = node.mLeft;
        mRight = node.mRight;
        mTop = node.mTop;
        mBottom = node.mBottom;
        mLevel = node.mLevel;
        mBusinessPoi = node.mBusinessPoi;
        cityName = node.cityName;
        imageUrl = node.imageUrl;
        floorId = node.floorId;
        buildingId = node.buildingId;
        iconType = node.iconType;
        // Gets its own list so that clearSubPoiList on one node does not empty the other's. The
        // GeoPoints inside are still shared.
        subPosList = node.subPosList == null ? null : new ArrayList<>(node.subPosList);
    }

    public GeoPoint getGeoPoint() { return mGeoPoint; }
    public void setGeoPoint(GeoPoint p) { mGeoPoint = p; }
    public void setViewPoint(GeoPoint p) { mViewPoint = p; }
    public int getFrom() { return mFrom; }
    public void setFrom(int from) { mFrom = from; }
    public String getName() { return mName; }
    public void setName(String name) { mName = name; }
    public void setDescription(String description) { mDescription = description; }
    public String getUID() { return mUID; }
    public void setUID(String uid) { mUID = uid; }
    public void setNodeType(int nodeType) { mNodeType = nodeType; }
    public int getDistrictID() { return mDistrictID; }
    public void setDistrictID(int id) { mDistrictID = id; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setFloorId(String floorId) { this.floorId = floorId; }
    public void setBuildingID(String buildingId) { this.buildingId = buildingId; }
    public void setIconType(int iconType) { this.iconType = iconType; }

    /**
     * Returns 0 when there is no point, so 0 can mean either a missing point or a real zero
     * coordinate.
     */
    public int getLatitudeE6() {
        return mGeoPoint == null ? 0 : mGeoPoint.getLatitudeE6();
    }

    public int getLongitudeE6() {
        return mGeoPoint == null ? 0 : mGeoPoint.getLongitudeE6();
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this node.
     */
    public ArrayList<GeoPoint> getSubPosList() { return subPosList; }
    public void setSubPosList(ArrayList<GeoPoint> list) { subPosList = list; }

    /**
     * Empties the list in place and keeps the object. It is a no-op when the list is null.
     */
    public void clearSubPoiList() {
        if (subPosList != null) {
            subPosList.clear();
        }
    }

    @Override
    public String toString() {
        // Shows only name, UID, source and point; the other fields are left out.
        return "RoutePlanNode{name=" + mName + ", uid=" + mUID + ", from=" + mFrom + ", point=" + mGeoPoint + '}';
    }
}
