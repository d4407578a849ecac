/*
 * Starts the home map with the device placed at Beihai Park and asks by voice for walk navigation
 * to that same park. The test checks that the panel ends in CANCEL with the too-close toast and
 * that the home map stays on top.
 */
package com.baidu.mapframework.voice.sdk.domain;

import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.mapframework.voice.VoiceSteps.says;
import static com.baidu.mapframework.voice.VoiceSteps.tapVoice;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.voice.VoiceSteps;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Walk navigation asked for by voice while the device stands at the place named (北海公园): refused as too close, and
 * the voice panel closes. A class of its own: the location client bound at the app's first start keeps hearing only
 * that app's fixes, so VoiceRouteTest's device stays near Tiananmen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceWalkNaviNearTest {

    @Test
    public void walkNavigationToWhereTheUserStandsClosesThePanel() throws Exception {
        // home(longitude, latitude) puts the device at the park itself, so the walk's start and
        // end coincide.
        Activity home = VoiceSteps.home(116.382686, 39.923315);
        says("步行导航去北海公园", "lbs_walk_navi", "search", "destination", "北海公园");
        tapVoice(home);
        // The refusal arrives after the tap returns, so CANCEL is awaited before it is asserted.
        PageHost.await(() -> VoiceUIController.getInstance().getCurrentStatus() == Status.CANCEL);
        assertEquals(Status.CANCEL, VoiceUIController.getInstance().getCurrentStatus());
        assertEquals("起点和终点距离太近，无需导航", ShadowToast.getTextOfLatestToast());
        assertEquals(MainMapPage.class, waitForPage(home, MainMapPage.class).getClass());
    }
}
