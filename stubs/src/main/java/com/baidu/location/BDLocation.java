// Stand-in for the positioning SDK's result type: a plain value holder, parcelable so it can ride in a Bundle.
package com.baidu.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float radius;
    private float direction;
    private String time;
    private long timeStamp;
    private String floor;
    private String buildingID;
    private String networkLocationType;
    private String coorType;
    private String vdrJson;
    private Bundle fusionLocInfo;
    private boolean inIndoorPark;
    private int inOutStatus = -1;
    private Bundle extraInfo;
    private Bundle extras;
    private int satelliteNumber;
    private long delayTime;
    private int userIndoorState = -1;
    private boolean indoorLocMode;
    private float gpsBiasProb = -1;
    private boolean nrlAvailable;
    private double nrlLon;
    private double nrlLat;

    public BDLocation() {
    }

    public BDLocation(BDLocation o) {
        locType = o.locType;
        latitude = o.latitude;
        longitude = o.longitude;
        altitude = o.altitude;
        speed = o.speed;
        radius = o.radius;
        direction = o.direction;
        time = o.time;
        timeStamp = o.timeStamp;
        floor = o.floor;
        buildingID = o.buildingID;
        networkLocationType = o.networkLocationType;
        coorType = o.coorType;
        vdrJson = o.vdrJson;
        fusionLocInfo = o.fusionLocInfo == null ? null : new Bundle(o.fusionLocInfo);
        inIndoorPark = o.inIndoorPark;
        inOutStatus = o.inOutStatus;
        extraInfo = o.extraInfo == null ? null : new Bundle(o.extraInfo);
        extras = o.extras == null ? null : new Bundle(o.extras);
        satelliteNumber = o.satelliteNumber;
        delayTime = o.delayTime;
        userIndoorState = o.userIndoorState;
        indoorLocMode = o.indoorLocMode;
        gpsBiasProb = o.gpsBiasProb;
        nrlAvailable = o.nrlAvailable;
        nrlLon = o.nrlLon;
        nrlLat = o.nrlLat;
    }

    /** Reads a server reply: result.error is the type, content.point.x/y the position, content.radius the radius. */
    public BDLocation(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        locType = root.getJSONObject("result").getInt("error");
        JSONObject content = root.optJSONObject("content");
        if (content != null) {
            JSONObject point = content.optJSONObject("point");
            if (point != null) {
                longitude = point.optDouble("x");
                latitude = point.optDouble("y");
            }
            radius = (float) content.optDouble("radius", 0);
            floor = content.optString("floor", null);
            networkLocationType = content.optString("networkLocationType", null);
        }
    }

    public int getLocType() { return locType; }
    public void setLocType(int t) { locType = t; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public String getTime() { return time; }
    public void setTime(String t) { time = t; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long t) { timeStamp = t; }
    public String getFloor() { return floor; }
    public void setFloor(String f) { floor = f; }
    public String getBuildingID() { return buildingID; }
    public void setBuildingID(String id) { buildingID = id; }
    public String getNetworkLocationType() { return networkLocationType; }
    public void setNetworkLocationType(String t) { networkLocationType = t; }
    /**
     * The stub has no getter for the coordinate type, unlike the SDK's BDLocation, whose
     * getCoorType returns it. Here the value is only stored and carried through the parcel.
     */
    public void setCoorType(String t) { coorType = t; }
    public String getVdrJsonString() { return vdrJson; }
    public void setVdrJsonValue(String v) { vdrJson = v; }
    public double[] getFusionLocInfo(String key) { return fusionLocInfo == null ? null : fusionLocInfo.getDoubleArray(key); }
    public void setFusionLocInfo(String key, double[] v) {
        if (fusionLocInfo == null) fusionLocInfo = new Bundle();
        fusionLocInfo.putDoubleArray(key, v);
    }
    public boolean isInIndoorPark() { return inIndoorPark; }
    public void setIsInIndoorPark(boolean b) { inIndoorPark = b; }
    public int getInOutStatus() { return inOutStatus; }
    public void setInOutStatus(int s) { inOutStatus = s; }
    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtrainfo(Bundle b) { extraInfo = b; }
    public Bundle getExtras() { return extras; }
    public void setExtras(Bundle b) { extras = b; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public long getDelayTime() { return delayTime; }
    public int getUserIndoorState() { return userIndoorState; }
    public boolean isIndoorLocMode() { return indoorLocMode; }
    public float getGpsBiasProb() { return gpsBiasProb; }
    public boolean isNrlAvailable() { return nrlAvailable; }
    public double getNrlLon() { return nrlLon; }
    public double getNrlLat() { return nrlLat; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(locType);
        p.writeDouble(latitude);
        p.writeDouble(longitude);
        p.writeDouble(altitude);
        p.writeFloat(speed);
        p.writeFloat(radius);
        p.writeFloat(direction);
        p.writeString(time);
        p.writeLong(timeStamp);
        p.writeString(floor);
        p.writeString(buildingID);
        p.writeString(networkLocationType);
        p.writeString(coorType);
        p.writeString(vdrJson);
        p.writeBundle(fusionLocInfo);
        p.writeInt(inIndoorPark ? 1 : 0);
        p.writeInt(inOutStatus);
        p.writeBundle(extraInfo);
        p.writeBundle(extras);
        p.writeInt(satelliteNumber);
        p.writeLong(delayTime);
        p.writeInt(userIndoorState);
        p.writeInt(indoorLocMode ? 1 : 0);
        p.writeFloat(gpsBiasProb);
        p.writeInt(nrlAvailable ? 1 : 0);
        p.writeDouble(nrlLon);
        p.writeDouble(nrlLat);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel p) {
            BDLocation l = new BDLocation();
            l.locType = p.readInt();
            l.latitude = p.readDouble();
            l.longitude = p.readDouble();
            l.altitude = p.readDouble();
            l.speed = p.readFloat();
            l.radius = p.readFloat();
            l.direction = p.readFloat();
            l.time = p.readString();
            l.timeStamp = p.readLong();
            l.floor = p.readString();
            l.buildingID = p.readString();
            l.networkLocationType = p.readString();
            l.coorType = p.readString();
            l.vdrJson = p.readString();
            l.fusionLocInfo = p.readBundle(BDLocation.class.getClassLoader());
            l.inIndoorPark = p.readInt() == 1;
            l.inOutStatus = p.readInt();
            l.extraInfo = p.readBundle(BDLocation.class.getClassLoader());
            l.extras = p.readBundle(BDLocation.class.getClassLoader());
            l.satelliteNumber = p.readInt();
            l.delayTime = p.readLong();
            l.userIndoorState = p.readInt();
            l.indoorLocMode = p.readInt() == 1;
            l.gpsBiasProb = p.readFloat();
            l.nrlAvailable = p.readInt() == 1;
            l.nrlLon = p.readDouble();
            l.nrlLat = p.readDouble();
            return l;
        }

        @Override
        public BDLocation[] newArray(int n) {
            return new BDLocation[n];
        }
    };
}
