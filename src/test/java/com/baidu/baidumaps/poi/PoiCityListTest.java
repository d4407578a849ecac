/*
 * Drives the home search box through a query the current city cannot answer, and checks that the
 * city choice page lists only the expected city. It then taps that city's row on the main thread
 * and expects the detail page of its single result. Each wait helper must return before the next
 * action runs, so the calls follow the order a user would take.
 */
package com.baidu.baidumaps.poi;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.enter;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.poi.widget.BMCityListAlertPage;
import com.baidu.maps.caring.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A search that finds nothing in the current city offers the cities that hold it; picking one searches there. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PoiCityListTest {
    @Test
    public void searchFoundOnlyInOtherCityOffersCityAndOpensItsLoneResult() throws Exception {
        Activity home = home();
        click(home, R.id.search_box);
        type(home, R.id.poi_search_editor, "外滩");
        enter(home, R.id.poi_search_editor);
        assertEquals(BMCityListAlertPage.class, waitForPage(home, BMCityListAlertPage.class).getClass());
        String cities = waitForText(home, "\n上海市\n");
        // The assertion message is the whole page text, so a failure shows what was listed. The
        // second city must be absent, which shows that the list holds only cities with results.
        assertTrue(cities, cities.contains("\n上海市\n") && !cities.contains("北京市"));

        AppHost.onMain(() -> {
            ArrayList<View> rows = new ArrayList<>();
            // findViewsWithText collects every view in the window carrying the city name, and the
            // first one collected is clicked, so the city row must be the earliest such view in
            // the tree.
            home.getWindow().getDecorView().findViewsWithText(rows, "上海市", View.FIND_VIEWS_WITH_TEXT);
            return rows.get(0).performClick();
        });
        // After the click, the detail page is awaited rather than read at once, because the search
        // in the chosen city runs first.
        assertEquals(PoiDetailMapPage.class, waitForPage(home, PoiDetailMapPage.class).getClass());
        String detail = texts(home);
        assertTrue(detail, detail.contains("外滩\n") && detail.contains("中山东一路"));
    }
}
