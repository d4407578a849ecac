/*
 * Puts crash reporting in front of whatever default uncaught-exception handler the process already
 * had.
 */
package crash;

import android.app.Application;

import com.baidu.baidumaps.common.crash.CrashReporter;

/**
 * Reports every uncaught exception before the handler installed earlier deals with it.
 */
public class CrashMonitor {

    public static void install(Application application) {
        // The old handler is read before it is replaced so it can still run after reporting.
        // Installing twice reports each crash twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                CrashReporter.report(e);
                // With no earlier handler, the crash is only reported.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
