/*
 * Drives the first planned route to its end, then the third, feeding fixes through CarHost. It
 * checks that the distance left follows the fixes and stays put while the position is held as time
 * passes. Guidance must stop only at arrival, which shows the rating prompt. The second half
 * starts from the result page that quitting guidance returns to, so the steps must run in this
 * order.
 */
package com.baidu.baidunavis.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
    public void guidanceFollowsTheFixesToArrivalOnTwoRoutes() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");

        CarHost.startGuide(maps);
        assertEquals(BNRouteGuideFragment.class.getName(), AppHost.topPage());
        assertTrue(NavigationManager.getInstance().isNavigating());
        assertEquals("1.1公里", left(maps));

        // halfway along, then held still while time passes: the rest stays and nothing arrives
        CarHost.drive(0, 0.5);
        String half = left(maps);
        int halfMetres = Integer.parseInt(half.replace("米", ""));
        // Half of the 1.1 km route is about 550 m; the 450–650 band allows for where the fixes
        // fall.
        assertTrue(half, halfMetres > 450 && halfMetres < 650);
        // From 0.5 to 0.5 gives fixes at one point; between two such holds, 300 s pass on the main
        // clock, and neither arrival nor a change of the count may follow.
        CarHost.drive(0.5, 0.5);
        CarHost.pass(300);
        CarHost.drive(0.5, 0.5);
        assertTrue(NavigationManager.getInstance().isNavigating());
        assertEquals(half, left(maps));

        CarHost.drive(0.5, 1);
        assertFalse(NavigationManager.getInstance().isNavigating());
        List<String> arrived = CarHost.texts(CarHost.topView(maps));
        // The arrival page is told apart by its question text among the visible texts.
        assertTrue(arrived.toString(), arrived.contains("本次导航体验如何？"));

        CarHost.click(maps, R.id.bnav_rg_btn_quit);
        CarHost.settle();
        assertEquals(CarRouteResultPage.class.getName(), AppHost.topPage());

        // the third route, which bends off the straight line: guided along its bend, it arrives only at its end
        View row = AppHost.onMain(() -> ((ViewGroup) CarHost.topView(maps).findViewById(R.id.recycler_view)).getChildAt(2));
        AppHost.onMain(() -> row.findViewById(R.id.btn_route_detail).performClick());
        CarHost.settle();
        AppHost.onMain(() -> CarHost.topView(maps).findViewById(0x7f0208cf).findViewById(R.id.btn_route_select).performClick());
        CarHost.settle();
        // 1.4 km is the third route's length as the result page lists it.
        assertEquals("1.4公里", left(maps));
        // Ninety percent along the bent route must not count as arrival; only the last tenth ends
        // guidance.
        CarHost.drive(0, 0.9);
        assertTrue(NavigationManager.getInstance().isNavigating());
        CarHost.drive(0.9, 1);
        assertFalse(NavigationManager.getInstance().isNavigating());
    }

    /** The distance left, as the guidance page shows it. */
    private static String left(Activity maps) throws Exception {
        // Index 1 of the visible texts, for example "1.1公里" or a reading in 米.
        return CarHost.texts(CarHost.topView(maps)).get(1);
    }
}
