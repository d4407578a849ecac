/*
 * Builds one MaterialModel per array element by copying each key with org.json's opt getters. A
 * missing key takes that getter's default rather than failing.
 */
package materialdata;

import com.baidu.mapframework.mertialcenter.model.MaterialModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the material data that the aime engine hands to BMMaterialManager: a JSON array of
 * materials, each {"pkg_id", "container_id", "material_id", "content", "priority", "start_time",
 * "end_time", "rule", "geo_lng", "geo_lat", "geo_radius", "action", "ext", "cur_time",
 * "material_stat", "shield", "content_type", "content_rule"} (times in seconds). An object as
 * content is kept as its JSON text. Empty or malformed data gives an empty list.
 */
public class MaterialDataParser {
    public static List<MaterialModel> parseList(String dataStr) {
        // The list is filled in place and returned even when parsing fails, so callers never get
        // null.
        List<MaterialModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(dataStr);
            for (int i = 0; i < array.length(); i++) {
                // Throws if an element is not an object; the catch below then discards every model
                // parsed so far.
                JSONObject o = array.getJSONObject(i);
                MaterialModel m = new MaterialModel();
                m.packageId = o.optString("pkg_id");
                m.containerId = o.optString("container_id");
                m.materialId = o.optString("material_id");
                m.content = o.optString("content");
                m.priority = o.optInt("priority");
                m.startTime = o.optLong("start_time");
                m.endTIme = o.optLong("end_time");
                m.rule = o.optString("rule");
                // An explicit default of 0 is needed because optDouble would otherwise give NaN
                // for a missing key.
                m.geoCenterLng = o.optDouble("geo_lng", 0);
                m.geoCenterLat = o.optDouble("geo_lat", 0);
                m.geoRadius = o.optInt("geo_radius");
                m.action = o.optInt("action");
                m.ext = o.optString("ext");
                m.curTime = o.optLong("cur_time");
                m.materialStat = o.optString("material_stat");
                m.shield = o.optInt("shield");
                m.contentType = o.optString("content_type");
                m.contentRule = o.optString("content_rule");
                list.add(m);
            }
        } catch (Exception e) {
            // All or nothing: with three elements where the second is malformed, the result is
            // empty, not just the first model.
            list.clear();
        }
        return list;
    }
}
