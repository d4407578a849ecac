/*
 * Carries the type code of one color_info entry and its parsed segments from VdrRequestManager to
 * the manager chosen for that type; type is only read by toString.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.List;

public class VdrColorInfo {

    private int type;
    // 分段列表
    private List<VdrColorSegment> colorSegments;

    public List<VdrColorSegment> getColorSegments() {
        return colorSegments;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list is kept by reference, and VdrRequestManager clears that same list right after
     * dispatch, so a holder that needs the segments later must copy them.
     */
    public void setColorSegments(List<VdrColorSegment> colorSegments) {
        this.colorSegments = colorSegments;
    }

    @Override
    public String toString() {
        return "VdrColorInfo{" +
                "type=" + type +
                ", colorSegments=" + colorSegments +
                '}';
    }
}
