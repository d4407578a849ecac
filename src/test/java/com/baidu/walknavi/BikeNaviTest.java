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

/** Bike navigation: the same launcher from the bike route result, with the bike guidance panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BikeNaviTest {

    @Test
    public void bikeRouteResultNavigatesWithTheBikePanel() throws Exception {
        Activity maps = WalkHost.startMaps();
        WalkHost.startNavi(maps, "BikeRouteResPG");
        assertEquals(BQuareToPageNDof.class.getName(), WalkHost.topPage());

        WalkHost.walkTo(0, 2);
        // remaining metres, then the carbon saved over the 74 m ridden
        assertTrue(WalkHost.shown(maps), WalkHost.shown(maps).startsWith("258.0|22|g|"));
        AppHost.onMain(() -> maps.findViewById(com.baidu.BaiduMap.R.id.wnaviv_top_loaction_speed_layout).performClick());
        assertTrue(WalkHost.shown(maps), WalkHost.shown(maps).contains("|1.4|"));

        WalkHost.walkTo(3, 9);
        AppHost.idle();
        assertEquals(QuareToEndPage.class.getName(), WalkHost.topPage());
        assertTrue(WalkHost.shown(maps).contains("全程0.3公里"));
    }
}
