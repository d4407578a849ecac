/*
 * Process-wide holder that other code reads for the current indoor building and floor. All three
 * building getters return the same field, and getBuildingId takes its value from that field.
 */
package com.baidu.location.indoor;

/**
 * Holds the building the user is in, as the indoor service last reported it.
 */
public class IndoorManager {
    private static final IndoorManager INSTANCE = new IndoorManager();

    public static IndoorManager getInstance() {
        return INSTANCE;
    }

    private IndoorBuildingInfo buildingInfo;
    private String floorId;

    public IndoorBuildingInfo getBuildingInfo() {
        return buildingInfo;
    }

    public IndoorBuildingInfo getCurrentBuilding() {
        return buildingInfo;
    }

    public IndoorBuildingInfo getIndoorInfo() {
        return buildingInfo;
    }

    public String getBuildingId() {
        // Gives null while no building is held, so callers need no null check of their own.
        return buildingInfo == null ? null : buildingInfo.getBuildingId();
    }

    public String getFloorId() {
        return floorId;
    }
}
