package com.baidu.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerPlayTest {

    @Test
    public void playReportsStartProgressAndEndToPlayer() throws Exception {
        File text = File.createTempFile("text", ".dat");
        File speech = File.createTempFile("speech", ".dat");
        Files.write(text.toPath(), new byte[]{1});
        Files.write(speech.toPath(), new byte[]{1});
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch finished = new CountDownLatch(1);

        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(RuntimeEnvironment.getApplication());
        synthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            public void onSynthesizeStart(String id) {
            }

            public void onSynthesizeDataArrived(String id, byte[] data, int progress, int engineType) {
            }

            public void onSynthesizeFinish(String id) {
            }

            public void onSpeechStart(String id) {
                events.add("start " + id);
            }

            public void onSpeechProgressChanged(String id, int progress) {
                events.add("progress " + progress);
            }

            public void onSpeechFinish(String id) {
                events.add("end " + id);
                finished.countDown();
            }

            public void onError(String id, SpeechError error) {
                events.add("error " + error);
            }

            public void onLipDataArrived(String id, byte[] data) {
            }
        });
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, text.getPath());
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speech.getPath());
        assertEquals(0, synthesizer.initTts(TtsMode.OFFLINE));

        assertEquals(0, synthesizer.speak("前方左转", "u1"));

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList("start u1", "progress 1", "progress 2", "progress 3", "progress 4", "end u1"),
                events);
        synthesizer.release();
    }
}
