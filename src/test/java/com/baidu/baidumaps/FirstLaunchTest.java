/*
 * Checks a fresh install from start to finish: the first launch shows the terms, accepting them
 * reaches the main map, and a second launch in the same JVM opens the main map directly.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.guide.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** A fresh install (its own class: a JVM each, so nothing is left from another test's launch). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FirstLaunchTest {

    @Test
    public void freshInstallShowsTermsThenHomeMapAndLaterLaunchHomeMapDirectly() throws Exception {
        Activity terms = StartTest.launch();
        // On a fresh install the launch ends on the terms, not the map.
        assertTrue(terms instanceof TermsActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> dialog.findViewById(R.id.yes).performClick());
        // Accepting starts MapsActivity, and its top page must be the main map.
        assertTrue(AppHost.follow(terms) instanceof MapsActivity);
        assertEquals(MainMapPage.class.getName(), StartTest.topPage());

        // The acceptance persists, so this launch skips the terms.
        assertTrue(StartTest.launch() instanceof MapsActivity);
        assertEquals(MainMapPage.class.getName(), StartTest.topPage());
    }

}
