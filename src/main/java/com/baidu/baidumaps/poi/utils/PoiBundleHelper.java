/*
 * Copies a POI's integer map coordinates and the current posture into a Bundle for another page.
 */
package com.baidu.baidumaps.poi.utils;

import android.os.Bundle;

import com.baidu.baidumaps.poi.common.PoiState;
import com.baidu.platform.comapi.aime.AimeManager;

public class PoiBundleHelper {

    public static void putPoiLocation(Bundle bundle, PoiState state) {
        if (bundle == null) {
            return;
        }
        // x and y are stored as decimal strings and only when the detail info and its geo point
        // exist. Posture is written whenever the bundle is non-null, and state must be non-null.
        if (state.detailInfo != null && state.detailInfo.geo != null) {
            bundle.putString("x",
                    Integer.toString(state.detailInfo.geo.getIntX()));
            bundle.putString("y",
                    Integer.toString(state.detailInfo.geo.getIntY()));
        }
        bundle.putInt("posture", AimeManager.getInstance().getCurrentPosture());
    }
}
