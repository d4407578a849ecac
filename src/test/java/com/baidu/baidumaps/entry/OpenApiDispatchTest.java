package com.baidu.baidumaps.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.presenter.RouteTypeSelector;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.setting.VoiceSettingPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.beans.map.AppInitOkEvent;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.platform.comapi.util.BMEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mapcontrol.RouteSearchManager;

/**
 * Links through MapEntryController up to the page each one asks for (the pages themselves are left out: several
 * can't be built outside the home activity yet).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class OpenApiDispatchTest {
    /** A task activity that records the pages asked for instead of opening them. */
    public static class Requests extends BaseTask {
        final List<String> pages = new ArrayList<>();
        Bundle args;

        @Override
        public void navigateTo(String pageClsName, String pageTag, Bundle arguments) {
            pages.add(pageClsName);
            args = arguments;
        }
    }

    @Before
    public void appReady() throws Exception {
        AppHost.onMain(() -> {
            BMEventBus.getInstance().postSticky(new AppInitOkEvent());
            return null;
        });
    }

    private static Requests open(Intent intent) throws Exception {
        Requests host = AppHost.onMain(() -> Robolectric.buildActivity(Requests.class).setup().get());
        AppHost.onMain(() -> {
            new MapEntryController(host).start(intent);
            return null;
        });
        AppHost.idle();
        return host;
    }

    private static Requests open(String link) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private static String last(Requests r) {
        return r.pages.get(r.pages.size() - 1);
    }

    @Test
    public void commandsReachTheirPages() throws Exception {
        assertEquals(MainMapPage.class.getName(), last(open("baidumap://map?src=a")));

        Requests show = open("bdapp://map/show?center=39.9,116.4&zoom=12");
        assertEquals(MainMapPage.class.getName(), last(show));
        assertEquals(12, show.args.getInt("level"));

        assertEquals(CommonAddrListPage.class.getName(), last(open("https://api.map.baidu.com/gopage?page=commonaddr")));
        assertEquals(PoiSearchPage.class.getName(), last(open("baidumap://map/gopage?page=poisearchpage")));
        Requests voice = open("baidumap://map/gopage?page=voiceSettingPage&wakeup=1");
        assertEquals(VoiceSettingPage.class.getName(), last(voice));
        assertEquals("1", voice.args.getString("wakeup"));

        Requests cost = open("baidumap://map/cost_share?url=https://a.b/c&hideshare=1");
        assertEquals(WebShellPage.class.getName(), last(cost));
        assertEquals("https://a.b/c", cost.args.getString("webview_url"));

        Requests wallet = open("baidumap://map/wallet?action=browser&url=https%3A%2F%2Fpay.b%2Fx");
        assertEquals(WebShellPage.class.getName(), last(wallet));
        assertEquals("https://pay.b/x", wallet.args.getString("webview_url"));
    }

    @Test
    public void routeLinksOpenRouteHome() throws Exception {
        Requests direction = open("baidumap://map/direction?origin=latlng:39.9,116.4|name:A&destination=B&mode=transit");
        assertEquals(RouteHomePage.class.getName(), last(direction));
        assertTrue(direction.args.getBoolean(RouteHomePage.DO_ROUTE_SEARCH));
        assertEquals(RouteConfig.ROUTE_TYPE_BUS, RouteTypeSelector.selectedRouteType);
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        assertEquals("A", param.mStartNode.keyword);
        assertEquals("B", param.mEndNode.keyword);

        Requests page = open("baidumap://map/gopage?page=route_page");
        assertEquals(RouteHomePage.class.getName(), last(page));
        assertFalse(page.args.getBoolean(RouteHomePage.DO_ROUTE_SEARCH));
    }

    @Test
    public void taskLauncherOpensMap() throws Exception {
        Intent launch = new Intent("com.baidu.map.action.TASK_LAUNCHER")
                .putExtra("LAUNCH_TASK_MODE", "MAP_MODE").putExtra("LAUNCH_TASK_CODE", 3);
        assertEquals(MainMapPage.class.getName(), last(open(launch)));
    }

    @Test
    public void unknownPathFallsBackToMapWithHint() throws Exception {
        assertEquals(MainMapPage.class.getName(), last(open("baidumap://map/nosuchpage?x=1")));
        assertEquals("暂不支持该链接，已为您打开地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingParameterEndsOnMapWithDefaultHint() throws Exception {
        assertEquals(MainMapPage.class.getName(), last(open("baidumap://map/gopage?src=a")));
        assertEquals("链接参数不完整，已为您打开地图", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertEquals(MainMapPage.class.getName(), last(open("baidumap://map/direction?mode=driving")));
        assertEquals("链接参数不完整，已为您打开地图", ShadowToast.getTextOfLatestToast());
    }
}
