/*
 * Checks the start from the launcher icon and how the home activity's page stack handles back,
 * zoom and activity results. Each test gets the home activity from AppHost, runs every view action
 * on the main thread through AppHost.onMain and reads the top page from the shared task manager.
 * launch and topPage are package helpers, and ScreenWalkTest also uses launch. Tests that push
 * pages pop them again at the end, because the task's history is shared with the next test.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.page.RouteInputPage;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The start as a user makes it: the launcher icon, the terms, the home map and its page stack. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartTest {

    /**
     * Builds the intent a launcher sends when the icon is tapped: ACTION_MAIN with
     * CATEGORY_LAUNCHER, aimed explicitly at WelcomeScreen.
     */
    static Activity launch() throws Exception {
        return AppHost.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.baidu.maps.caring", WelcomeScreen.class.getName()));
    }

    /**
     * Reads the page name of the latest record in the task manager, which is the page most
     * recently pushed.
     */
    static String topPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    /**
     * One click on navBtn pushes RouteHomePage, and a single back must pop it to MainMapPage.
     */
    @Test
    public void routeButtonThenBackReturnsToHomeMap() throws Exception {
        Activity home = AppHost.home();
        AppHost.onMain(() -> home.findViewById(R.id.navBtn).performClick());
        assertEquals(RouteHomePage.class.getName(), topPage());
        AppHost.onMain(() -> {
            home.onBackPressed();
            return null;
        });
        assertEquals(MainMapPage.class.getName(), topPage());
    }

    @Test
    public void backTwiceOnHomeMapExits() throws Exception {
        Activity home = AppHost.home();
        AppHost.onMain(() -> {
            home.onBackPressed();
            return null;
        });
        // The first back on the home map keeps the activity and shows exactly one toast; the
        // second, made straight after, finishes it.
        assertFalse(home.isFinishing());
        // Robolectric resets its toast record between tests, so 1 means the first back showed the
        // only toast.
        assertEquals(1, ShadowToast.shownToastCount());
        AppHost.onMain(() -> {
            home.onBackPressed();
            return null;
        });
        assertTrue(home.isFinishing());
    }

    /** The full-map toggle brings up the zoom buttons; each zoom changes the map level and the scale follows it. */
    @Test
    public void zoomButtonsChangeLevelAndScale() throws Exception {
        Activity home = AppHost.home();
        // The full-map toggle is clicked first because the zoom buttons are reached only after it.
        AppHost.onMain(() -> home.findViewById(R.id.show_map_action_layout).performClick());
        TextView scale = home.findViewById(R.id.scale_text);
        // Trace: from level L, one zoom out gives L - 1 and two zoom ins give L + 1, which the
        // assertion checks with no tolerance.
        float level = AppHost.onMain(() -> MapViewFactory.getInstance().getMapView().getZoomLevel());
        AppHost.onMain(() -> home.findViewById(R.id.zoom_out_btn).performClick());
        // The scale text is taken at L - 1 and must differ at L + 1.
        String out = AppHost.onMain(() -> scale.getText().toString());
        AppHost.onMain(() -> home.findViewById(R.id.zoom_in_btn).performClick());
        AppHost.onMain(() -> home.findViewById(R.id.zoom_in_btn).performClick());
        assertEquals(level + 1, AppHost.onMain(() -> MapViewFactory.getInstance().getMapView().getZoomLevel()), 0f);
        assertNotEquals(out, AppHost.onMain(() -> scale.getText().toString()));
    }

    /** A page covered by another is paused; back resumes it as navigated back, with what the top page passed. */
    @Test
    public void backResumesThePageBelow() throws Exception {
        BaseTask home = (BaseTask) AppHost.home();
        AppHost.onMain(() -> home.findViewById(R.id.navBtn).performClick());
        // The RouteHomePage that navBtn pushed is taken before RouteInputPage covers it.
        BasePage route = PageSteps.top(home);
        BasePage input = PageHost.open(home, RouteInputPage.class.getName(), new Bundle());
        assertTrue(AppHost.onMain(() -> input.isResumed() && !route.isResumed()));
        Bundle back = new Bundle();
        AppHost.onMain(() -> {
            // Bundle does not override equals, so the later assertEquals needs route to hold this
            // very instance.
            input.goBack(back);
            return null;
        });
        assertTrue(AppHost.onMain(() -> route.isResumed() && route.isNavigateBack()));
        assertEquals(back, route.getBackwardArguments());
        // the task's history outlives the test: leave the home map on top for the next one
        AppHost.onMain(home::goBack);
    }

    /** A page that takes the activity results it is handed. */
    public static class ResultPage extends BasePage {
        /**
         * Set only by onActivityResult; null until a result reaches this page.
         */
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = data;
        }
    }

    @Test
    public void activityResultGoesToTopPage() throws Exception {
        BaseTask home = (BaseTask) AppHost.home();
        // null arguments are enough; the page only has to be on top when the result arrives.
        ResultPage page = (ResultPage) PageHost.open(home, ResultPage.class.getName(), null);
        Intent data = new Intent();
        AppHost.onMain(() -> {
            // ResultPage ignores the request and result codes, so only the data is checked, by
            // identity, since Intent does not override equals.
            Shadows.shadowOf(home).callOnActivityResult(7, Activity.RESULT_OK, data);
            return null;
        });
        assertEquals(data, page.result);
        // Pops ResultPage so the home map is on top for the next test.
        AppHost.onMain(home::goBack);
    }
}
