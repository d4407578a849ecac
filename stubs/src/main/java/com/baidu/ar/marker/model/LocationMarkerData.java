// Stand-in for the AR engine SDK: one visual positioning result.
package com.baidu.ar.marker.model;

public class LocationMarkerData {
    public String buildingId;
    public String floorId;
    public double[] locationPoints;

    public LocationMarkerData(String a, String b, String buildingId, String floorId, double x, double y, float c,
                              float d, int e, int f, String g) {
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.locationPoints = new double[]{x, y};
    }
}
