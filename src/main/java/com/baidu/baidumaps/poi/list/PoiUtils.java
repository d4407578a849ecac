/*
 * Static helpers for POI list items: collapsing repeated address segments and formatting a
 * distance in metres or kilometres for display.
 */
package com.baidu.baidumaps.poi.list;

import android.text.TextUtils;

import com.baidu.mapframework.place.PoiItem;

public class PoiUtils {

    /**
     * Only items of type 1 or 3 with a non-empty addr are changed. A segment is dropped only when
     * it equals the segment just before it, so "A;A;B;A" becomes "A;B;A".
     */
    public static void dedupeAddress(PoiItem poi) {
        if ((poi.type == 1 || poi.type == 3) && !TextUtils.isEmpty(poi.addr)) {

            StringBuilder addressSb = new StringBuilder(128);
            String[] items = poi.addr.split(";");
            for (int i = 0; i < items.length; i++) {
                if (i == 0) {
                    addressSb.append(items[i]);
                } else if (!items[i].equals(items[i - 1])) {
                    addressSb.append(";");
                    addressSb.append(items[i]);
                }

            }
            poi.addr = addressSb.toString();
        }
    }

    public static FavPoi toFavPoi(PoiItem poi) {
        FavPoi favPoi = null;
        return favPoi;
    }

    public static boolean isFavorite(PoiItem poi) {
        boolean isFave = false;
        return isFave;
    }

    /**
     * Below 100 the value is shown as is, and below 1000 it is rounded down to tens (456 gives
     * 450). Below 10000 it is shown in kilometres with one truncated decimal: 2350 gives 2.3, 2050
     * gives 2.0 and 2000 gives 2. From 10000 on it is shown in whole kilometres (12345 gives 12).
     */
    public static String formatDistance(int distance) {
        String distanceStr;
        if (distance < 100) {
            distanceStr = String.format("%d米", distance);
        } else if (distance < 1000) {
            distanceStr = String.format("%d米", (distance / 10) * 10);
        } else if (distance < 10000) {
            int reminder = distance % 1000;
            if (reminder == 0) {
                distanceStr = String.format("%d千米", distance / 1000);
            } else {
                distanceStr = String.format("%d.%d千米", distance / 1000, reminder / 100);
            }

        } else {
            distanceStr = String.format("%d千米", distance / 1000);
        }
        return distanceStr;

    }
}
