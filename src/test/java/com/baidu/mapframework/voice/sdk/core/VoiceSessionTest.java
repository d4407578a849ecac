/*
 * Runs voice sessions started from the home map's Voice button, with the heard result set in
 * advance through VoiceSteps.says or hear. The cases are the microphone permission request and the
 * panel's layout when nothing is heard, showing the recognised words and opening the page of their
 * domain, closing the panel for a domain the app does not serve, and a daily task reported back to
 * a web task page. Status and error counts are read from the VoiceController and VoiceUIController
 * instances, and view geometry is measured on the main thread through onScreen.
 */
package com.baidu.mapframework.voice.sdk.core;

import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static com.baidu.mapframework.voice.VoiceSteps.says;
import static com.baidu.mapframework.voice.VoiceSteps.shown;
import static com.baidu.mapframework.voice.VoiceSteps.tapVoice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.util.WebShellLauncher;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.voice.VoiceSteps;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceView;
import com.baidu.mapframework.webshell.WebShellPage;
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

/** A voice session from the home map's Voice button: the microphone, the words heard and their domain. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceSessionTest {

    /**
     * Gives a view's bounds in screen coordinates from its top-left corner plus its size; a view
     * at (40, 120) sized 200 by 50 gives the rect (40, 120, 240, 170).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void firstTapAsksForTheMicrophoneThenSilenceGetsTheTipLaidOutInThePanel() throws Exception {
        Activity home = VoiceSteps.home();
        // Denying first makes the tap take the permission request path instead of starting to
        // listen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tapVoice(home);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // The explanation text must be on screen while the system request is pending.
        assertTrue(shown(home.getWindow().getDecorView()).contains("麦克风权限使用说明"));

        // the user allows it in the system's dialog: the explanation goes and the panel listens, hearing nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.onMain(() -> {
            // Calling onRequestPermissionsResult by hand plays the system dialog's answer; the
            // grant result 0 is PackageManager.PERMISSION_GRANTED.
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
            return null;
        });
        assertFalse(shown(home.getWindow().getDecorView()).contains("麦克风权限使用说明"));
        // With nothing heard the session must count exactly one error and leave the panel in
        // Status.PLAY.
        assertEquals(1, VoiceController.getInstance().errorCount);
        assertEquals(Status.PLAY, VoiceUIController.getInstance().getCurrentStatus());

        VoiceView panel = home.findViewById(R.id.main_activity_voicestatuview);
        Rect head = AppHost.onMain(() -> onScreen(panel.headText));
        Rect title = AppHost.onMain(() -> onScreen(panel.titleText));
        Rect tip = AppHost.onMain(() -> onScreen(panel.suggestSwitcher));
        assertTrue(panel.titleText.getText().length() > 0 && title.height() > 0 && tip.height() > 0);
        // The title must have text and the title and tip must have height; intersects compares the
        // head with the title and the title with the tip, not the head with the tip.
        assertFalse(Rect.intersects(head, title) || Rect.intersects(title, tip));
    }

    @Test
    public void theWordsShowInThePanelAndGoToTheirDomain() throws Exception {
        Activity home = VoiceSteps.home();
        // The words are set before the tap so the session started by tapVoice hears them, followed
        // here by domain lbs_route, intent search and the destination and mode values.
        says("坐公交去国贸", "lbs_route", "search", "destination", "国贸商城", "mode", "public");
        tapVoice(home);

        VoiceView panel = home.findViewById(R.id.main_activity_voicestatuview);
        assertEquals("坐公交去国贸", panel.recognizeText.getText().toString());
        // Comparing the returned page's class checks that the bus route page itself opened.
        assertEquals(BusRoutePage.class, waitForPage(home, BusRoutePage.class).getClass());
        // Surrounding newlines make 1路 match only as a whole line of the plan list, so a line such
        // as 21路 does not count.
        String plans = waitForText(home, "\n1路\n");
        assertTrue(plans, plans.contains("\n1路\n"));
    }

    @Test
    public void aDomainTheAppDoesNotServeClosesThePanel() throws Exception {
        Activity home = VoiceSteps.home();
        says("唱首歌", "lbs_chat", "ask");
        tapVoice(home);

        // For lbs_chat the panel must reach FINISH and the home map stays the top page with
        // nothing opened.
        assertEquals(Status.FINISH, VoiceUIController.getInstance().getCurrentStatus());
        assertTrue(top(home) instanceof MainMapPage);
    }

    @Test
    public void aDailyTaskDoneWithAReplyWithoutAnObjectRefreshesTheTaskPage() throws Exception {
        Activity home = VoiceSteps.home();
        // The semantic form carries an lbs_chat ask result with no object and a daily_task marked
        // success; hear gets the words and this JSON joined by a tab.
        JSONObject form = new JSONObject().put("raw_text", "你好").put("parsed_text", "你好")
                .put("results", new JSONArray().put(new JSONObject().put("domain", "lbs_chat").put("intent", "ask")))
                .put("task", new JSONObject().put("task_type", "daily_task").put("task_result", "success"));
        VoiceSteps.hear("你好\t" + new JSONObject().put("merged_res", new JSONObject().put("semantic_form", form)));
        AppHost.onMain(() -> {
            WebShellLauncher.openWebShell("https://map.baidu.com/zt/task.html", null, home);
            return null;
        });
        WebView web = ((WebShellPage) waitForPage(home, WebShellPage.class)).mWebView;
        // the task page asks the voice robot for its daily task, and the user says it
        AppHost.onMain(() -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "bdapi://showVoiceRobot?intent=task&task_type=daily_task&task_query=你好"));
        // The bdapi link from the page starts the voice robot for the daily task; the session is
        // done once the panel reaches FINISH.
        PageHost.await(() -> VoiceUIController.getInstance().getCurrentStatus() == Status.FINISH);

        // Success of the task must make the app run the page's refreshTask, seen as the last
        // script the WebView shadow recorded.
        assertEquals("(function(){refreshTask()})();", shadowOf(web).getLastEvaluatedJavascript());
    }
}
