/*
 * Keeps a copy of the segments from the latest type 3 or type 4 color info and reports whether a
 * given link id appears in their attach data.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.ArrayList;
import java.util.List;

/**
 * VDR分段管理
 */
public class VdrSegmentStore {
    private static class SegmentStoreHolder {
        private static VdrSegmentStore instance = new VdrSegmentStore();
    }

    public static VdrSegmentStore getInstance() {
        return SegmentStoreHolder.instance;
    }

    private List<VdrColorSegment> segments = new ArrayList<>();


    private void clearSegments() {
        segments.clear();
    }

    /**
     * addAll copies the elements, so they survive parseColorInfo clearing its list. Loading an
     * empty list leaves the store empty.
     */
    public void loadColorInfo(VdrColorInfo colorInfo) {
        clearSegments();
        segments.addAll(colorInfo.getColorSegments());
    }

    /**
     * Compares with the attach data's own linkid as received, not with the segment's linkid
     * divided by 10, so 12345678901 matches only that full value. A stored id of 0 never matches.
     */
    public boolean containsLinkId(long linkId) {
        if (segments.size() <= 0) {
            return false;
        }

        for (int i = 0; i < segments.size(); i++) {
            long id = segments.get(i).getAttachData().getLinkId();
            if (id != 0 && id == linkId) {
                return true;
            }
        }

        return false;
    }
}
