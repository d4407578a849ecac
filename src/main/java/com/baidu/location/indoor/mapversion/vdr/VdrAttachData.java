/*
 * Holds the attach_data JSON of one segment, copied into typed fields with a default for each
 * missing key, and keeps the source object so it can be sent on unchanged. The constructor is
 * package-private, so instances are built inside this package, as in
 * VdrRequestManager.parseColorInfo. The getters expose the thresholds, point, link id and yaw
 * distance. The in and out link ids and the vehicle type are only shown by toString.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import org.json.JSONObject;

public class VdrAttachData {
    private String vehicleType;
    private int bdThreshold;
    private int sdThreshold;
    private int tdThreshold;
    private String inLinkId;
    private String outLinkId;

    private double yawDist;

    private String pointTag;
    private Location point;
    private long linkId;

    private JSONObject json;

    /**
     * Defaults are yawDist -1, bd and sd 500, td 100 and linkId 0. The json field is set first, so
     * it is kept even if a later key fails. getString and getInt throw when a present value cannot
     * be converted, and the outer catch then skips every key after that one, leaving those fields
     * at their defaults.
     */
    VdrAttachData(JSONObject json) {
        this.inLinkId = null;
        this.outLinkId = null;
        this.yawDist = -1;

        this.vehicleType = null;
        this.bdThreshold = 500;
        this.sdThreshold = 500;
        this.tdThreshold = 100;
        this.pointTag = null;
        this.point = null;
        this.linkId = 0;
        this.json = null;

        if (json != null) {
            try {
                this.json = json;

                if (json.has("in_link_id")) {
                    this.inLinkId = json.getString("in_link_id");
                }

                if (json.has("out_link_id")) {
                    this.outLinkId = json.getString("out_link_id");
                }

                if (json.has("vt")) {
                    this.vehicleType = json.getString("vt");
                }

                if (json.has("bd")) {
                    this.bdThreshold = json.getInt("bd");
                }

                if (json.has("sd")) {
                    this.sdThreshold = json.getInt("sd");
                }

                if (json.has("td")) {
                    this.tdThreshold = json.getInt("td");
                }

                if (json.has("yaw_dist")) {
                    try {
                        // optDouble already returns -1 for a missing or non-numeric value, and the
                        // inner try keeps a failure here from skipping the keys after it.
                        this.yawDist = json.optDouble("yaw_dist", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Missing lat or lon becomes 0. Any latitude below 0.1, including the 0 from a
                // missing lat and every negative value, sets point back to null. If "p" is not an
                // object, getJSONObject throws before point is assigned, so point stays null.
                if (json.has("p")) {
                    try {
                        JSONObject o = json.getJSONObject("p");
                        Location p = new Location("p");
                        this.point = p;
                        p.setLatitude(o.optDouble("lat", 0));
                        p.setLongitude(o.optDouble("lon", 0));

                        if (p.getLatitude() < 0.1f) {
                            this.point = null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (json.has("linkid")) {
                    // optLong gives 0 when the value is not numeric, the same as a missing key.
                    this.linkId = json.optLong("linkid", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getBdThreshold() {
        return bdThreshold;
    }

    public int getSdThreshold() {
        return sdThreshold;
    }

    public int getTdThreshold() {
        return tdThreshold;
    }

    public Location getPoint() {
        return point;
    }

    public long getLinkId() {
        return linkId;
    }

    /**
     * The cast truncates toward zero: 12.9 gives 12 and the default -1 stays -1, while 0.5 gives
     * 0, which VdrAttachCache treats as absent because of its check for values of 0 or below.
     */
    public int getYawDist() {
        return (int) yawDist;
    }

    /**
     * Returns the stored object itself, so a change made by a caller shows up in later reads and
     * in messages built from it.
     */
    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "VdrAttachData{" +
                "vt=" + vehicleType +
                ", bd=" + bdThreshold +
                ", sd=" + sdThreshold +
                ", inlinkid=" + inLinkId +
                ", outlinkid=" + outLinkId +
                ", yawdist=" + yawDist +
                ", td=" + tdThreshold +
                ", p=" + point +
                ", linkid=" + linkId +
                '}';
    }
}
