/*
 * Posts tasks to a Handler on the main looper, where they run in the order they were posted.
 */
package runner;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs module lifecycle steps one after another on the main thread, each in its own message, so
 * a slow step does not hold up the caller.
 */
public class TaskRunner {

    private static Handler handler;

    public static void init() {
        // Must run before run; until then handler is null and run throws NullPointerException.
        handler = new Handler(Looper.getMainLooper());
    }

    public static void run(Runnable task) {
        handler.post(task);
    }
}
