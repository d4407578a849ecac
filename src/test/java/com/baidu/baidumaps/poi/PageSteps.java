/*
 * Shared steps for starting the home map with a location, reading the page on top and acting on
 * its views. Every view access runs on the main thread through AppHost.onMain. The waits poll with
 * Thread.sleep, and all but tap call AppHost.idle so posted work runs between checks. The activity
 * passed in must be a Task, since the page stack is read from it. find and collect walk only
 * visible views, depth first. The waits return the last value seen rather than failing, so the
 * caller's assertion decides.
 */
package com.baidu.baidumaps.poi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.Task;
import com.baidu.mapframework.common.config.GlobalConfig;

/** A user's steps on the pages: the home map with a location fix (terms accepted earlier), taps and typing. */
public final class PageSteps {
    private PageSteps() {
    }

    /** The home map, the device placed near Tiananmen in Beijing. */
    public static Activity home() throws Exception {
        // Longitude first, as home(longitude, latitude) takes it.
        return home(116.3912, 39.9067);
    }

    /** The home map, the device's first fix at the given point. */
    public static Activity home(double longitude, double latitude) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the start, so the app can receive the fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost.onMain(() -> {
            // Marking the terms shown and not the first launch lets the launcher start reach the
            // home map instead of the terms.
            GlobalConfig.getInstance().setServiceTermsShwon(true);
            GlobalConfig.getInstance().setAppFirstLaunch(false);
            return null;
        });
        Activity home = AppHost.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.baidu.maps.caring", WelcomeScreen.class.getName()));
        // The fix is simulated once the app has started, so the running app receives it.
        fix(longitude, latitude);
        return home;
    }

    /** A GPS fix at the given point (WGS-84, as the device reports it). */
    public static void fix(double longitude, double latitude) throws Exception {
        AppHost.onMain(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLongitude(longitude);
            fix.setLatitude(latitude);
            // An accuracy of 10 m and the current time are set along with the point.
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            // The shadow LocationManager hands the fix on as a GPS location.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
            return null;
        });
    }

    public static BasePage top(Activity activity) throws Exception {
        // null when the stack is empty; peek gives the top page without removing it.
        return AppHost.onMain(() -> ((Task) activity).getPageStack().isEmpty() ? null
                : (BasePage) ((Task) activity).getPageStack().peek());
    }

    public static void click(Activity activity, int id) throws Exception {
        AppHost.onMain(() -> activity.findViewById(id).performClick());
    }

    /**
     * Taps the shown text (not a field's) on the page on top, once it shows (ten seconds at most, as a user waits
     * for an answer): the view that answers, the text or the row holding it.
     */
    public static void tap(Activity activity, String text) throws Exception {
        // Up to 100 polls 100 ms apart, about ten seconds, with no AppHost.idle between them.
        for (int i = 0; i < 100 && AppHost.onMain(() -> find(((BasePage) ((Task) activity).getPageStack().peek()).getView(), text)) == null; i++) {
            Thread.sleep(100);
        }
        // If the text never showed, tap(View, String) raises its AssertionError.
        tap(top(activity).getView(), text);
    }

    /** Taps the shown text (not a field's) under the view, a dialog's say: the text or the row holding it. */
    public static void tap(View root, String text) throws Exception {
        AppHost.onMain(() -> {
            View v = find(root, text);
            // Climbs from the matched text to its first clickable ancestor. Example: a plain
            // TextView inside a clickable row makes the row take the click.
            while (v != null && !v.isClickable()) {
                v = (View) v.getParent();
            }
            if (v == null) {
                throw new AssertionError("no \"" + text + "\" to tap");
            }
            return v.performClick();
        });
    }

    public static void type(Activity activity, int id, String text) throws Exception {
        AppHost.onMain(() -> {
            ((TextView) activity.findViewById(id)).setText(text);
            return null;
        });
        AppHost.idle();
    }

    public static void enter(Activity activity, int id) throws Exception {
        // Only the ENTER key down is sent; no key up follows.
        AppHost.onMain(() -> activity.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        AppHost.idle();
    }

    /** The texts shown on the page on top, in order (none while no page is open). */
    public static String texts(Activity activity) throws Exception {
        return AppHost.onMain(() -> {
            StringBuilder out = new StringBuilder();
            // Only the top page's own view tree is read, so dialogs and the windows of other pages
            // are left out.
            if (!((Task) activity).getPageStack().isEmpty()) {
                collect(((BasePage) ((Task) activity).getPageStack().peek()).getView(), out);
            }
            return out.toString();
        });
    }

    /** The texts on the page on top once they hold the given text, as a user waits for an answer (a few seconds at most). */
    public static String waitForText(Activity activity, String text) throws Exception {
        // One check comes before any sleep, so a text already shown returns at once. Otherwise
        // there are up to 100 polls 100 ms apart.
        String shown = texts(activity);
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(100);
            AppHost.idle();
            shown = texts(activity);
        }
        return shown;
    }

    /** The page on top once it is of the given class, as a user waits for the answer that opens it. */
    public static BasePage waitForPage(Activity activity, Class<?> page) throws Exception {
        BasePage shown = top(activity);
        // Up to 50 polls 100 ms apart, about five seconds; the class must match exactly, and a
        // subclass does not count.
        for (int i = 0; i < 50 && (shown == null || shown.getClass() != page); i++) {
            Thread.sleep(100);
            AppHost.idle();
            shown = top(activity);
        }
        return shown;
    }

    public static View find(View v, String text) {
        // An invisible or gone view ends the search for itself and all its children.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditText is a TextView too, so it is excluded to skip typed field text; the match is
        // exact and covers the whole text.
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Children are searched in order, depth first, and the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each nonempty text goes on its own line, fields included, in depth-first order; a title
        // A above a row B gives "A\nB\n".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
