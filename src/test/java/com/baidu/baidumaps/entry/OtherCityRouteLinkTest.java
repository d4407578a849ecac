/*
 * Places the device in Shanghai, then runs the same route twice, by transit and by car. Each run
 * gives the running activity a link that centres the map there and a link asking for a route
 * between two named places. The test answers the start and end city pickers by clicking their
 * first row, then waits for a text that only the planned routes show.
 */
package com.baidu.baidumaps.entry;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.route.page.RouteSearchResultListPage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A user in Shanghai opens a Beijing route given by names: each end's city is picked from the city list (北京市),
 * and the route is planned there, by transit and by car. A class of its own: the map's city follows the user's
 * first fix once a process, which the tests before it in a shared class would have spent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class OtherCityRouteLinkTest {

    @Test
    public void routeLinkByNamesOfAnotherCityPlansAfterTheCityIsPicked() throws Exception {
        // Arguments are longitude then latitude.
        Activity home = PageSteps.home(121.4998, 31.2397);
        // Each pair holds a mode parameter and a text expected among that mode's plans.
        String[][] modes = {{"transit", "地铁1号线"}, {"driving", "11分钟  7.5公里"}};
        for (String[] mode : modes) {
            // The map is re-centred on Shanghai before each mode, so the driving run also starts
            // from the user's city.
            give(home, "baidumap://map/show?center=31.2397,121.4998&zoom=15", MainMapPage.class);
            give(home, "baidumap://map/direction?origin=国贸商城&destination=西单大悦城&mode=" + mode[0],
                    RouteSearchResultListPage.class);
            for (String role : new String[] {"选择起点所在城市", "选择终点所在城市"}) {
                // The picker must list 北京市 on the line right after its title, with its parenthesis
                // following.
                String cities = PageSteps.waitForText(home, role);
                assertTrue(cities, cities.contains(role + "\n北京市("));
                AppHost.onMain(() -> {
                    ListView list = home.findViewById(R.id.route_result_lv);
                    // The first child after the header views; getChildAt counts visible children,
                    // so this is the first city row as it shows.
                    View row = list.getChildAt(list.getHeaderViewsCount());
                    return list.performItemClick(row, list.getPositionForView(row), 0);
                });
            }
            // waitForText returns the last texts seen even without a match, so a failure message
            // shows everything on the page.
            String plans = PageSteps.waitForText(home, mode[1]);
            assertTrue(plans, plans.contains(mode[1]));
        }
    }

    /** Gives the link to the running app as the system does, and waits for its page. */
    private static void give(Activity maps, String link, Class<?> page) throws Exception {
        // Calling onNewIntent directly is how the system delivers a link to a singleTask activity
        // that is already running.
        AppHost.onMain(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(maps, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(link)).setClassName("com.baidu.maps.caring", MapsActivity.class.getName()));
            return null;
        });
        PageSteps.waitForPage(maps, page);
        // Lets work posted by the new page run before the next step.
        AppHost.idle();
    }
}
