/*
 * Holds a latitude/longitude pair (or a mercator y/x pair) as doubles. The E6 accessors read and
 * write the same two fields as ints, so setLatitudeE6(40) followed by getLatitude() gives 40.0,
 * and getLatitudeE6() truncates toward zero, so 39.9 becomes 39. Equality and hashing compare the
 * raw doubles through Double.compare, so 0.0 and -0.0 count as different.
 */
package com.baidu.platform.comapi.basestruct;

/**
 * 地理坐标点：纬度（或墨卡托 y）与经度（或墨卡托 x），E6 接口以整数读写同一组值
 */
public class GeoPoint {
    private double latitude;
    private double longitude;

    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLatitudeE6() {
        // The cast only truncates toward zero; no scaling by 1e6 happens here.
        return (int) latitude;
    }

    public int getLongitudeE6() {
        return (int) longitude;
    }

    public void setLatitudeE6(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitudeE6(int longitude) {
        this.longitude = longitude;
    }

    /** 坐标已设置（不全为 0） */
    public boolean isValid() {
        // A point at exactly (0, 0) counts as unset, and that includes one built by the
        // no-argument constructor.
        return latitude != 0 || longitude != 0;
    }

    /** 与另一点的两个分量都相差不超过 10（1e5 倍经纬度时约 10 米） */
    public boolean approximate(GeoPoint other) {
        // A null argument gives false. Latitudes 100 and 110 pass, but 100 and 110.5 fail, because
        // the bound is inclusive and applies to each axis separately.
        return other != null && Math.abs(latitude - other.latitude) <= 10 && Math.abs(longitude - other.longitude) <= 10;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return Double.compare(latitude, p.latitude) == 0 && Double.compare(longitude, p.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "GeoPoint: Latitude: " + latitude + ", Longitude: " + longitude;
    }
}
