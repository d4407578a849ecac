/*
 * Runs voice sessions whose answers are spoken aloud. Each test first waits for the app's own TTS
 * start to end, then brings the player to ready through speechReady. It then scripts the words and
 * their reading, taps Voice, and waits for speech before checking the panel's status.
 */
package com.baidu.mapframework.voice.sdk.common;

import static com.baidu.mapframework.voice.VoiceSteps.says;
import static com.baidu.mapframework.voice.VoiceSteps.tapVoice;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidunavis.tts.BdTTSPlayer;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.mapframework.voice.VoiceSteps;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Spoken replies. The TTS player does not start in a plain run: its resource copy ends in the engine's licence file,
 * which is not there. This test begins behind that check (VoiceSteps.speechReady).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceReplySpeechTest {

    @Test
    public void theReplyIsSpokenAndTheSessionGoesOnAfterIt() throws Exception {
        Activity home = VoiceSteps.home();
        VoiceSteps.untilSpeechInitEnds();
        // The app's own start must have ended idle, so the ready state checked next can only come
        // from speechReady's init.
        assertEquals(BdTTSPlayer.STATE_IDLE, NavTtsManager.getInstance().getInitState());
        VoiceSteps.speechReady();
        assertEquals(BdTTSPlayer.STATE_READY, NavTtsManager.getInstance().getInitState());
        // The field is cleared so the later assert sees only this session's value.
        VoiceSdkHelper.lastRecognizedText = null;

        // The audio field is itself a JSON string, and the session must pass it on unchanged into
        // lastRecognizedText.
        says("放首歌", "lbs_audio", "play", "tts_tips", "为你播放", "audio", "{\"song\":1}");
        tapVoice(home);
        VoiceSteps.untilSpoken();

        assertEquals("{\"song\":1}", VoiceSdkHelper.lastRecognizedText);
        assertEquals(Status.FINISH, VoiceUIController.getInstance().getCurrentStatus());
    }

    @Test
    public void aPlaceAskedForOpensItsDetailAndThePanelSpeaksTheAnswerAndCloses() throws Exception {
        Activity home = VoiceSteps.home();
        VoiceSteps.untilSpeechInitEnds();
        VoiceSteps.speechReady();
        says("故宫博物院在哪", "lbs_poi", "search", "search_key", "故宫博物院", "keywords", "故宫博物院");
        tapVoice(home);
        assertEquals(PoiDetailMapPage.class, PageSteps.waitForPage(home, PoiDetailMapPage.class).getClass());
        // The loop runs up to 100 rounds, each waiting out the speech under way and then 100 ms
        // more, because the answer may be spoken before the panel finishes.
        for (int i = 0; i < 100 && VoiceUIController.getInstance().getCurrentStatus() != Status.FINISH; i++) {
            VoiceSteps.untilSpoken();
            Thread.sleep(100);
        }
        assertEquals(Status.FINISH, VoiceUIController.getInstance().getCurrentStatus());
    }
}
