/*
 * Starts MapsActivity anew for each link or launch intent and checks that the page on top settles
 * to the expected class. Then, where it applies, the test checks what that page received as
 * arguments, the map level, the route search parameters or the toast shown. The @Before step sets
 * the terms flags so every start goes straight to dispatch. Both open overloads end in the same
 * start and wait: a link string is wrapped in an ACTION_VIEW intent first.
 */
package com.baidu.baidumaps.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.presenter.RouteTypeSelector;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.setting.VoiceSettingPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.webshell.WebShellPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import mapcontrol.RouteSearchManager;

/**
 * Open-API links and launch intents as another app gives them to the app (terms accepted earlier): MapsActivity
 * hands each to MapEntryController, which opens the page the command asks for.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class OpenApiDispatchTest {

    @Before
    public void termsAcceptedEarlier() throws Exception {
        // Both flags are set before each test because each test starts the app again.
        AppHost.onMain(() -> {
            GlobalConfig.getInstance().setServiceTermsShwon(true);
            GlobalConfig.getInstance().setAppFirstLaunch(false);
            return null;
        });
    }

    /** The app started with the intent; the page it shows once it is of the given class (a few seconds at most). */
    private static BasePage open(Intent intent, Class<? extends BasePage> page) throws Exception {
        // setClassName makes every intent explicit for MapsActivity, whatever its action or
        // scheme.
        Activity maps = AppHost.start(intent.setClassName("com.baidu.maps.caring", MapsActivity.class.getName()));
        // waitForPage returns the top page after at most 50 polls 100 ms apart, matched or not;
        // the class check below decides the outcome.
        BasePage top = PageSteps.waitForPage(maps, page);
        assertEquals(page, top.getClass());
        return top;
    }

    /**
     * Wraps the link in an ACTION_VIEW intent with the parsed URI as data.
     */
    private static BasePage open(String link, Class<? extends BasePage> page) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), page);
    }

    @Test
    public void commandsOpenTheirPages() throws Exception {
        open("baidumap://map?src=a", MainMapPage.class);

        open("bdapp://map/show?center=39.9,116.4&zoom=14", MainMapPage.class);
        // The link's zoom=14 must become the map view's level exactly.
        assertEquals(14f, AppHost.onMain(() -> MapViewFactory.getInstance().getMapView().getZoomLevel()), 0f);

        // The https form and the custom scheme must reach the same kind of page switch.
        open("https://api.map.baidu.com/gopage?page=commonaddr", CommonAddrListPage.class);
        open("baidumap://map/gopage?page=poisearchpage", PoiSearchPage.class);
        // Extra query parameters pass through as string arguments of the page: wakeup=1 arrives as
        // "1".
        assertEquals("1", open("baidumap://map/gopage?page=voiceSettingPage&wakeup=1", VoiceSettingPage.class)
                .getArguments().getString("wakeup"));
        // The url parameter must arrive unchanged as the webview_url argument.
        assertEquals("https://a.b/c", open("baidumap://map/cost_share?url=https://a.b/c&hideshare=1", WebShellPage.class)
                .getArguments().getString("webview_url"));
        // Here the url is percent-encoded in the link and must arrive decoded.
        assertEquals("https://pay.b/x", open("baidumap://map/wallet?action=browser&url=https%3A%2F%2Fpay.b%2Fx",
                WebShellPage.class).getArguments().getString("webview_url"));
    }

    /** A direction link searches its route at once and shows the result; the route page link only opens the page. */
    @Test
    public void routeLinksOpenTheirRoutePages() throws Exception {
        // mode=transit must select the bus route type. The origin is given as a coordinate plus a
        // name and the destination as a bare name, and the search parameter must keep A and B as
        // keywords.
        open("baidumap://map/direction?origin=latlng:39.9,116.4|name:A&destination=B&mode=transit", BusRoutePage.class);
        assertEquals(RouteConfig.ROUTE_TYPE_BUS, RouteTypeSelector.selectedRouteType);
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        assertEquals("A", param.mStartNode.keyword);
        assertEquals("B", param.mEndNode.keyword);

        // DO_ROUTE_SEARCH false shows the route page opened without starting a search.
        assertFalse(open("baidumap://map/gopage?page=route_page", RouteHomePage.class)
                .getArguments().getBoolean(RouteHomePage.DO_ROUTE_SEARCH));
    }

    /** A page link whose remove_mode is not a number still opens its page. */
    @Test
    public void pageLinkWithWordRemoveModeOpensItsPage() throws Exception {
        open("baidumap://map/gopage?page=commonaddr&mode=MAP_MODE&remove_mode=all", CommonAddrListPage.class);
    }

    @Test
    public void taskLauncherOpensMap() throws Exception {
        // No URI: the action plus the LAUNCH_TASK_MODE and LAUNCH_TASK_CODE extras alone must lead
        // to the map.
        open(new Intent("com.baidu.map.action.TASK_LAUNCHER")
                .putExtra("LAUNCH_TASK_MODE", "MAP_MODE").putExtra("LAUNCH_TASK_CODE", 3), MainMapPage.class);
    }

    @Test
    public void unknownPathFallsBackToMapWithHint() throws Exception {
        open("baidumap://map/nosuchpage?x=1", MainMapPage.class);
        // The expected hint is read through the application's resources by its numeric id.
        assertEquals(RuntimeEnvironment.getApplication().getString(2131822102), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingParameterEndsOnMapWithDefaultHint() throws Exception {
        // A gopage without page and a direction without origin or destination must both end on the
        // map with the tab_dest_hint toast.
        String hint = RuntimeEnvironment.getApplication().getString(R.string.tab_dest_hint);
        open("baidumap://map/gopage?src=a", MainMapPage.class);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Cleared so the second check cannot pass on the toast left by the first link.
        ShadowToast.reset();
        open("baidumap://map/direction?mode=driving", MainMapPage.class);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
    }
}
