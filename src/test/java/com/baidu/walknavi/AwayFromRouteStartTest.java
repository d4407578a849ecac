package com.baidu.walknavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.base.MainMapPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The user away from the route's start: near enough, the route is planned again from here; too far, nothing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AwayFromRouteStartTest {

    @Test
    public void awayFromTheRouteStartTheRouteIsPlannedAgainFromHere() throws Exception {
        Activity maps = WalkHost.startMaps();
        boolean[] replanned = {false};
        // 1 km south of the route's start
        WalkHost.fix(WalkHost.LNG, WalkHost.LAT - 0.009);
        WalkHost.launch(maps, WalkHost.plan(), "FootRouteResPG", () -> replanned[0] = true);
        assertEquals("您已不在路线起点，为您重新规划路线", ShadowToast.getTextOfLatestToast());
        assertTrue(replanned[0]);
        // 100 km away: no navigation and no new route
        replanned[0] = false;
        WalkHost.fix(WalkHost.LNG, WalkHost.LAT - 0.9);
        WalkHost.launch(maps, WalkHost.plan(), "FootRouteResPG", () -> replanned[0] = true);
        assertEquals("您距离路线起点太远，无法导航", ShadowToast.getTextOfLatestToast());
        assertFalse(replanned[0]);
        assertEquals(MainMapPage.class.getName(), WalkHost.topPage());
    }
}
