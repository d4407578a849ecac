/*
 * Passes a crash and its context on to CrashReporter.
 */
package support;

import android.content.Context;

import com.baidu.baidumaps.common.crash.CrashReporter;

/**
 * Records a crash of the base-mode app.
 */
public class CrashRecorder {

    public static void record(Context context, Throwable e) {
        CrashReporter.report(context, e);
    }
}
