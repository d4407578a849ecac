/*
 * The first test carries route state across tabs. After the walk list and the failed search, the
 * transit pass types the same end, which is kept, so typing only the start then opens the start's
 * list. The second test loops over car and then transit. The car pass has to type both ends, while
 * the transit pass finds the end already set from the car pass.
 */
package com.baidu.baidumaps.route;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.enter;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.page.RouteSearchResultListPage;
import com.baidu.mapframework.PageHost;
import com.baidu.maps.caring.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A walk end typed as a name that several places carry gives the list of those places, each with its distance
 * from the start, to choose from; a name that no place carries plans nothing and says so. With both transit ends
 * named so, the start's places carry their distance from the user's position. With one start typed by its name,
 * the end's places carry their distance from that start, by car as by transit (where the end typed for the car is kept).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteAddressListTest {
    @Test
    public void typedEndNamingSeveralPlacesListsThemAndAnUnknownOneFindsNothing() throws Exception {
        Activity home = home();
        click(home, R.id.navBtn);
        click(home, R.id.foot_tab);
        click(home, 0x7f020d09);
        type(home, R.id.et_input, "星巴克");
        enter(home, R.id.et_input);
        assertEquals(RouteSearchResultListPage.class, waitForPage(home, RouteSearchResultListPage.class).getClass());
        String places = texts(home);
        // Each place line is followed by its distance, a bullet and its address, and a third
        // address must not appear.
        assertTrue(places, places.contains("星巴克(王府井店)\n1.1km • 王府井大街138号\n")
                && places.contains("星巴克(国贸店)\n5.3km • ") && !places.contains("南京东路"));

        // Goes back from the list to the route page so that the end can be typed again.
        click(home, R.id.route_result_list_back);
        click(home, 0x7f020d09);
        type(home, R.id.et_input, "火星基地");
        enter(home, R.id.et_input);
        assertEquals(RouteHomePage.class, waitForPage(home, RouteHomePage.class).getClass());
        // The failed search returns to the route page first, so the toast is awaited rather than
        // read at once.
        PageHost.await(() -> "未搜索到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未搜索到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(RouteHomePage.class, top(home).getClass());

        // On the transit tab the same end is typed again; its list is only waited for and closed,
        // so the end stays set when the start is typed.
        click(home, R.id.bus_tab);
        click(home, 0x7f020d09);
        type(home, R.id.et_input, "星巴克");
        enter(home, R.id.et_input);
        waitForText(home, "选择终点");
        click(home, R.id.route_result_list_back);
        click(home, 0x7f020d0b);
        type(home, R.id.et_input, "公园");
        enter(home, R.id.et_input);
        places = waitForText(home, "选择起点");
        // The places are listed as 3.3km and then 2.0km, so this list is not ordered by distance.
        assertTrue(places, places.contains("选择起点\n天坛公园\n3.3km • 天坛东里甲1号\n北海公园\n2.0km • 文津街1号\n"));
    }

    @Test
    public void endPlacesAreMeasuredFromTheStartTypedByName() throws Exception {
        Activity home = home();
        click(home, R.id.navBtn);
        // The order of the tabs matters, because the end typed in the car pass is still set when
        // the transit pass begins.
        for (int tab : new int[] {R.id.car_tab, R.id.bus_tab}) {
            click(home, tab);
            click(home, 0x7f020d0b);
            type(home, R.id.et_input, "北京站");
            enter(home, R.id.et_input);
            if (tab == R.id.car_tab) { // the bus pass keeps the end, so the start alone opens its places
                waitForPage(home, RouteHomePage.class);
                click(home, 0x7f020d09);
                type(home, R.id.et_input, "星巴克");
                // Enter is pressed only after a suggestion carrying this address has appeared.
                waitForText(home, "建国门外大街1号国贸商城");
                enter(home, R.id.et_input);
            }
            String places = waitForText(home, "选择终点");
            // These distances differ from the first test's 1.1km and 5.3km because they are
            // measured from the typed station rather than from the user's position.
            assertTrue(places, places.contains("星巴克(王府井店)\n1.5km • ") && places.contains("星巴克(国贸店)\n2.9km • "));
            // Closing the list puts the route page back on top for the next tab's pass.
            click(home, R.id.route_result_list_back);
        }
    }
}
