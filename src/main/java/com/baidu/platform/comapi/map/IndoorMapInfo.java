/*
 * An immutable value holding a building id, a floor id and an indoor type, all set once in the
 * constructor. The ids are not checked and may be null, and with no equals override, instances
 * compare by identity.
 */
package com.baidu.platform.comapi.map;

/**
 * 当前聚焦的室内图：建筑 id、楼层和室内图类型
 */
public class IndoorMapInfo {
    private final String buildingId;
    private final String floorId;
    private final int indoorType;

    public IndoorMapInfo(String buildingId, String floorId, int indoorType) {
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.indoorType = indoorType;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloorId() {
        return floorId;
    }

    public int getIndoorType() {
        return indoorType;
    }
}
