/*
 * Opens the route preference page during guidance and checks both ways out of it.
 * NavPageNavigator's emptiness shows whether the page is on its stack: not empty while it shows,
 * empty again after the back key or 关闭. After leaving, the guide fragment must still be the top
 * page with navigation running, and a touch on 附近搜 must reach the guidance below.
 */
package com.baidu.navisdk.module.routepreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.CarHost;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.control.NavPageNavigator;
import com.baidu.baidunavis.page.BNRouteGuideFragment;
import com.baidu.navisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class InNaviPreferencePageTest {

    @Test
    public void preferencePageOpensOverGuidanceAndBackOrCloseLeavesGuidance() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);

        PageSteps.tap(maps, "路线偏好");
        CarHost.settle();
        assertFalse(NavPageNavigator.getInstance().isEmpty());
        // The options over the guidance (the page is opened on top of the guide page's views).
        java.util.List<String> options = CarHost.texts(CarHost.topView(maps));
        assertTrue(options.toString(), options.containsAll(java.util.Arrays.asList("时间优先", "躲避拥堵", "不走高速", "关闭")));

        AppHost.onMain(() -> {
            // The back key is pressed on the main thread. onMain needs a value back, hence the
            // null.
            maps.onBackPressed();
            return null;
        });
        CarHost.settle();
        assertTrue(NavPageNavigator.getInstance().isEmpty());
        // The top page must be the guide fragment again, so the back key removed only the
        // preference page.
        assertEquals(BNRouteGuideFragment.class.getName(), AppHost.topPage());
        assertTrue(NavigationManager.getInstance().isNavigating());

        // 关闭 closes the page too: a finger's touch on 附近搜 reaches the guidance and opens its panel
        PageSteps.tap(maps, "路线偏好");
        CarHost.settle();
        PageSteps.tap(maps, "关闭");
        CarHost.settle();
        assertTrue(NavPageNavigator.getInstance().isEmpty());
        CarHost.touch(maps, "附近搜");
        // The touch counts as reaching the guidance only if the guide's panel container ends up
        // holding exactly one panel.
        assertEquals(1, AppHost.onMain(() -> ((android.view.ViewGroup) CarHost.topView(maps)
                .findViewById(R.id.bnav_rg_panel_container)).getChildCount()).intValue());
    }
}
