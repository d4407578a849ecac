/*
 * Checks two rules of car guidance on a planned drive. A fix well off the route makes guidance
 * plan the rest again and keep going. The back key ends guidance, returning to the route result
 * page with both the navigation manager and the native guidance control stopped.
 */
package com.baidu.baidunavis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidunavis.page.CarRouteResultPage;
import com.baidu.navisdk.R;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.walknavi.WalkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NavigationRulesTest {

    @Test
    public void fixOffTheRoutePlansAgainAndBackKeyEndsNavigation() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);
        CarHost.drive(0, 0.2);

        // a fix about 770 m (1000 map units) to the side of the route's start: the rest is planned again from there, and guidance goes on
        List<Point> route = CarHost.route();
        Point a = route.get(0), b = route.get(route.size() - 1);
        double len = Math.hypot(b.x - a.x, b.y - a.y);
        // The offset is the unit normal of the line from the route's first point to its last,
        // times 1000: for b = a + (500, 0), len is 500 and the fix lands at (a.x, a.y + 1000).
        WalkHost.fix(new Point(a.x - (b.y - a.y) * 1000 / len, a.y + (b.x - a.x) * 1000 / len));
        CarHost.settle();
        assertTrue(NavigationManager.getInstance().isNavigating());
        // Text 1 of the guidance page is the distance left; parsing it as km fails on a metre
        // reading.
        String left = CarHost.texts(CarHost.topView(maps)).get(1);
        // More than 1.1 km, the first route's whole length in the other car tests, shows the rest
        // was planned again from the off-route fix.
        assertTrue(left, Float.parseFloat(left.replace("公里", "")) > 1.1f);

        AppHost.onMain(() -> {
            // onBackPressed must run on the main thread; the null fits onMain's value-returning
            // block.
            maps.onBackPressed();
            return null;
        });
        CarHost.settle();

        assertEquals(CarRouteResultPage.class.getName(), AppHost.topPage());
        assertFalse(NavigationManager.getInstance().isNavigating());
        assertFalse(JNIGuidanceControl.getInstance().isGuiding());
    }
}
