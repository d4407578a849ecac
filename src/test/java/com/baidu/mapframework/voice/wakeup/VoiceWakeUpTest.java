/*
 * Reaches voice settings through the home map's drawer and checks that the page laid out its back,
 * help and wake-up rows. It then switches wake-up on and expects the wake word to open the panel
 * and carry a spoken place search through to the result list. The wake word and the recognised
 * reply are queued before the checkbox is clicked, so both are waiting when wake-up starts.
 */
package com.baidu.mapframework.voice.wakeup;

import static com.baidu.baidumaps.poi.PageSteps.tap;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.mapframework.voice.VoiceSteps.says;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidumaps.setting.VoiceSettingPage;
import com.baidu.mapframework.voice.VoiceSteps;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Wake-up, switched on from the voice settings page. The wake-up engine starts with echo cancellation, whose native
 * library (bdspilaec, behind AECJni) has no stand-in: the host instruments that package, so its native calls do nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(instrumentedPackages = "com.baidu.speech.spil.sdk.aec")
public class VoiceWakeUpTest {

    @Test
    public void theWakeWordAfterSwitchingWakeUpOnOpensThePanelToListen() throws Exception {
        Activity home = VoiceSteps.home();
        PageSteps.click(home, R.id.left_drawer);
        tap(home, "设置");
        tap(home, "语音设置");
        assertTrue(top(home) instanceof VoiceSettingPage);
        View page = top(home).getView();
        // A width and height above zero show that each row was measured and laid out, not only
        // inflated.
        for (int id : new int[]{R.id.back_btn, R.id.voice_setting_help_container, R.id.voice_setting_wake_up_container}) {
            assertTrue(page.findViewById(id).getWidth() > 0 && page.findViewById(id).getHeight() > 0);
        }
        CheckBox wakeUp = page.findViewById(R.id.wake_up_check_box);
        assertTrue(wakeUp.getText().length() > 0);
        // Wake-up starts off, so the click below turns it on and does not turn it off.
        assertFalse(wakeUp.isChecked());

        // Queued first is the wake word, then the phrase the panel recognises once it wakes.
        VoiceSteps.hear(WakeUpService.wakeWord);
        says("附近的星巴克", "lbs_poi", "search", "search_key", "星巴克", "keywords", "星巴克");
        AppHost.onMain(wakeUp::performClick);
        assertTrue(wakeUp.isChecked());
        assertEquals(PoiListPage.class, waitForPage(home, PoiListPage.class).getClass());
    }
}
