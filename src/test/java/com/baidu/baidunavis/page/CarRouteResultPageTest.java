/*
 * Checks the car route result page reached four ways: the search-and-go path, a direction link
 * with coordinates, a direction link with names only, and an end typed by name on the route page.
 * Other tests pick the third route, change a preference, or go back to the route home page and its
 * history. Each test starts the app through CarHost.startMaps and reads the pages' visible texts.
 * MAP_PANEL holds the route picked on the map, and its start button leads to guidance.
 */
package com.baidu.baidunavis.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.page.RouteSearchResultListPage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.CarHost;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.mapframework.PageHost;
import com.baidu.navisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CarRouteResultPageTest {
    /** The result page's map panel (the picked route over the map). */
    private static final int MAP_PANEL = 0x7f0208cf;

    @Test
    public void carTabPlansRoutesThatCanBePickedAndGuided() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");

        assertEquals(CarRouteResultPage.class.getName(), AppHost.topPage());
        // Smart recommend asks for three routes between the two points, each with its time and length.
        List<String> texts = CarHost.texts(CarHost.topView(maps));
        // texts holds whole text views, so time and length must sit in one view, joined by two
        // spaces.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("方案一", "1分钟  1.1公里", "方案二", "1分钟  1.2公里",
                "方案三", "2分钟  1.4公里")));

        // The third route on the map: its panel shows it, and its start button guides along it.
        View row = AppHost.onMain(() -> ((ViewGroup) CarHost.topView(maps).findViewById(R.id.recycler_view)).getChildAt(2));
        AppHost.onMain(() -> row.findViewById(R.id.btn_route_detail).performClick());
        CarHost.settle();
        // Reading only MAP_PANEL's texts shows what the panel holds, apart from the list.
        List<String> panel = CarHost.texts(CarHost.topView(maps).findViewById(MAP_PANEL));
        assertTrue(panel.toString(), panel.containsAll(Arrays.asList("方案三", "2分钟  1.4公里", "开始导航")));

        // Looked up under MAP_PANEL so the click lands on the panel's button for the picked route.
        AppHost.onMain(() -> CarHost.topView(maps).findViewById(MAP_PANEL).findViewById(R.id.btn_route_select).performClick());
        CarHost.settle();
        assertEquals(BNRouteGuideFragment.class.getName(), AppHost.topPage());
        assertTrue(NavigationManager.getInstance().isNavigating());
        // At its start, more is left than the whole first route.
        String left = CarHost.texts(CarHost.topView(maps)).get(1);
        // A reading in metres would make parseFloat throw and fail the test.
        assertTrue(left, Float.parseFloat(left.replace("公里", "")) > 1.1f);
    }

    @Test
    public void eachPreferencePlansAgain() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");

        // One option bit asks for one route.
        PageSteps.tap(maps, "路线偏好");
        // Each tap is followed by settle, since the new plan arrives after background work.
        CarHost.settle();
        PageSteps.tap(maps, "躲避拥堵");
        CarHost.settle();
        List<String> texts = CarHost.texts(CarHost.topView(maps));
        // Exactly one scheme listed means only the first label shows and the second is absent.
        assertTrue(texts.toString(), texts.contains("方案一") && !texts.contains("方案二"));
    }

    @Test
    public void directionLinkByCarOpensResultPage() throws Exception {
        CarHost.startMaps();
        // Both ends come with names and coordinates; setClassName aims the link at MapsActivity in
        // the app's package.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "baidumap://map/direction?origin=name:天安门|latlng:39.9087,116.3975&destination=name:王府井|latlng:39.9142,116.4108&mode=driving"))
                .setClassName("com.baidu.maps.caring", MapsActivity.class.getName());
        // The activity AppHost.start hands back for the link is the one read below.
        Activity maps = AppHost.start(link);
        CarHost.settle();

        assertEquals(CarRouteResultPage.class.getName(), AppHost.topPage());
        assertTrue(CarHost.texts(CarHost.topView(maps)).contains("方案一"));
    }

    /** An end typed as a name: several places list them to pick from, an unknown one finds nothing. */
    @Test
    public void carTabEndGivenByNameIsPickedFromItsPlacesAndAnUnknownOneFindsNothing() throws Exception {
        Activity maps = CarHost.startMaps();
        PageSteps.click(maps, com.baidu.maps.caring.R.id.navBtn);
        PageSteps.click(maps, com.baidu.maps.caring.R.id.car_tab);
        PageSteps.click(maps, 0x7f020d09);
        PageSteps.type(maps, com.baidu.maps.caring.R.id.et_input, "星巴克");
        PageSteps.enter(maps, com.baidu.maps.caring.R.id.et_input);
        // The list row joins name and distance with a newline, followed by " • ", so the match
        // covers the second place's whole distance line.
        assertEquals(RouteSearchResultListPage.class, PageSteps.waitForPage(maps, RouteSearchResultListPage.class).getClass());
        // the list and the route measure alike: 5.3 km to the second place
        assertTrue(PageSteps.texts(maps), PageSteps.texts(maps).contains("星巴克(国贸店)\n5.3km • "));
        // getChildAt counts header views, so the header count is added, and +1 takes the second
        // place; performItemClick is given the row's adapter position.
        AppHost.onMain(() -> {
            ListView list = maps.findViewById(com.baidu.maps.caring.R.id.route_result_lv);
            View row = list.getChildAt(list.getHeaderViewsCount() + 1);
            return list.performItemClick(row, list.getPositionForView(row), 0);
        });
        assertEquals(CarRouteResultPage.class, PageSteps.waitForPage(maps, CarRouteResultPage.class).getClass());
        // The distance must agree with the list's 5.3 km, and the time shows beside it in the same
        // view.
        assertTrue(PageSteps.waitForText(maps, "5.3公里"), PageSteps.texts(maps).contains("7分钟  5.3公里"));

        // The first back closes the plate panel the plan opened, the second leaves the result.
        for (int i = 0; i < 2; i++) {
            AppHost.onMain(() -> {
                // onBackPressed must run on the main thread, once per loop pass.
                maps.onBackPressed();
                return null;
            });
        }
        PageSteps.waitForPage(maps, RouteHomePage.class);
        // The planned route is kept: the route page's history lists it.
        assertTrue(PageSteps.texts(maps), PageSteps.texts(maps).contains("我的位置 [->] 星巴克(国贸店)\n"));
        PageSteps.click(maps, 0x7f020d09);
        PageSteps.type(maps, com.baidu.maps.caring.R.id.et_input, "火星基地");
        PageSteps.enter(maps, com.baidu.maps.caring.R.id.et_input);
        // The toast is posted after the search ends, so its text is awaited before the checks.
        PageHost.await(() -> "未搜索到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未搜索到结果", ShadowToast.getTextOfLatestToast());
        // An unknown name opens no list; the route page stays on top.
        assertEquals(RouteHomePage.class, PageSteps.top(maps).getClass());
    }

    @Test
    public void directionLinkByCarWithNamesOnlyPlansBetweenThosePlaces() throws Exception {
        CarHost.startMaps();
        // Names only, no coordinates: both places must be looked up before a route can be planned.
        Activity maps = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "baidumap://map/direction?origin=北京站&destination=天坛公园&mode=driving"))
                .setClassName("com.baidu.maps.caring", MapsActivity.class.getName()));

        assertEquals(CarRouteResultPage.class, PageSteps.waitForPage(maps, CarRouteResultPage.class).getClass());
        assertTrue(PageSteps.waitForText(maps, "2.9公里"), PageSteps.texts(maps).contains("4分钟  2.9公里"));
    }
}
