package com.baidu.mapframework.voice.sdk.domain;

import static com.baidu.mapframework.voice.sdk.core.Speak.reading;
import static com.baidu.mapframework.voice.sdk.core.Speak.say;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.component.PoiVoiceSearchController;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.voice2.view.weatherview.VoiceListCardView;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.page.BNRouteGuideFragment;
import com.baidu.baidunavis.page.CarRouteResultPage;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.Speak;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.WakeUpState;
import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Each domain the voice server names, through the session to its handler. Pages are checked up to the request
 * (the home activity that shows them is not used); speech up to the request, by its utterance id.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceDomainTest {

    private static Status panel() {
        return VoiceUIController.getInstance().getCurrentStatus();
    }

    @Test
    public void poiSearchSendsTheKeywordAndNearAnUnsetHomeAsksForHome() throws Exception {
        Speak.open();
        PoiVoiceSearchController.searchKey = null;

        say("附近的加油站", reading("lbs_poi", "search", "search_key", "加油站", "keywords", "加油站"));
        assertEquals("加油站", PoiVoiceSearchController.searchKey);
        assertEquals("附近的加油站", PoiVoiceSearchController.voiceQuery);

        say("家附近的超市", reading("lbs_poi", "search", "search_key", "超市", "centre", "home"));
        assertEquals("加油站", PoiVoiceSearchController.searchKey);
        assertEquals(Collections.singletonList(CommonAddressPage.class.getName()), Speak.Host.pages);
        assertEquals("set_home", Speak.Host.args.get(0).getString("comeFrom"));
    }

    @Test
    public void routeForRoadConditionIsPlannedByCarWhateverTheMode() throws Exception {
        Speak.open();

        say("天安门的路况", reading("lbs_route", "search", "destination", "天安门", "mode", "public",
                "focus", "road_condition"));
        Speak.idle(1000);

        assertEquals(Collections.singletonList(CarRouteResultPage.class.getName()), Speak.Host.pages);
        assertEquals(1, Speak.Host.args.get(0).getInt("route_type"));
    }

    @Test
    public void navigateStartsGuidanceToTheDestinationAndWithoutOneCloses() throws Exception {
        Speak.open();
        try {
            say("导航", reading("lbs_navigate", "search"));
            assertEquals(Status.FINISH, panel());
            assertTrue(Speak.Host.pages.isEmpty());

            say("导航去天安门", reading("lbs_navigate", "search", "destination", "天安门"));
            assertEquals(Collections.singletonList(BNRouteGuideFragment.class.getName()), Speak.Host.pages);
            assertEquals("天安门", ((RoutePlanNode) Speak.Host.args.get(0).getSerializable("end_node")).mName);
        } finally {
            NavigationManager.getInstance().release();
        }
    }

    @Test
    public void setHomeAsksForTheAddressTakesAPlaceAndDropsOneNotSaid() throws Exception {
        Speak.open();

        say("设置家", reading("lbs_common_addr", "search", "action", "set_home"));
        assertEquals("请描述您家的地址", Speak.panel.recognizeText.getText().toString());
        assertEquals(Collections.singletonList(CommonAddressPage.class.getName()), Speak.Host.pages);
        assertEquals("homeSet", Speak.Host.args.get(0).getString("comeFrom"));

        say("家在中关村大街1号", reading("lbs_common_addr", "search", "action", "set_home", "poi_name", "中关村大街1号"));
        assertEquals(2, Speak.Host.pages.size());
        assertEquals("中关村大街1号", ((VoiceResult) Speak.Host.args.get(1).getSerializable("VoiceResult")).poiName);

        say("去中关村", reading("lbs_common_addr", "search", "poi_name", "中关村大街1号"));
        assertEquals(2, Speak.Host.pages.size());
        assertEquals(Status.CANCEL, panel());
    }

    @Test
    public void trafficToAnUnsetCompanyAsksForTheCompany() throws Exception {
        Speak.open();

        say("去公司路况怎么样", reading("lbs_traffic", "search", "title", "company"));

        assertEquals(Collections.singletonList(CommonAddressPage.class.getName()), Speak.Host.pages);
        assertEquals("companySet", Speak.Host.args.get(0).getString("comeFrom"));
    }

    @Test
    public void mapInstructionsShowTrafficOnTheHomeMapAndSwitchWakeUpOff() throws Exception {
        Speak.open();

        say("打开路况", reading("lbs_instruction", "open", "server", "traffic"));
        Speak.idle(600);
        assertEquals(Collections.singletonList(MainMapPage.class.getName()), Speak.Host.pages);
        assertTrue(Speak.posted.stream().anyMatch(e -> e instanceof RoadConditionVoiceEvent
                && ((RoadConditionVoiceEvent) e).getStatus()));

        GlobalConfig.getInstance().setVoiceWakeUpOn(true);
        say("关闭唤醒", reading("lbs_instruction", "close", "server", "wakeup"));
        assertFalse(GlobalConfig.getInstance().isVoiceWakeUpOn());
        assertTrue(Speak.posted.stream().anyMatch(e -> e instanceof WakeUpState && !((WakeUpState) e).ready));
    }

    @Test
    public void callingAContactAsksAboutContactsThenForThePhonePermission() throws Exception {
        Activity host = Speak.open();
        GlobalConfig.getInstance().setVoiceUploadContacts(false);

        say("打电话给张三", reading("lbs_call", "call", "call_book", new JSONObject().put("name",
                new JSONArray().put("张三"))));
        AlertDialog upload = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> upload.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());

        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(14, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        AppHost.onMain(() -> {
            VoiceController.getInstance().onPermissionResult(14, new int[]{-1});
            return null;
        });
        assertEquals(Status.FINISH, panel());
    }

    @Test
    public void tripCreationSpeaksItsOutcome() throws Exception {
        Speak.open();

        say("明天去上海", reading("lbs_trip", "search", "order", "create", "num", 0, "reason", "create_fail"));
        assertEquals("创建失败", VoiceTTSPlayer.getInstance().speechid);

        say("明天去上海", reading("lbs_trip", "search", "order", "create", "num", 1));
        assertEquals("创建成功", VoiceTTSPlayer.getInstance().speechid);
        assertFalse(VoiceController.getInstance().isActive());
    }

    @Test
    public void favouriteSearchWaitsForTheUserToLogIn() throws Exception {
        Speak.open();
        PoiVoiceSearchController.searchKey = null;

        say("收藏的天安门", reading("lbs_favorite", "search", "centre", "天安门"));
        Speak.idle(2500);

        assertNotEquals("天安门", PoiVoiceSearchController.searchKey);
        assertEquals(Status.RECOGNIZE, panel());
    }

    @Test
    public void broadcastSpeaksItsTipsListensAgainForSeveralAndClosesWithNothingToSay() throws Exception {
        Speak.open();

        say("播报路况", reading("lbs_broadtalk", "ask", "tips", "前方畅通").put("is_multiple", 1));
        assertEquals("播报", VoiceTTSPlayer.getInstance().speechid);
        assertEquals(Status.PLAY, panel());
        assertTrue(VoiceController.getInstance().startAfterPlay);

        say("播报", reading("lbs_broadtalk", "ask"));
        assertEquals(Status.FINISH, panel());
    }

    @Test
    public void audioWaitsForItsTipsToBeSpokenElsePlaysAtOnce() throws Exception {
        Speak.open();
        VoiceSdkHelper.lastRecognizedText = null;

        say("放首歌", reading("lbs_audio", "play", "tts_tips", "为你播放", "audio", "{\"song\":1}"));
        assertEquals(null, VoiceSdkHelper.lastRecognizedText);
        assertEquals(Status.PLAY, panel());

        say("放首歌", reading("lbs_audio", "play", "audio", "{\"song\":2}"));
        assertEquals("{\"song\":2}", VoiceSdkHelper.lastRecognizedText);
        assertEquals(Status.FINISH, panel());
    }

    @Test
    public void multipleResultsAreListedToChooseByVoiceAndCancelCloses() throws Exception {
        Speak.open();
        JSONArray list = new JSONArray().put(new JSONObject().put("index", "1").put("title", "北京站"))
                .put(new JSONObject().put("index", "2").put("title", "北京西站"));

        say("北京站", reading("lbs_multi_results", "ask", "action", "show", "tts_tips", "找到两个", "result_list", list));
        assertTrue(Speak.panel.customViewContainer.getChildAt(0) instanceof VoiceListCardView);
        VoiceIntentResponse response = VoiceController.getInstance().getIntentResponse();
        assertTrue(response.needVoiceInput);
        assertEquals("{\"list\":[]}", response.uploadInfo);

        say("取消", reading("lbs_multi_results", "ask", "action", "cancel"));
        assertEquals(Status.FINISH, panel());
    }
}
