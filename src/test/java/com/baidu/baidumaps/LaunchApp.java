package com.baidu.baidumaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test (Surefire's default includes skip the name): the host's part of starting the app. It starts the
 * launcher activity as a fresh install, accepts the terms as a user would, then starts it again as a later
 * launch; with -Dlaunch.link=URL it opens that link instead, as a user opening a link does. For each screen it
 * prints the activity, the page on top and the visible texts, and saves a PNG under target/launch/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String link = System.getProperty("launch.link", "");
        if (!link.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            show("link", follow(Robolectric.buildActivity(MapsActivity.class, view).setup().get()));
            return;
        }
        Activity first = show("fresh-install", follow(Robolectric.buildActivity(WelcomeScreen.class).setup().get()));
        Dialog terms = ShadowDialog.getLatestDialog();
        View yes = terms == null ? null : terms.findViewById(com.baidu.BaiduMap.R.id.yes);
        if (yes != null) {
            yes.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            show("terms-accepted", follow(first));
        }
        show("later-launch", follow(Robolectric.buildActivity(WelcomeScreen.class).setup().get()));
    }

    /** Starts, in turn, each activity that the given one starts, as the system would; returns the last. */
    private static Activity follow(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static Activity show(String step, Activity activity) throws Exception {
        HistoryRecord top = TaskManagerFactory.getTaskManager().getLatestRecord();
        System.out.println("== " + step + ": " + activity.getClass().getName()
                + (top != null && top.pageName != null ? ", page " + top.pageName : ""));
        View root = activity.getWindow().getDecorView();
        texts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launch/" + step + ".png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + png.getAbsolutePath());
        }
        return activity;
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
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
        org.junit.runner.Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
