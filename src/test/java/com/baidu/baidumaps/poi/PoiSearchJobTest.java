/*
 * Follows one search from the home box through its suggestions, result list and detail, then into
 * route planning, asserting the top page after each step. The history checked on the route input
 * page at the end depends on the query typed earlier in the same run, so these steps cannot be
 * reordered or split into separate tests.
 */
package com.baidu.baidumaps.poi;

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
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.page.RouteInputPage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Job 1: a POI searched from the home search box, with suggestions, the result list and a result's detail; the search
 * is kept in the history that the route input page offers after "go there".
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PoiSearchJobTest {
    /**
     * The view whose first child is clicked as the top result row.
     */
    private static final int RESULT_LIST = 0x7f020c34;

    @Test
    public void searchFromHomeBoxSuggestsListsOpensDetailAndKeepsHistory() throws Exception {
        Activity home = home();
        click(home, R.id.search_box);
        assertEquals(PoiSearchPage.class, top(home).getClass());

        type(home, R.id.poi_search_editor, "星巴克");
        // Waiting for the suggestion's name and address as adjacent lines proves a suggestion row
        // shows both, before enter sends any search.
        String suggestions = waitForText(home, "星巴克(王府井店)\n王府井大街138号");
        assertTrue(suggestions, suggestions.contains("星巴克(王府井店)\n王府井大街138号"));

        enter(home, R.id.poi_search_editor);
        assertEquals(PoiListPage.class, waitForPage(home, PoiListPage.class).getClass());
        assertTrue(texts(home).contains("星巴克(王府井店)"));

        // The row is clicked directly on the main thread, and the detail page is then expected on
        // top with no wait.
        AppHost.onMain(() -> ((ViewGroup) home.findViewById(RESULT_LIST)).getChildAt(0).performClick());
        assertEquals(PoiDetailMapPage.class, top(home).getClass());
        String detail = texts(home);
        assertTrue(detail, detail.contains("星巴克(王府井店)\n") && detail.contains("王府井大街138号"));

        // This raw id and the one below lead from the detail page to the route home page and then
        // to the route input page, as the assertion after each click checks.
        click(home, 0x7f020c1b);
        assertEquals(RouteHomePage.class, top(home).getClass());
        click(home, 0x7f020d09);
        assertEquals(RouteInputPage.class, top(home).getClass());
        // The history line is the bare typed query, not the name of the result that was opened.
        String history = waitForText(home, "星巴克\n");
        assertTrue(history, history.contains("星巴克\n"));
    }
}
