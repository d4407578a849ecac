/*
 * Holds one reverse-geocoding answer. ResultHelper.parseStringToAddrResult fills it from JSON and
 * toJson writes the same keys back, so the two must change together. Fields such as floorId,
 * streetId or headIcon take part in neither.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反地理编码结果：一个坐标点的地址
 */
public class AddrResult extends ResultBase {
    public String address;
    /**
     * 附近的地标描述
     */
    public String nearby;
    /**
     * Created together with the result, so toJson can read its fields without a null check.
     */
    public AddressDetail addressDetail = new AddressDetail();
    public String floorId;
    public String buildingId;
    public String streetId;
    public int pano;
    public String indoorPano;
    public PoiResult.Contents.HeadIcon headIcon;
    /**
     * Package-private: ResultHelper sets it, and getPoint returns null when the JSON lacked x or
     * y.
     */
    Point point;

    public Point getPoint() {
        return point;
    }

    /**
     * For example {"address":"...","nearby":"...","x":12958000,"y":4825000,"city_code":131,
     * "city_name":"...","district":"...","province":"..."}. A missing point leaves out x and y.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null address or nearby is left out
            // rather than written as null.
            json.put("address", address);
            json.put("nearby", nearby);
            if (point != null) {
                json.put("x", point.getIntX());
                json.put("y", point.getIntY());
            }
            json.put("city_code", addressDetail.cityCode);
            json.put("city_name", addressDetail.cityName);
            json.put("district", addressDetail.district);
            json.put("province", addressDetail.province);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * 结构化地址
     */
    public static class AddressDetail {
        public int cityCode;
        public String cityName;
        public String district;
        public String province;
    }
}
