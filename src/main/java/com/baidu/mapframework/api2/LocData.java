/*
 * Holds one location fix in public mutable fields, with a text form for logs and a field-by-field
 * copy.
 */
package com.baidu.mapframework.api2;

public class LocData implements Cloneable {

    /**
     * Latitude and longitude start at -1, while every other numeric field starts at 0, the boolean
     * at false and every String at null.
     */
    public double latitude = -1;
    public double longitude = -1;
    public float speed;
    public float direction;
    public float accuracy;
    public int satellitesNum;
    public int type;
    public String buildingId;
    public String floorId;
    public String networkLocType;
    public int isIbeacon;
    public boolean isIndoorMode;
    public String cityCode;

    @Override
    public String toString() {
        return "LocData{" + "latitude=" + latitude + ", longitude=" + longitude + ", speed=" + speed + ", direction=" + direction + ", accuracy=" + accuracy + ", satellitesNum=" + satellitesNum + ", type=" + type + ", buildingId='" + buildingId + '\'' + ", floorId='" + floorId + '\'' + ", networkLocType='" + networkLocType + '\'' + ", isIbeacon=" + isIbeacon + ", isIndoorMode=" + isIndoorMode + ", cityCode=" + cityCode + '}';
    }

    @Override
    public LocData clone() {
        // The copy is built with new rather than super.clone(), so no CloneNotSupportedException
        // can arise.
        LocData data = new LocData();
        // Every field is copied while this object's monitor is held. The copy is consistent only
        // with writers that also synchronize on the same instance, because the fields are public.
        // The String fields are shared references, which is enough because Strings are immutable.
        synchronized(this) {
            data.accuracy = accuracy;
            data.direction = direction;
            data.latitude = latitude;
            data.longitude = longitude;
            data.satellitesNum = satellitesNum;
            data.speed = speed;
            data.type = type;
            data.buildingId = buildingId;
            data.floorId = floorId;
            data.networkLocType = networkLocType;
            data.isIbeacon = isIbeacon;
            data.isIndoorMode = isIndoorMode;
            data.cityCode = cityCode;
            return data;
        }
    }
}
