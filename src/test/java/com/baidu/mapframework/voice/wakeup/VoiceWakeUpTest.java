package com.baidu.mapframework.voice.wakeup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mapframework.voice.sdk.core.Speak;
import com.baidu.platform.comapi.util.BMEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceWakeUpTest {

    @Test
    public void theWakeWordOpensThePanelToListenAndOtherWordsDoNot() throws Exception {
        Speak.open();
        VoiceWakeUpManager.getInstance();

        Speak.wake("你好");
        assertFalse(Speak.asrEvents.contains("asr.begin"));

        Speak.wake(WakeUpService.wakeWord);
        Speak.idle(500);
        assertTrue(Speak.asrEvents.contains("asr.begin"));
    }

    @Test
    public void onTheVoiceMainPageTheWakeIsLeftForThePage() throws Exception {
        Speak.open();
        BMEventBus.getInstance().removeStickyEvent(WakeUpPlaceholder.class);
        VoiceWakeUpManager.getInstance().setInVoiceMainPage(true);
        try {
            Speak.wake(WakeUpService.wakeWord);
        } finally {
            VoiceWakeUpManager.getInstance().setInVoiceMainPage(false);
        }

        assertNotNull(BMEventBus.getInstance().getStickyEvent(WakeUpPlaceholder.class));
        assertFalse(Speak.asrEvents.contains("asr.begin"));
    }
}
