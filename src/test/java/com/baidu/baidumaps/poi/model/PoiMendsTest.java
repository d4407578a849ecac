/*
 * Checks how PoiHomeNavigator.openWithArguments reads an open-API style Bundle. The
 * extra-parameter map and the four corner coordinates must reach the PoiSearchParams it keeps in
 * its static searchModel. The call runs on the main thread, and the model is read afterwards on
 * the test thread.
 */
package com.baidu.baidumaps.poi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.home.PoiHomeNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;

/** Search page arguments as the app's open path parses them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PoiMendsTest {
    @Test
    public void openApiArgumentsKeepExtraParamsAndBound() throws Exception {
        AppHost.home();
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("from", "push");
        Bundle args = new Bundle();
        args.putBoolean("from_openapi", true);
        args.putString("search_key", "星巴克");
        args.putSerializable("ext_params", ext);
        // The corners differ in both x and y, so left-bottom x of 12950000 and right-top y of
        // 4830000 below also show the corners were not swapped.
        args.putInt("left_bottom_pt_x", 12950000);
        args.putInt("left_bottom_pt_y", 4820000);
        args.putInt("right_top_pt_x", 12960000);
        args.putInt("right_top_pt_y", 4830000);
        AppHost.onMain(() -> {
            PoiHomeNavigator.openWithArguments(args);
            return null;
        });

        PoiSearchParams model = PoiHomeNavigator.searchModel;
        // assertEquals on a map compares entries, so a copy holding the same from entry passes as
        // well as the same instance.
        assertEquals(ext, model.extParams);
        assertNotNull(model.bound);
        assertEquals(12950000, model.bound.leftBottomPt.getIntX());
        assertEquals(4830000, model.bound.rightTopPt.getIntY());
    }
}
