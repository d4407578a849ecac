/*
 * Mutable holder for one search result: name, location, address, count, uid, distance text, item
 * type, city id and tag. A public poiElement field carries the raw response element. Every field
 * starts at null or zero until its setter runs.
 */
package app.poi.data;

import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.basestruct.Point;

public class PoiRecord {
    private String name;
    private Point location;
    private String address;
    private int count;
    private String uid;
    /**
     * Distance is kept as ready-made text rather than a number.
     */
    private String distance;
    private int itemType;
    /**
     * cityId can be set here, but this class has no getter for it.
     */
    private int cityId;
    /**
     * Public and assigned directly, unlike the other fields, which go through setters.
     */
    public SusvrResponse.PoiElement poiElement;
    private String tag;

    public String getTag() {
        return tag;
    }

    public String getDistance() {
        return distance;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public Point getLocation() {
        return location;
    }

    public int getCount() {
        return count;
    }

    public String getAddress() {
        return address;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
