/*
 * Drives the decline path end to end on a fresh install. Declining twice leads to base mode, whose
 * entries and map controls are checked. A back press must only warn, and an entry leads through
 * the terms to the full app, ending the restriction.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.basemode.BaseModeActivity;
import com.baidu.baidumaps.guide.TermsActivity;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.util.common.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base mode, reached on a fresh install by declining the terms twice: the reduced map with its entries, each of
 * which leads back to the terms and, once accepted, to the full app.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BaseModeTest {
    /**
     * View ids given as raw numbers and looked up with findViewById.
     */
    private static final int FULL_MAP_TOGGLE = 0x7f020970;
    private static final int ZOOM_IN = 0x7f021343;
    private static final int SCALE_TEXT = 0x7f020976;

    @Test
    public void declinedTermsOpenBaseModeWhoseEntriesLeadToTheFullApp() throws Exception {
        Activity terms = StartTest.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same dialog object receives both declines.
        AppHost.onMain(() -> dialog.findViewById(R.id.no).performClick());
        AppHost.onMain(() -> dialog.findViewById(R.id.no).performClick());
        Activity base = AppHost.follow(terms);
        assertTrue(base instanceof BaseModeActivity);
        assertTrue(CommonUtils.isRestricted());
        // Each entry must be a TextView that is shown, laid out with a non-zero width, and
        // carrying text. Any other view type fails on the cast.
        for (int entry : new int[]{R.id.base_model_scan_first, R.id.first_guide_rl, R.id.first_nearby_rl,
                R.id.first_discovery_rl, R.id.base_model_all_screen}) {
            TextView view = base.findViewById(entry);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getText().length() > 0);
        }

        // the full-map toggle brings up the zoom buttons; zooming changes the level and the scale follows it
        AppHost.onMain(() -> base.findViewById(FULL_MAP_TOGGLE).performClick());
        assertEquals(View.VISIBLE, base.findViewById(ZOOM_IN).getVisibility());
        float level = AppHost.onMain(() -> MapViewFactory.getInstance().getMapView().getZoomLevel());
        String scale = AppHost.onMain(() -> ((TextView) base.findViewById(SCALE_TEXT)).getText().toString());
        AppHost.onMain(() -> base.findViewById(ZOOM_IN).performClick());
        // A delta of 0 demands exactly one level more.
        assertEquals(level + 1, AppHost.onMain(() -> MapViewFactory.getInstance().getMapView().getZoomLevel()), 0f);
        // The scale text must differ after zooming, proving it follows the level.
        assertFalse(scale.equals(AppHost.onMain(() -> ((TextView) base.findViewById(SCALE_TEXT)).getText().toString())));

        // a first back only warns
        AppHost.onMain(() -> {
            base.onBackPressed();
            return null;
        });
        assertFalse(base.isFinishing());
        // The warning is the first toast this test's JVM has seen.
        assertEquals(1, ShadowToast.shownToastCount());

        // Tapping an entry finishes base mode; follow then reaches the terms again.
        AppHost.onMain(() -> base.findViewById(R.id.first_nearby_rl).performClick());
        assertTrue(base.isFinishing());
        Activity again = AppHost.follow(base);
        assertTrue(again instanceof TermsActivity);
        AppHost.onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick());
        assertTrue(AppHost.follow(again) instanceof MapsActivity);
        assertEquals(MainMapPage.class.getName(), StartTest.topPage());
        // the terms accepted, the app is no longer restricted
        assertFalse(CommonUtils.isRestricted());
    }
}
