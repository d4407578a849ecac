/*
 * Keeps the road ids of the latest update_navi_links message so that containsLink can test a link
 * against the route. Every method locks the instance, so update, lookup and reset do not
 * interleave.
 */
package com.baidu.location.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The road links of the current navigation route, from the "link_table" of each
 * update_navi_links message (road_id of each entry).
 */
public class NaviLinkUpdater {
    private static final NaviLinkUpdater INSTANCE = new NaviLinkUpdater();
    private final Set<Long> links = new HashSet<>();

    public static NaviLinkUpdater getInstance() {
        return INSTANCE;
    }

    public synchronized void update(JSONObject naviLinks) {
        JSONArray table = naviLinks.optJSONArray("link_table");
        // A message without link_table leaves the previous set untouched rather than clearing it.
        if (table == null) {
            return;
        }
        links.clear();
        for (int i = 0; i < table.length(); i++) {
            JSONObject link = table.optJSONObject(i);
            // road_id is read as a double and truncated to long, so 12345.0 becomes 12345. A
            // non-object entry or a missing field yields 0.
            long roadId = link == null ? 0 : (long) link.optDouble("road_id", 0);
            // Ids up to 1 are dropped, so the 0 default for missing data never enters the set.
            if (roadId > 1) {
                links.add(roadId);
            }
        }
    }

    public synchronized boolean containsLink(long linkId) {
        return links.contains(linkId);
    }

    public synchronized void reset() {
        links.clear();
    }
}
