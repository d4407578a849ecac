package com.baidu.baidunavis.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidunavis.CarHost;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.navisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BNRouteGuideFragmentTest {

    @Test
    public void navigationFromRouteResultGuidesToArrivalAndLeaves() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");

        CarHost.startGuide(maps);
        assertEquals(BNRouteGuideFragment.class.getName(), AppHost.topPage());
        assertTrue(NavigationManager.getInstance().isNavigating());
        List<String> guide = CarHost.texts(CarHost.topView(maps));
        assertTrue(guide.toString(), guide.get(1).endsWith("公里"));

        CarHost.drive(150);
        assertFalse(NavigationManager.getInstance().isNavigating());
        List<String> arrived = CarHost.texts(CarHost.topView(maps));
        assertTrue(arrived.toString(), arrived.contains("本次导航体验如何？"));

        CarHost.click(maps, R.id.bnav_rg_btn_quit);
        CarHost.settle();
        assertEquals(CarRouteResultPage.class.getName(), AppHost.topPage());
    }
}
