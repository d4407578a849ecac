/*
 * Writes into the caller's bundle in place. Keys from an earlier update type aren't removed, so a
 * reused bundle can hold both pairs.
 */
package com.baidu.walknavi.ui.model;

import android.os.Bundle;

/**
 * Fills a simple guide bundle: its "updatetype", then for type 2 (remain info) the remaining
 * distance and time, and for other types the remaining and start distance of the step.
 */
public class SimpleGuideModel {
    public static void buildSimpleGuideData(Bundle bundle, int updateType, int first, int second) {
        bundle.putInt("updatetype", updateType);
        // Only type 2 uses the total pair; every other value, including unknown ones, writes the
        // step pair.
        if (updateType == 2) {
            bundle.putInt("totaldist", first);
            bundle.putInt("totaltime", second);
        } else {
            bundle.putInt("nRemainDist", first);
            bundle.putInt("nStartDist", second);
        }
    }
}
