package com.baidu.baidumaps.route;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.route.util.RouteSearchLauncher;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The route search launcher, which no job reaches today (its one caller, a spoken "start_route" on a place list,
 * needs a second voice round).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteMendsTest {

    /** With walking last chosen on the route page, a search of no type plans walking, one of the bus type by bus. */
    @Test
    public void launcherPlansTheTypeGivenElseTheOneLastChosen() throws Exception {
        Activity home = home();
        click(home, R.id.navBtn);
        click(home, R.id.foot_tab);
        AppHost.onMain(() -> {
            home.onBackPressed();
            return null;
        });
        search(-1);
        assertEquals(RouteWalkResultPage.class, waitForPage(home, RouteWalkResultPage.class).getClass());
        search(0);
        assertEquals(BusRoutePage.class, waitForPage(home, BusRoutePage.class).getClass());
    }

    private static void search(int routeType) throws Exception {
        AppHost.onMain(() -> {
            RouteSearchLauncher.RouteNaviParams params = new RouteSearchLauncher.RouteNaviParams();
            params.setKeyword("国贸商城");
            params.setRouteType(routeType);
            RouteSearchLauncher.startRouteSearch(params);
            return null;
        });
    }
}
