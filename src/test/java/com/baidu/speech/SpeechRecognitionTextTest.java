package com.baidu.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.baidu.speech.asr.ASRMutiplyProcManager;
import com.baidu.speech.asr.SpeechEventManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionTextTest {

    @Test
    public void recognisedTextReachesResultParser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File input = File.createTempFile("asr", ".txt");
        Files.write(input.toPath(), "导航去天安门".getBytes(StandardCharsets.UTF_8));
        final ASRMutiplyProcManager parser = ASRMutiplyProcManager.getInstance();
        parser.clearASRMutiplyResults();
        final String[] sn = new String[1];
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                if ("asr.partial".equals(name)) {
                    try {
                        sn[0] = new JSONObject(params).getString("sn");
                    } catch (JSONException e) {
                        throw new AssertionError(e);
                    }
                    parser.addASRMutiplyResult(sn[0], 1, params, ASRMutiplyProcManager.ASRMutiplyResult.TTS_DATA_TYPE,
                            params, data, offset, length);
                }
            }
        };

        SpeechEventManager.startAsr(context, new JSONObject().put("infile", input.getPath()), listener);
        SpeechEventManager.unregisterASRListener(listener);

        ASRMutiplyProcManager.ASRMutiplyResult result = parser.getASRMutiplyResult(sn[0]);
        assertNotNull(result);
        JSONObject finalResult = new JSONObject(result.mAsrData);
        assertEquals("final_result", finalResult.getString("result_type"));
        assertEquals("导航去天安门", finalResult.getString("best_result"));
        assertEquals(1, parser.getASRMutiplyResultSn(sn[0]).mEnableUse);
    }
}
