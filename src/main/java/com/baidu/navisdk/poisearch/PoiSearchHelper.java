/*
 * Each call creates a new PoiHomeNavigator to open the POI home page.
 */
package com.baidu.navisdk.poisearch;

import com.baidu.baidumaps.poi.home.PoiHomeNavigator;

public class PoiSearchHelper {
    /** Opens the POI search page in the "other" scene. */
    public static void open() {
        new PoiHomeNavigator().openOther();
    }
}
