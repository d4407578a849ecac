/*
 * Drives the app from the test thread with Robolectric. onMain runs a step on the main looper's
 * thread, then idle advances that looper's clock. start builds an activity and follow chases every
 * activity it launches in turn, while home adds a fresh install's terms acceptance. Tests route
 * each UI touch through onMain, so a view is never touched off the main thread.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.guide.TermsActivity;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The host's part for tests run in LooperMode INSTRUMENTATION_TEST: the main looper runs on its own thread, as on a
 * device (the app's crash handler loops it from inside a message), so each step is handed to it and the test
 * thread waits until it is idle.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Runs the step on the main thread and returns its result; what it throws is thrown here. */
    public static <T> T onMain(Callable<T> step) throws Exception {
        // Slot 0 holds the result and slot 1 what was thrown; an array is used because the lambda
        // cannot assign locals.
        Object[] result = new Object[2];
        // runOnMainSync blocks until the step has run on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                result[0] = step.call();
            } catch (Throwable t) {
                // Catching Throwable keeps a failure off the main looper, where it would end the
                // loop instead of reaching the test.
                result[1] = t;
            }
        });
        // Idling after the step lets messages the step posted run before control returns.
        idle();
        // Exceptions are rethrown as they are. Errors and other throwables are wrapped in
        // AssertionError, so the test still fails.
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        }
        if (result[1] != null) {
            throw new AssertionError(result[1]);
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Lets a second pass, as a user waits between steps, and runs what falls due. */
    public static void idle() {
        // Advances the looper clock by one second and runs every message due within it, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The app from its launcher icon, as a user starts it: on a fresh install the terms are accepted on the way. */
    public static Activity home() throws Exception {
        Activity activity = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.baidu.maps.caring", WelcomeScreen.class.getName()));
        // A fresh install lands on TermsActivity first. Tapping yes there starts the next
        // activity, which follow picks up.
        if (activity instanceof TermsActivity) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            onMain(() -> dialog.findViewById(R.id.yes).performClick());
            activity = follow(activity);
        }
        return activity;
    }

    /** The name of the page on top of the app's page history, if any. */
    public static String topPage() {
        // Returns null when the page history is empty.
        HistoryRecord top = TaskManagerFactory.getTaskManager().getLatestRecord();
        return top == null ? null : top.pageName;
    }

    /** Starts the activity for the intent as the system would, then each one that it starts in turn; the last. */
    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component, since its class name is loaded here. setup takes the
        // activity through create, start and resume.
        Activity activity = onMain(() -> Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
        return follow(activity);
    }

    /** Starts, in turn, each activity that the given one has started; returns the last. */
    public static Activity follow(Activity activity) throws Exception {
        // getNextStartedActivity consumes the intent, so each started activity is followed once.
        // The recursion stops at an activity that starts nothing, or at an intent with no
        // component.
        Intent next = onMain(() -> shadowOf(activity).getNextStartedActivity());
        return next == null || next.getComponent() == null ? activity : start(next);
    }
}
