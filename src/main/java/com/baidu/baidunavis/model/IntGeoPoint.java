/*
 * Deprecated mutable point holding longitude and latitude as E6 integers, with Integer.MIN_VALUE
 * in either field marking it invalid. Equality compares both fields, and the hash comes from the
 * text form, so equal points hash alike.
 */
package com.baidu.baidunavis.model;

@Deprecated
public class IntGeoPoint {
    public static final int INVALID_VALUE = -2147483648;
    private int longitudeE6;
    private int latitudeE6;

    /**
     * A new point starts invalid in both coordinates, so isValid stays false until both setters
     * store other values.
     */
    public IntGeoPoint() {
        this.longitudeE6 = -2147483648;
        this.latitudeE6 = -2147483648;
    }

    public int getLatitudeE6() {
        return this.latitudeE6;
    }

    public int getLongitudeE6() {
        return this.longitudeE6;
    }

    public boolean isValid() {
        // One sentinel coordinate is enough to make the point invalid; a point with only its
        // latitude set still reports false.
        return this.longitudeE6 != -2147483648 && this.latitudeE6 != -2147483648;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other.getClass() != this.getClass()) {
            return false;
        } else {
            IntGeoPoint point = (IntGeoPoint)other;
            return this.latitudeE6 == point.latitudeE6 && this.longitudeE6 == point.longitudeE6;
        }
    }

    @Override
    public int hashCode() {
        // Two points that are equal produce the same text, and so the same hash, which keeps
        // hashCode consistent with equals.
        String hashString = this.toString();
        return hashString.hashCode();
    }

    @Override
    public String toString() {
        return "GeoPoint(" + this.longitudeE6 + "," + this.latitudeE6 + ") ";
    }

    public IntGeoPoint(int aLoLongE6, int aLatE6) {
        this.longitudeE6 = aLoLongE6;
        this.latitudeE6 = aLatE6;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public IntGeoPoint(IntGeoPoint other) {
        this.longitudeE6 = other.longitudeE6;
        this.latitudeE6 = other.latitudeE6;
    }
}
