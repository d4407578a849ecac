package com.baidu.walknavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.footbike.scene.QuareToEndPage;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Walk navigation from the walk route result: the guidance panel along the route, then the trip summary. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalkNaviTest {

    @Test
    public void walkingTheRouteGuidesStepByStepAndEndsOnTheTripSummary() throws Exception {
        Activity maps = WalkHost.startMaps();
        WalkHost.startNavi(maps, "FootRouteResPG");
        assertEquals(BQuareToPageNDof.class.getName(), WalkHost.topPage());

        WalkHost.walkTo(0, 2);
        String early = WalkHost.shown(maps);
        assertTrue(early, early.contains("南长街|") && early.contains("还需258米"));
        WalkHost.walkTo(3, 6);
        String late = WalkHost.shown(maps);
        assertTrue(late, late.contains("北长街|") && late.contains("还需110米"));

        WalkHost.walkTo(7, 9);
        for (int i = 0; i < 3; i++) {
            AppHost.idle();
        }
        assertEquals(QuareToEndPage.class.getName(), WalkHost.topPage());
        String end = WalkHost.shown(maps);
        assertTrue(end, end.contains("全程0.3公里"));
    }
}
