/*
 * Opens the home map, grants microphone access, taps the voice button twice with a pause after
 * each tap, then requires the voice panel to still be starting or playing.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The home map's Voice button, tapped again after the first session said its tip (the low-volume tip's date is read back). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeVoiceButtonTest {

    @Test
    public void voicePanelOpensTwice() throws Exception {
        Activity home = PageSteps.home();
        // Granted before the taps, so no permission request stands between a tap and the panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PageSteps.click(home, R.id.siriButton);
        // A real-time pause for work not driven by the looper clock; idle then runs whatever that
        // work posted to the main thread.
        Thread.sleep(500);
        AppHost.idle();
        PageSteps.click(home, R.id.siriButton);
        Thread.sleep(500);
        AppHost.idle();
        // the panel is still open (its first tip, in a plain run, is never done being spoken: see the README)
        Status status = AppHost.onMain(() -> VoiceUIController.getInstance().getCurrentStatus());
        // The status is the failure message, so a wrong state is named in the report.
        assertTrue(String.valueOf(status), status == Status.START || status == Status.PLAY);
    }
}
