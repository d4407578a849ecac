/*
 * Stores the common parameter string, the immediate-collect value and the colour info for
 * collection stretches, each written under the instance lock. Unlike VdrColorArea.update, update
 * here keeps only the info and derives no route points.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Data collection stretches of the route (colour type 11) and their settings.
 */
public class VdrCollectController {
    private static final VdrCollectController INSTANCE = new VdrCollectController();
    private String commonParams;
    private int immediatelyCollect;
    private VdrColorInfo colorInfo;

    public static VdrCollectController getInstance() {
        return INSTANCE;
    }

    public synchronized void setCommonParams(String commonParams) {
        this.commonParams = commonParams;
    }

    public synchronized void setImmediatelyCollect(int immediatelyCollect) {
        this.immediatelyCollect = immediatelyCollect;
    }

    public synchronized void update(VdrColorInfo info) {
        colorInfo = info;
    }
}
