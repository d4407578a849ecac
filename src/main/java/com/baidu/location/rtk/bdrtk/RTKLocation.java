/*
 * Holds one RTK position fix: latitude, longitude, height, speed, bearing, radius, time, accuracy
 * type and a solution status code, plus an optional Bundle of extra data. The full constructor
 * logs each fix as it is built. Every field except the status code has a setter or update method,
 * and extras go through updateExtraInfo.
 */
package com.baidu.location.rtk.bdrtk;

import android.os.Bundle;

public class RTKLocation {
  /**
   * Values for solutionStatusID; the no-argument constructor uses 0, the NONE code.
   */
  public static final int SOLUTION_STATUS_ID_DGPS = 4;
  public static final int SOLUTION_STATUS_ID_DR = 7;
  public static final int SOLUTION_STATUS_ID_FIX = 1;
  public static final int SOLUTION_STATUS_ID_FLOAT = 2;
  public static final int SOLUTION_STATUS_ID_INTERNAL = 8;
  public static final int SOLUTION_STATUS_ID_NONE = 0;
  public static final int SOLUTION_STATUS_ID_PPP = 6;
  public static final int SOLUTION_STATUS_ID_SBAS = 3;
  public static final int SOLUTION_STATUS_ID_SINGLE = 5;
  private AccType acctype;
  private double bearing;
  private Bundle extraInfo;
  private double height;
  private double lat;
  private double lon;
  private double radius;
  private int solutionStatusID;
  private double speed;
  private long time;

  /**
   * Numeric fields stay 0, so lat and lon read 0,0 and acctype is null until set.
   */
  public RTKLocation() {
    this.solutionStatusID = 0;
    this.extraInfo = null;
  }

  public RTKLocation(double lat, double lon, double height, double speed, double bearing,
                     double radius, long time, AccType acctype, int solutionStatusID) {
    this.extraInfo = null;
    this.lat = lat;
    this.lon = lon;
    this.height = height;
    this.speed = speed;
    this.bearing = bearing;
    this.radius = radius;
    this.acctype = acctype;
    this.time = time;
    this.solutionStatusID = solutionStatusID;
    // Logs every fix built with this constructor.
    Util.log("update rtk res: " + lat + "|" + lon + " " + acctype + " " + time);
  }

  public AccType getAcctype() {
    return this.acctype;
  }

  public double getBearing() {
    return this.bearing;
  }

  public Bundle getExtraInfo() {
    return this.extraInfo;
  }

  public double getHeight() {
    return this.height;
  }

  public double getLat() {
    return this.lat;
  }

  public double getLon() {
    return this.lon;
  }

  public double getRadius() {
    return this.radius;
  }

  public int getSolutionStatusID() {
    return this.solutionStatusID;
  }

  public double getSpeed() {
    return this.speed;
  }

  public long getTime() {
    return this.time;
  }

  public void setAcctype(AccType acctype) {
    this.acctype = acctype;
  }

  public void setBearing(double bearing) {
    this.bearing = bearing;
  }

  public void setHeight(double height) {
    this.height = height;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public void setLon(double lon) {
    this.lon = lon;
  }

  public void setRadius(double radius) {
    this.radius = radius;
  }

  public void setSpeed(double speed) {
    this.speed = speed;
  }

  public void setTime(long time) {
    this.time = time;
  }

  /**
   * A null argument keeps the current extras rather than clearing them. A non-null one is copied
   * into a new Bundle, so keys the caller adds or removes later do not show here.
   */
  public void updateExtraInfo(Bundle extraInfo) {
    if (extraInfo != null) {
      this.extraInfo = new Bundle(extraInfo);
      Util.log("update rtk extrainfo: " + this.extraInfo.toString());
    }
  }
}
