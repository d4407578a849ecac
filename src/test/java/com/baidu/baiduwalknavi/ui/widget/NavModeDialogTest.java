/*
 * Checks on the main thread that a bike-mode NavModeDialog built over the home activity shows, and
 * that clicking its confirm view runs the listener once and leaves the dialog no longer showing.
 */
package com.baidu.baiduwalknavi.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.walknavi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** The navigation mode dialog in the started app, in the bike mode that it publishes beside the walk mode. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NavModeDialogTest {

    @Test
    public void theBikeModeDialogShowsAndItsConfirmButtonRunsTheListener() throws Exception {
        Activity home = PageSteps.home();
        List<String> clicks = new ArrayList<>();
        // The dialog is built, given its listener and shown inside one main-thread call, then
        // returned so the assertions below can read it from the test thread.
        NavModeDialog dialog = AppHost.onMain(() -> {
            NavModeDialog bike = new NavModeDialog(home, NavModeDialog.MODE_BIKE);
            bike.setClickListener(() -> clicks.add("confirm"));
            bike.show();
            return bike;
        });
        assertTrue(dialog.isShowing());
        AppHost.onMain(() -> dialog.findViewById(R.id.tv_confirm).performClick());
        // Comparing the list's text checks both that the listener ran and that it ran exactly
        // once, since a second run would give [confirm, confirm].
        assertEquals("[confirm]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
