/*
 * Checks the two refusals of the walk result's navigation button. Each places a GPS fix before the
 * button is pressed, then expects a toast with the result page still on top. The user is first put
 * at the plan's end point, then moved far off. The second press goes through startNavi, so a
 * first-use dialog is confirmed if it shows.
 */
package com.baidu.walknavi;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.route.util.WalkPlanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The walk result's navigation button refuses when the user is already at the end, or too far from the start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalkNaviRefusedTest {

    @Test
    public void atTheEndOrTooFarAwayNavigationDoesNotStart() throws Exception {
        Activity home = WalkHost.walkResult();
        // The fix is placed at the end point of the plan the app holds, so the user is exactly at
        // the destination.
        WalkHost.fix(WalkPlanHelper.getEndPoint(WalkPlanHelper.getWalkPlan()));
        // The button is clicked directly, with no dialog handling, because no navigation is
        // expected to start.
        click(home, WalkHost.NAVI_BUTTON);
        assertTrue(ShadowToast.showedToast("您已在终点附近，无需导航"));
        // Staying on RouteWalkResultPage shows that the refusal kept navigation from starting.
        assertEquals(RouteWalkResultPage.class.getName(), AppHost.topPage());

        // 110 km south of the route
        WalkHost.fix(116.3912, 38.9067);
        WalkHost.startNavi(home);
        assertTrue(ShadowToast.showedToast("您距离路线起点太远，无法导航"));
        assertEquals(RouteWalkResultPage.class.getName(), AppHost.topPage());
    }
}
