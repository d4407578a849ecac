/*
 * Searches a place name, opens the first result row and presses the detail page's go-there
 * control, then plans on the walk tab. It reaches the result list and the route page through the
 * same raw ids as the search job test. The route page's text must begin with the user's position
 * line followed by the chosen place, which proves both ends were filled before planning.
 */
package com.baidu.baidumaps.route;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.enter;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Job 2 from a POI's "go there": the route page takes the POI as its end, and the walk tab plans walk routes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteWalkJobTest {
    @Test
    public void goThereOnFootShowsWalkRoutes() throws Exception {
        Activity home = home();
        click(home, R.id.search_box);
        type(home, R.id.poi_search_editor, "国贸");
        enter(home, R.id.poi_search_editor);
        waitForPage(home, PoiListPage.class);
        // The first child of the result container is clicked on the main thread, and the next
        // click follows with no wait.
        AppHost.onMain(() -> ((ViewGroup) home.findViewById(0x7f020c34)).getChildAt(0).performClick());
        click(home, 0x7f020c1b);
        assertEquals(RouteHomePage.class, top(home).getClass());
        // startsWith pins the order of the ends: the start line comes first, then the end line
        // with the result's name.
        assertTrue(texts(home).startsWith("我的位置\n星巴克(国贸店)\n"));

        click(home, R.id.foot_tab);
        click(home, R.id.route_home_search_btn);
        assertEquals(RouteWalkResultPage.class, waitForPage(home, RouteWalkResultPage.class).getClass());
        String result = texts(home);
        // The distance pattern accepts any digits and dots on their own line before the kilometre
        // unit, for example 1.2.
        assertTrue(result, result.contains("步行方案\n") && result.matches("(?s).*\n[\\d.]+公里\n.*"));
    }
}
