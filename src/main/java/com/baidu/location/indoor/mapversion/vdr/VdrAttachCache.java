/*
 * Keeps the attach data of the latest color info passed in by VdrRequestManager (type 5), keyed by
 * link id, and turns one cached entry into JSON on lookup. cacheColorInfo replaces the whole map
 * whenever a non-empty segment list arrives, and buildLinkJson reads it.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * vdr attach数据缓存
 */
public class VdrAttachCache {
    private static class AttachCacheHolder {
        private static VdrAttachCache instance = new VdrAttachCache();
    }

    public static VdrAttachCache getInstance() {
        return AttachCacheHolder.instance;
    }

    private ConcurrentHashMap<Long, VdrAttachData> cache = new ConcurrentHashMap<>();

    private void clearCache() {
        cache.clear();
    }

    /**
     * Returns null for a non-positive id, an empty cache, an unknown id or a JSON failure.
     * Otherwise it returns {"link_id": id, "yaw_dist": value}, with the yaw distance truncated to
     * an int.
     */
    public JSONObject buildLinkJson(long linkId) {
        JSONObject jsonObject = null;

        if (linkId <= 0 || cache.isEmpty()) {
            return null;
        }

        if (cache.containsKey(linkId)) {
            VdrAttachData val = cache.get(linkId);

            try {
                JSONObject object = new JSONObject();
                object.put("link_id", linkId);
                object.put("yaw_dist", val.getYawDist());
                jsonObject = object;
            } catch (Exception e) {
            }
        }

        return jsonObject;
    }

    // 缓存VDR透传的Attach数据
    public void cacheColorInfo(VdrColorInfo colorInfo) {
        // A missing or empty segment list keeps the previous cache, because clearing happens only
        // after this check.
        if (colorInfo == null || colorInfo.getColorSegments() == null || colorInfo.getColorSegments().size() <= 0) {
            return;
        }

        clearCache();

        List<VdrColorSegment> dataList = colorInfo.getColorSegments();

        for (VdrColorSegment segment : dataList) {
            VdrAttachData val = segment.getAttachData();
            // Segments whose yaw distance truncates to 0 or below, or whose link id is not
            // positive, are not cached.
            if (val.getYawDist() <= 0 || val.getLinkId() <= 0) {
                continue;
            }

            String linkIdStr = val.getLinkId() + "";
            long linkId = val.getLinkId();

            // An 11-digit link id loses its last digit, so 12345678901 is stored under 1234567890,
            // the same value VdrRequestManager gives a segment's own linkid after dividing it by
            // 10.
            if (linkIdStr.length() == 11) {
                linkId = val.getLinkId() / 10;
            }

            // If two segments map to the same key, the later one replaces the earlier one.
            cache.put(linkId, val);
        }
    }
}
