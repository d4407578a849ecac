/*
 * Drives walk navigation end to end under Robolectric: it opens a walk result screen through
 * WalkHost, checks the plan text, taps the start button and accepts the mode dialog, then advances
 * the walk twice, checking the remaining distance and then the summary page. Screen content is
 * read through texts(home), one string in which the shown texts are separated by newlines, and the
 * current page through AppHost.topPage(). The steps must run in this order: the guidance page only
 * appears after the dialog's confirm button is clicked, and the summary only after the second walk
 * call.
 */
package com.baidu.walknavi;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.footbike.scene.QuareToEndPage;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.baiduwalknavi.ui.widget.NavModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Walk navigation from the walk result of a search: the first-use dialog, guidance along the route, the trip summary. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalkNaviTest {

    @Test
    public void startFromTheWalkResultAndWalkTheRouteToTheTripSummary() throws Exception {
        // Each assertTrue passes the full screen text as its message, so a failing check prints
        // what was actually on screen.
        Activity home = WalkHost.walkResult();
        // the title bar's voice button shows its word between the title and the plan
        assertTrue(texts(home), texts(home).contains("步行方案\n语音\n17分钟\n1.3公里\n开始导航\n"));

        click(home, WalkHost.NAVI_BUTTON);
        Dialog firstUse = ShadowDialog.getLatestDialog();
        // getLatestDialog gives the dialog shown most recently, so this proves the button click
        // opened a NavModeDialog that is still showing.
        assertTrue(firstUse instanceof NavModeDialog && firstUse.isShowing());
        assertEquals("取消", ((TextView) firstUse.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals("开始导航", ((TextView) firstUse.findViewById(R.id.tv_confirm)).getText().toString());
        // The click goes through AppHost.onMain because INSTRUMENTATION_TEST looper mode runs the
        // test body on its own thread, not on the main looper thread.
        AppHost.onMain(() -> firstUse.findViewById(R.id.tv_confirm).performClick());
        assertEquals(BQuareToPageNDof.class.getName(), AppHost.topPage());
        assertTrue(texts(home), texts(home).contains("还需1.3公里"));

        WalkHost.walk(0, 0.5);
        // (?s) lets .* cross newlines, so the distance may sit on any line, but it must be a whole
        // line of 500 to 699 metres, such as 还需612米; 还需700米 or 还需1.3公里 fails.
        assertTrue(texts(home), texts(home).matches("(?s).*\n还需[56]\\d\\d米\n.*"));
        WalkHost.walk(0.5, 1);
        assertEquals(QuareToEndPage.class.getName(), AppHost.topPage());
        assertTrue(texts(home), texts(home).contains("导航结束\n全程1.2公里"));
    }
}
