/*
 * One location sample that can be read from and written to a comma-separated record. parse fills
 * this object in place and returns it. toString writes the fields back in the same order, so a
 * record survives a round trip.
 */
package com.baidu.wnplatform.model;

/**
 * One collected location for the ETA analysis. A record is "longitude,latitude,speed,accuracy,type,time".
 */
public class RoutePoint {
    private double longitude;
    private double latitude;
    private float speed;
    private float accuracy;
    private int type;
    private long time;

    public RoutePoint parse(String record) {
        // Fewer than six fields throws ArrayIndexOutOfBoundsException, and a non-numeric field
        // throws NumberFormatException after the earlier fields are already overwritten. Extra
        // fields are ignored. For example, "116.4,39.9,1.5,8.0,2,1000" gives speed 1.5, type 2 and
        // time 1000.
        String[] f = record.trim().split(",");
        longitude = Double.parseDouble(f[0]);
        latitude = Double.parseDouble(f[1]);
        speed = Float.parseFloat(f[2]);
        accuracy = Float.parseFloat(f[3]);
        type = Integer.parseInt(f[4]);
        time = Long.parseLong(f[5]);
        return this;
    }

    @Override
    public String toString() {
        return longitude + "," + latitude + "," + speed + "," + accuracy + "," + type + "," + time;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the same field as getTime.
     */
    public long getTimestamp() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
