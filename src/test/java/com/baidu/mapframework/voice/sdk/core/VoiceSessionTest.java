package com.baidu.mapframework.voice.sdk.core;

import static com.baidu.mapframework.voice.sdk.core.Speak.reading;
import static com.baidu.mapframework.voice.sdk.core.Speak.say;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceSessionTest {

    @Test
    public void homeVoiceButtonListensAndAnswersSilenceWithTheErrorTip() throws Exception {
        Activity host = Speak.open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        AppHost.onMain(() -> new VoiceImageView(host).performClick());
        Speak.idle(500);

        assertTrue(Speak.asrEvents.containsAll(Arrays.asList("asr.begin", "asr.finish")));
        assertEquals(1, VoiceController.getInstance().errorCount);
        assertEquals(Status.PLAY, VoiceUIController.getInstance().getCurrentStatus());
    }

    @Test
    public void recognisedTextShowsInThePanelAndGoesToItsDomain() throws Exception {
        Speak.open();

        say("去天安门的公交", reading("lbs_route", "search", "destination", "天安门", "mode", "public"));

        assertEquals("去天安门的公交", Speak.panel.recognizeText.getText().toString());
        assertEquals(Arrays.asList(BusRoutePage.class.getName()), Speak.Host.pages);
        assertEquals(0, Speak.Host.args.get(0).getInt("route_type"));
    }

    @Test
    public void aDomainTheAppDoesNotServeClosesThePanel() throws Exception {
        Speak.open();

        say("唱首歌", reading("lbs_chat", "ask"));

        assertEquals(Status.FINISH, VoiceUIController.getInstance().getCurrentStatus());
        assertTrue(Speak.Host.pages.isEmpty());
    }
}
