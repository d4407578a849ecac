/*
 * Orders favorite history entries newest first by their numeric addTimesec. Entries with an empty
 * timestamp sort before all timestamped ones, and values that do not parse as longs compare as
 * equal.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import java.util.Comparator;

public class FavOrderComparator implements Comparator<FavHistoryInfo> {
    @Override
    public int compare(FavHistoryInfo entry1, FavHistoryInfo entry2) {
        if (TextUtils.isEmpty(entry1.addTimesec) && TextUtils.isEmpty(entry2.addTimesec)) {
            return 0;
        }
        // An empty timestamp sorts first.
        if (TextUtils.isEmpty(entry1.addTimesec)) {
            return -1;
        }
        if (TextUtils.isEmpty(entry2.addTimesec)) {
            return 1;
        }
        try {
            long time1 = Long.parseLong(entry1.addTimesec);
            long time2 = Long.parseLong(entry2.addTimesec);
            // A larger timestamp sorts earlier: "200" against "100" returns -1, so the "200" entry
            // comes first.
            if (time1 > time2) {
                return -1;
            }
            return time1 < time2 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
