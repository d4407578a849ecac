/*
 * Test helpers shared by the car tests. A test starts with startMaps, plans with planByCar, and
 * may then enter guidance with startGuide and feed GPS fixes along the selected route through
 * drive, which hands route's points to WalkHost. View work always runs on the main thread through
 * AppHost.onMain. settle, called after each step that moves pages, lets posted work and worker
 * threads catch up. route reads the plan kept by CarDataStore, so it needs a planned route first.
 */
package com.baidu.baidunavis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidunavis.page.BNRouteGuideFragment;
import com.baidu.baidunavis.page.CarRouteResultPage;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.PageHost;
import com.baidu.maps.caring.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.walknavi.WalkHost;

import app.format.CarDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the car tests: starts the app to its map page as a user does, plans a car route through the
 * search, "Go there" and the route page's car tab, and reads what the pages show.
 */
public final class CarHost {
    /** The POI search's result list and the detail page's "Go there". */
    private static final int RESULT_LIST = 0x7f020c34, GO_THERE = 0x7f020c1b;

    /**
     * Only static helpers, so no instances.
     */
    private CarHost() {
    }

    /** The home map with a location fix near Tian'anmen, as {@link PageSteps#home()} gives it. */
    public static Activity startMaps() throws Exception {
        // Robolectric restarts the clock for each test while statics live on: forget an earlier test's last click.
        java.lang.reflect.Field lastClick = com.baidu.navisdk.ui.util.FastClickUtil.class.getDeclaredField("lastClickTime");
        // A null target works because lastClickTime is static; setting it to 0 lets the first
        // click of this test through even though the restarted clock is below the stored time.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        return PageSteps.home();
    }

    /**
     * As a user plans a drive from the home map: searches the words in the search box, opens the first result, taps
     * "Go there" (from my location), then the route page's car tab and its search button.
     */
    public static void planByCar(Activity maps, String words) throws Exception {
        PageSteps.click(maps, R.id.search_box);
        PageSteps.type(maps, R.id.poi_search_editor, words);
        PageSteps.enter(maps, R.id.poi_search_editor);
        PageSteps.waitForPage(maps, PoiListPage.class);
        // Row 0 is the first search result; views are touched only inside onMain, on the main
        // thread.
        AppHost.onMain(() -> ((ViewGroup) maps.findViewById(RESULT_LIST)).getChildAt(0).performClick());
        PageSteps.click(maps, GO_THERE);
        PageSteps.click(maps, R.id.car_tab);
        PageSteps.click(maps, R.id.route_home_search_btn);
        // Polling the top page's class name ends as soon as the route result page is shown.
        PageHost.await(() -> CarRouteResultPage.class.getName().equals(AppHost.topPage()));
        settle();
    }

    /** From the car route result: taps the first route's start button. */
    public static void startGuide(Activity maps) throws Exception {
        // This is the navisdk id, looked up under the top page's view.
        click(maps, com.baidu.navisdk.R.id.btn_route_select);
        PageHost.await(() -> BNRouteGuideFragment.class.getName().equals(AppHost.topPage()));
        settle();
    }

    public static void click(Activity activity, int id) throws Exception {
        // Looking up under the top page's view keeps a same-id view of a page beneath from being
        // hit.
        AppHost.onMain(() -> topView(activity).findViewById(id).performClick());
    }

    /** A finger's touch (down, then up) at the centre of the shown text, sent to the window, not to the view. */
    public static void touch(Activity activity, String text) throws Exception {
        View root = topView(activity);
        AppHost.onMain(() -> {
            View v = PageSteps.find(root, text);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Centre in window coordinates: a view at (100, 200) sized 60×40 gives (130, 220).
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            // Dispatching to the decor view sends the touch through the window's normal routing,
            // so whatever lies over the text receives it as on a device.
            View window = activity.getWindow().getDecorView();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // The up comes 50 ms after the down, a short tap; this last dispatch's result is what
            // onMain returns.
            return window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        });
        settle();
    }

    /** Lets posted work, worker threads and the engine's timers run. */
    public static void settle() throws Exception {
        // Ten rounds of 100 ms sleep and idle take about a second: threads get time to post
        // results, and the next idle runs them.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
    }

    /** Drives the selected route from fraction from to fraction to of its length: GPS fixes along it, as WalkHost walks. */
    public static void drive(double from, double to) throws Exception {
        WalkHost.walk(route(), from, to);
    }

    /** The selected route's points (BD09 Mercator): its legs' steps' paths, as the plan gives them. */
    public static List<Point> route() {
        Cars.Content content = CarDataStore.getCars().getContent();
        List<Point> points = new ArrayList<>();
        // Only the route BNRoutePlaner has selected is read; its legs point into the content's
        // shared steps list.
        for (Cars.Content.Routes.Legs leg : content.getRoutes(BNRoutePlaner.getInstance().getSelectRouteIndex()).getLegsList()) {
            for (Cars.Content.Routes.Legs.Stepis is : leg.getStepisList()) {
                // Each Stepis names a range of steps from getS() for getN() steps: S=4 and N=3
                // read steps 4, 5 and 6.
                for (int k = is.getS(); k < is.getS() + is.getN(); k++) {
                    // spath holds x and y alternately; i + 1 < count reads whole pairs only,
                    // dropping an odd trailing value.
                    for (int i = 0; i + 1 < content.getSteps(k).getSpathCount(); i += 2) {
                        points.add(new Point(content.getSteps(k).getSpath(i), content.getSteps(k).getSpath(i + 1)));
                    }
                }
            }
        }
        return points;
    }

    /** Lets the given seconds pass on the main looper's clock. */
    public static void pass(int seconds) throws Exception {
        // One iteration per second, each advancing the main looper's clock by 1 s and running the
        // delayed work that comes due.
        for (int i = 0; i < seconds; i++) {
            AppHost.onMain(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                // onMain takes a value-returning block, hence the null.
                return null;
            });
        }
        // Work that the timers handed to other threads is let through afterwards.
        settle();
    }

    public static View topView(Activity activity) throws Exception {
        // The top page's own view, so lookups stay inside that page.
        return PageSteps.top(activity).getView();
    }

    /** The visible texts under the view, in layout order. */
    public static List<String> texts(View root) throws Exception {
        return AppHost.onMain(() -> {
            List<String> out = new ArrayList<>();
            collect(root, out);
            return out;
        });
    }

    private static void collect(View v, List<String> out) {
        // Visibility is checked before descending, so an invisible or gone view and all its
        // children are skipped; a null child is allowed.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so indexes such as get(1) in the tests count only texts that
        // show.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
