package com.baidu.baidunavis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.basestruct.Point;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mapcontrol.RouteSearchManager;

/**
 * The host's part of the car tests: starts the app to its map page as a user does, plans a car route from the
 * route page's car tab, and reads what the pages show.
 */
public final class CarHost {
    /** Start and end of the test route (Mercator metres): Tian'anmen to Wangfujing, about 1.5 km east. */
    public static final Point START = new Point(12958023, 4853613), END = new Point(12959492, 4853482);

    private CarHost() {
    }

    public static Activity startMaps() throws Exception {
        // Robolectric restarts the clock for each test while statics live on: forget an earlier test's last click.
        java.lang.reflect.Field lastClick = com.baidu.navisdk.ui.util.FastClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return AppHost.home();
    }

    /** Opens the route page with the given start and end, as chosen on its input page, and plans by car. */
    public static void planByCar(Activity maps, String from, Point start, String to, Point end) throws Exception {
        AppHost.onMain(() -> {
            CommonSearchParam param = new CommonSearchParam();
            param.mStartNode = node(from, start);
            param.mEndNode = node(to, end);
            RouteSearchManager.getInstance().replaceParamQuiet(param);
            TaskManagerFactory.getTaskManager().navigateTo(maps, RouteHomePage.class.getName(), null);
            return null;
        });
        click(maps, com.baidu.maps.caring.R.id.car_tab);
        click(maps, com.baidu.maps.caring.R.id.route_home_search_btn);
        settle();
    }

    private static CommonSearchNode node(String name, Point pt) {
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = name;
        node.pt = pt;
        node.type = 1;
        return node;
    }

    public static void click(Activity activity, int id) throws Exception {
        AppHost.onMain(() -> topView(activity).findViewById(id).performClick());
    }

    /** Taps the shown text (its nearest clickable view) on the top page. */
    public static void clickText(Activity activity, String text) throws Exception {
        clickText(topView(activity), text);
    }

    /** Taps the shown text (its nearest clickable view) under the view. */
    public static void clickText(View root, String text) throws Exception {
        View view = find(root, text);
        AppHost.onMain(() -> {
            View v = view;
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v.performClick();
        });
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets posted work, worker threads and the engine's timers run. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AppHost.idle();
        }
    }

    /** Lets the given seconds of driving pass (the engine reports a position each second). */
    public static void drive(int seconds) throws Exception {
        for (int i = 0; i < seconds; i++) {
            AppHost.onMain(() -> {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return null;
            });
        }
        settle();
    }

    public static View topView(Activity activity) throws Exception {
        return AppHost.onMain(() -> ((BasePage) ((BaseTask) activity).getPageStack().peek()).getView());
    }

    public static String topPage() {
        HistoryRecord top = TaskManagerFactory.getTaskManager().getLatestRecord();
        return top == null ? null : top.pageName;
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
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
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
