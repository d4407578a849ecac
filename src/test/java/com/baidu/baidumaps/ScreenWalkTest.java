/*
 * Walks the app by simulated touch from the launcher icon through the terms dialog to the home
 * map, then through the route, search, user centre, settings, common-address and siriButton
 * screens, checking after each step which page is on top. Every control is reached through touch.
 * It finds the view by id, checks that the view is shown with a size and that its centre lies
 * inside the window, and sends a down event at that centre that must press the view. It then
 * cancels the gesture and clicks the view directly. The steps share one home activity in a fixed
 * order, so each section starts from the page the one before it left on top.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.guide.TermsActivity;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.setting.SettingsPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.baidumaps.ugc.usercenter.UserCenterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ways in from the start on a phone of 360 by 740 dp, by touch: each control on the way has a size, lies on the
 * screen and takes a touch at its centre (nothing lies over it), which then clicks it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void controlsOnTheWayInShowAndTakeATouch() throws Exception {
        // StartTest.launch sends the launcher intent, and here the first activity must be
        // TermsActivity.
        Activity terms = StartTest.launch();
        assertTrue(terms instanceof TermsActivity);
        // The terms come up as a dialog, so the yes button is looked up under the dialog's own
        // decor view, not the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        touch(dialog.getWindow().getDecorView(), R.id.yes);
        // AppHost.follow and LaunchApp.allow carry the app from the terms activity to the home
        // activity; every later touch goes through that activity's decor view.
        Activity home = LaunchApp.allow(AppHost.follow(terms));
        // Granted before any touch, so no later step meets a missing RECORD_AUDIO permission.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View window = home.getWindow().getDecorView();
        assertEquals(MainMapPage.class.getName(), AppHost.topPage());
        // Neither home-map control may change the top page, since the next section expects navBtn
        // to open RouteHomePage from the home map.
        touch(window, R.id.location_frame, R.id.traffic_btn);

        touch(window, R.id.navBtn);
        assertEquals(RouteHomePage.class.getName(), AppHost.topPage());
        // route_home_back comes last, leaving the route page so that search_box can be found and
        // touched in the home window next.
        touch(window, R.id.car_tab, R.id.foot_tab, R.id.bus_tab, R.id.route_home_search_btn, R.id.route_home_back);

        touch(window, R.id.search_box);
        assertEquals(PoiSearchPage.class.getName(), AppHost.topPage());
        touch(window, R.id.poi_search_editor, R.id.poi_search_back);

        // left_drawer opens the user centre; setting then opens SettingsPage, back(home) leaves
        // it, and R.id.back leaves the user centre.
        touch(window, R.id.left_drawer);
        assertEquals(UserCenterPage.class.getName(), AppHost.topPage());
        touch(window, R.id.setting);
        assertEquals(SettingsPage.class.getName(), AppHost.topPage());
        back(home);
        touch(window, R.id.back);

        touch(window, R.id.go_home);
        assertEquals(CommonAddrListPage.class.getName(), AppHost.topPage());
        back(home);

        // siriButton opens what tv_head and close_btn belong to; the final assertion proves the
        // walk ends back on the home map.
        touch(window, R.id.siriButton);
        touch(window, R.id.tv_head, R.id.close_btn);
        assertEquals(MainMapPage.class.getName(), AppHost.topPage());
    }

    /** Each view in turn, as a finger touches its centre: it has a size, lies on the screen and is the one pressed. */
    private static void touch(View window, int... ids) throws Exception {
        // Ids are handled one after another, each fully clicked before the next is looked up, so
        // an id may belong to a view that an earlier click brought up.
        for (int id : ids) {
            View view = AppHost.onMain(() -> window.findViewById(id));
            // The resource entry name labels every assertion message for this view.
            String name = view.getResources().getResourceEntryName(id);
            float[] centre = AppHost.onMain(() -> {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // isShown needs the view and all its ancestors visible; a zero width or height
                // means it was never laid out at a size.
                assertTrue(name + " has no size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
                // Example: a view at {20, 100} that is 80 wide and 40 high gives the centre (60,
                // 120).
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                // getLocationInWindow is relative to the window, so the centre is checked against
                // the decor view's own width and height.
                assertTrue(name + " is off the screen", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
                return new float[] {x, y};
            });
            // One timestamp serves as the down time of both events in the gesture.
            long now = SystemClock.uptimeMillis();
            // The down event is dispatched from the decor view through the whole hierarchy, so a
            // view lying over the target would take it instead.
            AppHost.onMain(() -> window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0)));
            // The press must show on the target itself, proving the down event reached it.
            assertTrue(name + " is not reached by a touch", AppHost.onMain(view::isPressed));
            // the finger lifts: the press ends and the view is clicked there and then (a posted click would run inside
            // the host's idling, where the app's crash handler starts its own message loop)
            AppHost.onMain(() -> window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, centre[0], centre[1], 0)));
            AppHost.onMain(view::performClick);
        }
    }

    /**
     * The null return fits the value-returning form of AppHost.onMain, so onBackPressed runs on
     * the main thread.
     */
    private static void back(Activity activity) throws Exception {
        AppHost.onMain(() -> {
            activity.onBackPressed();
            return null;
        });
    }
}
