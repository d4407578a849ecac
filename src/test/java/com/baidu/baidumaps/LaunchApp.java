/*
 * A JUnit entry point run by hand, not a check. It launches the app as a fresh install, accepts
 * the terms when shown, then launches again, or opens a link given by property. After each start,
 * show answers any permission request and gives a GPS fix, then print writes the screen's texts, a
 * new toast, any open dialog and PNG screenshots. Native graphics mode makes the drawn screenshots
 * hold real pixels.
 */
package com.baidu.baidumaps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test (Surefire's default includes skip the name): the host's part of starting the app. It starts the
 * launcher activity as a fresh install, accepts the terms as a user would, then starts it again as a later
 * launch (with -Dlaunch.link=URL, opening that link instead, as a user opening a link does). For each screen it
 * prints the activity, the page on top, the visible texts and a new toast, and saves a PNG under target/launch/. The phone has a
 * position: after each start the app gets a GPS fix there (-Dlaunch.position=lng,lat, WGS-84; near Tiananmen unless given).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LaunchApp {
    /**
     * Package of the launcher intent and of the link intent.
     */
    private static final String PACKAGE = "com.baidu.maps.caring";
    /** Toasts shown by the last print, which printed the latest of them. */
    private static int toasts;


    @Test
    public void launch() throws Exception {
        // the road-event report server's stand-in, on this machine; its address is the setting the report client reads
        System.setProperty("ugc.server", com.baidu.ugcserver.UgcReportServer.start());
        // The same intent serves both the fresh and the later launch.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PACKAGE, WelcomeScreen.class.getName());
        Activity first = show("fresh-install", AppHost.start(launcher));
        Dialog terms = ShadowDialog.getLatestDialog();
        // With no dialog or no yes view, acceptance is skipped and the run goes on to the later
        // launch.
        View yes = terms == null ? null : terms.findViewById(com.baidu.BaiduMap.R.id.yes);
        if (yes != null) {
            AppHost.onMain(yes::performClick);
            show("terms-accepted", AppHost.follow(first));
        }
        // The default is empty, so no property means a plain later launch.
        String link = System.getProperty("launch.link", "");
        if (link.isEmpty()) {
            show("later-launch", AppHost.start(launcher));
        } else {
            // The link is opened in MapsActivity explicitly. Its permission request is answered
            // and a fix given before waiting.
            Activity shown = locate(allow(AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .setClassName(PACKAGE, MapsActivity.class.getName()))));
            // a route link's page searches first: its plans show their distance
            com.baidu.baidumaps.poi.PageSteps.waitForText(shown, "公里");
            // Printing runs on the main thread, since it reads views.
            AppHost.onMain(() -> print("link", shown));
        }
    }

    /**
     * Permission and location first, then print on the main thread; returns the activity for
     * follow-up steps.
     */
    private static Activity show(String step, Activity activity) throws Exception {
        locate(allow(activity));
        return AppHost.onMain(() -> print(step, activity));
    }

    /** Gives the app a GPS fix at the phone's position, as the device's location does. */
    private static Activity locate(Activity activity) throws Exception {
        // The property is "lng,lat". Fewer than two parts throw ArrayIndexOutOfBoundsException,
        // and a non-number throws NumberFormatException.
        String[] at = System.getProperty("launch.position", "116.3975,39.9087").split(",");
        com.baidu.baidumaps.poi.PageSteps.fix(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
        return activity;
    }

    /** Answers the activity's permission request, if any, as a user allowing it in the system dialog. */
    static Activity allow(Activity activity) throws Exception {
        // Null when the activity asked for nothing, and the activity is then returned untouched.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            // Granting in the shadow application makes later permission checks pass as well.
            Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // permission reads as allowed.
            int[] granted = new int[asked.requestedPermissions.length];
            AppHost.onMain(() -> {
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                return null;
            });
        }
        return activity;
    }

    private static Activity print(String step, Activity activity) throws Exception {
        // Header such as "== later-launch: <class>, page <name>"; the page part appears only when
        // a record with a name exists.
        HistoryRecord top = TaskManagerFactory.getTaskManager().getLatestRecord();
        System.out.println("== " + step + ": " + activity.getClass().getName()
                + (top != null && top.pageName != null ? ", page " + top.pageName : ""));
        View root = activity.getWindow().getDecorView();
        texts(root);
        // Comparing with the static counter prints each toast once. If several appeared since the
        // last print, only the latest is shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        png(root, step);
        // The latest dialog may be an earlier one already dismissed, so only a showing dialog is
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView());
            png(dialog.getWindow().getDecorView(), step + "-dialog");
        }
        return activity;
    }

    private static void png(View view, String name) throws Exception {
        // Views not yet laid out have zero size and are skipped, since a bitmap cannot have a zero
        // dimension.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the same step name overwrites the
            // earlier file.
            File png = new File("target/launch/" + name + ".png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument makes no difference.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + png.getAbsolutePath());
        }
    }

    private static void texts(View v) {
        // A view that is not VISIBLE prunes its whole subtree, because children are only reached
        // through this recursion.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** For exec:java. Robolectric leaves non-daemon threads behind, which exec:java would wait for: exit. */
    public static void main(String[] args) {
        // Runs this class through JUnit directly rather than a build plugin's test phase.
        org.junit.runner.Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exit status 0 on success and 1 on any failure; exiting also ends the leftover threads.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
