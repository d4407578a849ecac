package com.baidu.walknavi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.baidumaps.base.MainMapPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Routes too short to navigate: the navigation button says why and stays on the map. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ShortRouteRefusedTest {

    @Test
    public void tooShortRoutesAreRefused() throws Exception {
        Activity maps = WalkHost.startMaps();
        WalkHost.fix(WalkHost.LNG, WalkHost.LAT);
        // start and end 20 m apart
        WalkHost.launch(maps, WalkHost.plan(WalkHost.LAT + 0.00018), "FootRouteResPG", null);
        assertEquals("起点和终点距离太近，无需导航", ShadowToast.getTextOfLatestToast());
        // the user already at the end of a 330 m route
        WalkHost.fix(WalkHost.LNG, WalkHost.END_LAT);
        WalkHost.launch(maps, WalkHost.plan(), "FootRouteResPG", null);
        assertEquals("您已在终点附近，无需导航", ShadowToast.getTextOfLatestToast());
        assertEquals(MainMapPage.class.getName(), WalkHost.topPage());
    }
}
