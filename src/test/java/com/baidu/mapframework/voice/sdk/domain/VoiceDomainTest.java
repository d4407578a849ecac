/*
 * Runs each voice domain end to end under Robolectric, from the home map to the page or answer it
 * produces. VoiceSteps.home() brings up the home map, and says(...) queues a spoken phrase with
 * its domain, intent and key/value fields. tapVoice then presses the Voice button so the panel
 * handles that phrase. Each test checks the page on top, the panel status, or the settings and
 * speech state the domain changed. Tests that make several requests return to the map with
 * VoiceSteps.backToMap between them, so every tap starts from MainMapPage.
 */
package com.baidu.mapframework.voice.sdk.domain;

import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static com.baidu.mapframework.voice.VoiceSteps.says;
import static com.baidu.mapframework.voice.VoiceSteps.tapVoice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.voice2.view.weatherview.VoiceListCardView;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.voice.VoiceSteps;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceView;
import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;
import com.baidu.maps.caring.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The other domains the voice server names, each from the home map's Voice button to its page or answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceDomainTest {

    /**
     * Reads the shared VoiceUIController singleton, so the status reflects whichever request ran
     * last; tests compare it with PLAY, FINISH, CANCEL or RECOGNIZE.
     */
    private static Status panel() {
        return VoiceUIController.getInstance().getCurrentStatus();
    }

    @Test
    public void placeSearchListsThePlacesNamedAndAnUnknownOneIsAnswered() throws Exception {
        Activity home = VoiceSteps.home();
        // A nearby search for Starbucks must open the result list. waitForText returns the page
        // text once the branch name shows, so one contains check covers the name, distance and
        // address lines together.
        says("附近的星巴克", "lbs_poi", "search", "search_key", "星巴克", "keywords", "星巴克");
        tapVoice(home);
        assertEquals(PoiListPage.class, waitForPage(home, PoiListPage.class).getClass());
        String places = waitForText(home, "星巴克(王府井店)");
        assertTrue(places, places.contains("星巴克(王府井店)\n1.1km • 王府井大街138号"));

        VoiceSteps.backToMap(home);
        // A search for a place with no results never opens a list: the panel goes to PLAY to speak
        // its answer, and the home map stays on top.
        says("附近的火星基地", "lbs_poi", "search", "search_key", "火星基地", "keywords", "火星基地");
        tapVoice(home);
        assertEquals(Status.PLAY, panel());
        assertTrue(top(home) instanceof MainMapPage);
    }

    @Test
    public void homeTrafficOrSearchNearHomeAsksForAHomeThenPlansToTheHomeSet() throws Exception {
        Activity home = VoiceSteps.home();
        // centre=home asks for places near home. No home is saved yet, so the common-address page
        // opens to set one.
        says("家附近的咖啡厅", "lbs_poi", "search", "centre", "home", "keywords", "咖啡厅", "search_key", "咖啡厅");
        tapVoice(home);
        assertEquals(CommonAddressPage.class, waitForPage(home, CommonAddressPage.class).getClass());
        VoiceSteps.backToMap(home);
        // a spoken drive home left waiting for its home
        says("开车回家", "lbs_route", "search", "destination", "home", "mode", "drive");
        tapVoice(home);
        waitForPage(home, CommonAddressPage.class);
        VoiceSteps.backToMap(home);

        // the home set on the page 回家路况 opens: saved, and the drive left behind stays behind
        says("回家路况", "lbs_traffic", "search", "title", "home");
        tapVoice(home);
        assertEquals(CommonAddressPage.class, waitForPage(home, CommonAddressPage.class).getClass());
        // Waiting for the address line makes sure the suggestions have loaded before the mall's
        // name is tapped to save it as home.
        PageSteps.type(home, R.id.mySearchInput, "国贸商城");
        waitForText(home, "建国门外大街1号");
        PageSteps.tap(home, "国贸商城");
        waitForPage(home, MainMapPage.class);
        // Gives the drive request still pending from above time to act, before checking that the
        // map and not a route page is on top.
        Thread.sleep(3000);
        assertTrue(String.valueOf(top(home)), top(home) instanceof MainMapPage);

        says("回家路况", "lbs_traffic", "search", "title", "home");
        tapVoice(home);
        assertEquals(BusRoutePage.class, waitForPage(home, BusRoutePage.class).getClass());
        String plans = waitForText(home, "\n地铁1号线\n");
        assertTrue(plans, plans.contains("\n地铁1号线\n"));
        // The spoken answer follows the plans, which show after the page itself, so PLAY is
        // awaited rather than read at once.
        PageHost.await(() -> panel() == Status.PLAY);
        assertEquals("answered once the plans show", Status.PLAY, panel());
    }

    @Test
    public void mapInstructionsShowTrafficAndSwitchWakeUpOff() throws Exception {
        Activity home = VoiceSteps.home();
        // An open instruction with server=traffic turns on the map's traffic layer. AppHost.idle
        // lets the main thread finish before the config is read.
        says("打开路况", "lbs_instruction", "open", "server", "traffic");
        tapVoice(home);
        AppHost.idle();
        assertTrue(MapViewConfig.getInstance().isTraffic());

        // Wake-up is switched on first so the close instruction has something to turn off; without
        // this the assertFalse would pass whatever the domain did.
        GlobalConfig.getInstance().setVoiceWakeUpOn(true);
        says("关闭唤醒", "lbs_instruction", "close", "server", "wakeup");
        tapVoice(home);
        assertFalse(GlobalConfig.getInstance().isVoiceWakeUpOn());
    }

    @Test
    public void callingAContactAsksAboutContactsThenForThePhonePermission() throws Exception {
        Activity home = VoiceSteps.home();
        // With contact upload off, a call first asks about contacts in a dialog. Refusing it leads
        // to the phone-permission request checked next.
        GlobalConfig.getInstance().setVoiceUploadContacts(false);
        says("打电话给张三", "lbs_call", "call", "call_book",
                new JSONObject().put("name", new JSONArray().put("张三")));
        tapVoice(home);
        PageSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不允许");

        // The last permission the home activity asked for must be CALL_PHONE. It is answered on
        // the main thread with -1 (PackageManager.PERMISSION_DENIED), after which the panel ends
        // in FINISH.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        AppHost.onMain(() -> {
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
            return null;
        });
        assertEquals(Status.FINISH, panel());
    }

    @Test
    public void callingAPlaceWithoutANumberEndsThePanel() throws Exception {
        Activity home = VoiceSteps.home();
        GlobalConfig.getInstance().setVoiceUploadContacts(false);
        // The phone permission is granted up front, so the only thing missing is a number. The
        // place result carries just a name, and the panel finishes with the map still on top.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        JSONObject place = new JSONObject().put("contents", new JSONArray().put(new JSONObject().put("name", "天安门")));
        says("打电话给天安门", "lbs_call", "call", "call_book", new JSONObject().put("name", new JSONArray().put("天安门")),
                "call_poi", new JSONObject().put("poi_result", place));
        tapVoice(home);
        PageSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不允许");
        assertEquals(Status.FINISH, panel());
        assertTrue(top(home) instanceof MainMapPage);
    }

    @Test
    public void tripCreationSpeaksItsOutcomeAndFavouritesWaitForLogin() throws Exception {
        Activity home = VoiceSteps.home();
        // num 0 with reason create_fail makes the trip domain speak its failure; the player's
        // speechid records which phrase was played.
        says("明天去上海", "lbs_trip", "search", "order", "create", "num", 0, "reason", "create_fail");
        tapVoice(home);
        assertEquals("创建失败", VoiceTTSPlayer.getInstance().speechid);

        VoiceSteps.backToMap(home);
        // The favourite search waits for login: after idling, the panel is back in RECOGNIZE and
        // no page has replaced the map.
        says("收藏的天安门", "lbs_favorite", "search", "centre", "天安门");
        tapVoice(home);
        AppHost.idle();
        assertEquals(Status.RECOGNIZE, panel());
        assertTrue(top(home) instanceof MainMapPage);
    }

    @Test
    public void broadcastSpeaksItsTipsAndListensAgainForSeveral() throws Exception {
        Activity home = VoiceSteps.home();
        // VoiceSteps.reading builds the reply object so that is_multiple=1 can be added. With it,
        // the tips are played and startAfterPlay is set, so listening resumes once playback ends.
        says("播报路况", VoiceSteps.reading("lbs_broadtalk", "ask", "tips", "前方畅通").put("is_multiple", 1));
        tapVoice(home);
        assertEquals("播报", VoiceTTSPlayer.getInstance().speechid);
        assertEquals(Status.PLAY, panel());
        assertTrue(VoiceController.getInstance().startAfterPlay);
    }

    @Test
    public void severalResultsAreListedToChooseAndTheCloseButtonEndsIt() throws Exception {
        Activity home = VoiceSteps.home();
        // Two numbered results make the multi-results domain show a list card in the voice view
        // and ask for another spoken choice, which is what needVoiceInput records.
        JSONArray list = new JSONArray().put(new JSONObject().put("index", "1").put("title", "北京站"))
                .put(new JSONObject().put("index", "2").put("title", "北京西站"));
        says("北京站", "lbs_multi_results", "ask", "action", "show", "tts_tips", "找到两个", "result_list", list);
        tapVoice(home);
        VoiceView view = home.findViewById(R.id.main_activity_voicestatuview);
        assertTrue(view.customViewContainer.getChildAt(0) instanceof VoiceListCardView);
        assertTrue(VoiceController.getInstance().getIntentResponse().needVoiceInput);
        // VoiceSteps.shown flattens the card's rows into index|title| pairs, so both stations must
        // appear in order.
        String rows = VoiceSteps.shown(view);
        assertTrue(rows, rows.contains("1|北京站|2|北京西站|"));

        // Clicking close on the main thread moves the panel to CANCEL.
        AppHost.onMain(view.closeButton::performClick);
        assertEquals(Status.CANCEL, panel());
    }
}
