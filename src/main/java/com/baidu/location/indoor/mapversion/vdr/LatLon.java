/*
 * Holds a mutable latitude and longitude pair; the no-argument constructor gives 0 and 0, and
 * toString renders lat 1.5 and lon 2.0 as LatLon=&lat=1.5&lon=2.0.
 */
package com.baidu.location.indoor.mapversion.vdr;

public class LatLon {
    public double lat;
    public double lon;

    public LatLon() {
        lat = 0.0;
        lon = 0.0;
    }

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public LatLon(LatLon other) {
        this.lat = other.lat;
        this.lon = other.lon;
    }

    public void setLat(double latitude) {
        this.lat = latitude;
    }

    public void setLon(double longitude) {
        this.lon = longitude;
    }

    @Override
    public String toString() {
        return "LatLon=&lat=" + lat + "&lon=" + lon;
    }
}
