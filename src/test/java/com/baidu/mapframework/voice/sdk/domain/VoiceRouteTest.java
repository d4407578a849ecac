/*
 * Covers the route voice domains from the home map's Voice button. Each test queues a phrase with
 * says, taps Voice, and waits for the route, navigation or address page the domain opens. Walk and
 * ride navigation first show a NavModeDialog; firstUse polls for it, and the test confirms it
 * before guidance starts. A trip home or to the company with none saved opens the common-address
 * page, where pick types and taps a place that is then both saved and used as the destination. The
 * distances asserted are the ones the plan pages show.
 */
package com.baidu.mapframework.voice.sdk.domain;

import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static com.baidu.mapframework.voice.VoiceSteps.says;
import static com.baidu.mapframework.voice.VoiceSteps.tapVoice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.voice2.utils.ShortcutAddressHelper;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.page.BNRouteGuideFragment;
import com.baidu.baidunavis.page.CarRouteResultPage;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.baiduwalknavi.ui.widget.NavModeDialog;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.voice.VoiceSteps;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.walknavi.R;
import com.baidu.wnplatform.settting.NaviSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Spoken routes from the home map's Voice button, the device near Tiananmen: each plans to the place it names and
 * opens the route or navigation page that the domain starts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceRouteTest {

    @Test
    public void rideAndMotorbikeRoutesArePlannedToThePlaceNamed() throws Exception {
        Activity home = VoiceSteps.home();
        // A ride to Beihai Park plans on the walk result page. The first-use dialog must be
        // confirmed before guidance (BQuareToPageNDof) opens, with NaviSettings in special mode.
        says("骑车去北海公园", "lbs_cycle_navi", "search", "destination", "北海公园");
        tapVoice(home);
        waitForPage(home, RouteWalkResultPage.class);
        Dialog firstUse = firstUse();
        AppHost.onMain(() -> firstUse.findViewById(R.id.tv_confirm).performClick());
        assertEquals(BQuareToPageNDof.class, waitForPage(home, BQuareToPageNDof.class).getClass());
        assertTrue("bike guidance", NaviSettings.getInstance().isSpecialMode());

        VoiceSteps.backToMap(home);
        // The motorbike domain uses the car route page; 5.3 km is the plan it shows to the mall.
        says("骑摩托去国贸商城", "lbs_motor_navi", "search", "destination", "国贸商城");
        tapVoice(home);
        assertEquals(CarRouteResultPage.class, waitForPage(home, CarRouteResultPage.class).getClass());
        // Waiting on the unit 公里 lets the assertion run as soon as any distance is drawn.
        String route = waitForText(home, "公里");
        assertTrue(route, route.contains("5.3公里"));
    }

    @Test
    public void aCarRouteBetweenPlacesGivenByNameGoesThereAndAnUnknownPlaceIsNotFound() throws Exception {
        Activity home = VoiceSteps.home();
        // Origin and destination are both named, so neither of them comes from the device
        // location.
        says("从北京站开车去西单大悦城", "lbs_route", "search", "origin", "北京站", "destination", "西单大悦城", "mode", "drive");
        tapVoice(home);
        assertEquals(CarRouteResultPage.class, waitForPage(home, CarRouteResultPage.class).getClass());
        String route = waitForText(home, "公里");
        assertTrue(route, route.contains("4.7公里"));
        // The answer is spoken after the plans show, so PLAY is awaited rather than read at once.
        PageHost.await(() -> VoiceUIController.getInstance().getCurrentStatus() == Status.PLAY);
        assertEquals("answered once the plans show", Status.PLAY, VoiceUIController.getInstance().getCurrentStatus());

        VoiceSteps.backToMap(home);
        // An unknown destination ends in CANCEL with the no-results toast, and the home map is
        // back on top.
        says("开车去火星基地", "lbs_route", "search", "destination", "火星基地", "mode", "drive");
        tapVoice(home);
        PageHost.await(() -> VoiceUIController.getInstance().getCurrentStatus() == Status.CANCEL);
        assertEquals(Status.CANCEL, VoiceUIController.getInstance().getCurrentStatus());
        assertEquals("未搜索到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(MainMapPage.class, waitForPage(home, MainMapPage.class).getClass());
    }

    @Test
    public void homeAndCompanySetOnThePagesVoiceOpensAreSavedAndTheSpokenRoutesGoThere() throws Exception {
        Activity home = VoiceSteps.home();
        says("开车回家", "lbs_route", "search", "destination", "home", "mode", "drive");
        tapVoice(home);
        // No home is saved yet, so the address page opens. Picking Beihai Park saves it as home,
        // and the drive continues there with a 2.0 km plan.
        pick(home, "北海公园");
        assertEquals(CarRouteResultPage.class, waitForPage(home, CarRouteResultPage.class).getClass());
        assertTrue(texts(home), waitForText(home, "2.0公里").contains("2.0公里"));
        assertEquals("北海公园", ShortcutAddressHelper.getHomeAddress());

        VoiceSteps.backToMap(home);
        says("走路去公司", "lbs_route", "search", "destination", "company", "mode", "walk");
        tapVoice(home);
        // The same applies to the company on foot: picking the Temple of Heaven saves it and plans
        // a 4.3 km walk.
        pick(home, "天坛公园");
        assertEquals(RouteWalkResultPage.class, waitForPage(home, RouteWalkResultPage.class).getClass());
        assertTrue(texts(home), waitForText(home, "4.3公里").contains("4.3公里"));
        assertEquals("天坛公园", ShortcutAddressHelper.getCompanyAddress());
    }

    /** The walk-navigation first-use dialog, once the spoken request's route plan has shown it (ten seconds at most). */
    private static Dialog firstUse() throws InterruptedException {
        // Polls every 100 ms, up to 100 times. If no NavModeDialog shows, it returns whatever
        // dialog is latest, and the caller's check or findViewById then fails.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof NavModeDialog); i++) {
            Thread.sleep(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** On the common-address page voice opened, the place typed is picked from the suggestions. */
    private static void pick(Activity home, String place) throws Exception {
        waitForPage(home, CommonAddressPage.class);
        // The search input can appear after the page does, so it is polled the same way before
        // typing.
        for (int i = 0; i < 100 && home.findViewById(com.baidu.maps.caring.R.id.mySearchInput) == null; i++) {
            Thread.sleep(100);
        }
        // Typing fills the suggestions; tapping the same text picks the one that matches.
        PageSteps.type(home, com.baidu.maps.caring.R.id.mySearchInput, place);
        PageSteps.tap(home, place);
    }

    @Test
    public void walkRouteAndWalkNavigation() throws Exception {
        Activity home = VoiceSteps.home();
        says("步行去天安门", "lbs_route", "search", "destination", "天安门", "mode", "walk");
        tapVoice(home);
        assertEquals(RouteWalkResultPage.class, waitForPage(home, RouteWalkResultPage.class).getClass());

        VoiceSteps.backToMap(home);
        says("步行导航去北海公园", "lbs_walk_navi", "search", "destination", "北海公园");
        tapVoice(home);
        Dialog firstUse = firstUse();
        assertTrue(firstUse instanceof NavModeDialog);
        AppHost.onMain(() -> firstUse.findViewById(R.id.tv_confirm).performClick());
        assertEquals(BQuareToPageNDof.class, waitForPage(home, BQuareToPageNDof.class).getClass());
        // The guidance page must show the distance still to walk to Beihai Park.
        assertTrue(texts(home), texts(home).contains("还需2.6公里"));
    }

    @Test
    public void navigationStartsToThePlaceNamedAndWithoutOneCloses() throws Exception {
        Activity home = VoiceSteps.home();
        try {
            // Navigation with no destination finishes the panel and leaves the map on top.
            says("导航", "lbs_navigate", "search");
            tapVoice(home);
            assertEquals(Status.FINISH, VoiceUIController.getInstance().getCurrentStatus());
            assertEquals(MainMapPage.class, waitForPage(home, MainMapPage.class).getClass());

            says("导航去国贸商城", "lbs_navigate", "search", "destination", "国贸商城");
            tapVoice(home);
            BNRouteGuideFragment guide = (BNRouteGuideFragment) waitForPage(home, BNRouteGuideFragment.class);
            // The guide page's end_node argument carries the destination, and its mName must be
            // the mall that was spoken.
            assertEquals("国贸商城", ((RoutePlanNode) guide.getArguments().getSerializable("end_node")).mName);
            assertTrue(texts(home), texts(home).contains("5.3公里"));
        } finally {
            // Runs in finally and on the main thread, so NavigationManager is released even when
            // an assertion above fails.
            AppHost.onMain(() -> {
                NavigationManager.getInstance().release();
                return null;
            });
        }
    }
}
