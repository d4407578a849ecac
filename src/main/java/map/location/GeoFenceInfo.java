/*
 * Holds one geofence and serializes it to a JSONObject with keys "xy", "radius", "pst_type" and
 * "indoor_tag".
 */
package map.location;

import org.json.JSONObject;

public class GeoFenceInfo {

    /** First part of "xy" */
    public String xCoord;

    /** Second part of "xy" */
    public String yCoord;

    /** Radius */
    public float radius;

    /** Value sent as "pst_type" */
    public int pstType;

    /** Indoor tag */
    public int indoorTag;

    public JSONObject toJson() {
        JSONObject fenceJsonObject = new JSONObject();
        try {
            // Both coordinates are joined with a comma, for example "116.40,39.90". A null field
            // appears as the text "null".
            fenceJsonObject.put("xy", xCoord + "," + yCoord);
            fenceJsonObject.put("radius", radius);
            fenceJsonObject.put("pst_type", pstType);
            fenceJsonObject.put("indoor_tag", indoorTag);
            String xy = xCoord + "," + yCoord;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fenceJsonObject;
    }
}
