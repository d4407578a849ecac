/*
 * A process-wide singleton that, once the interval since the stored time has passed, starts device
 * reporting through RemoteConfigLoader and DeviceReporter. getInstance must run first: the
 * constructor sets the static application context and the preference store that uploadIfNeeded
 * reads. When the config cannot be applied at once, a background task retries it and starts
 * reporting after a success. A separate static volatile flag, written through setEnabled or
 * FdmController, is exposed by isEnabled. Exceptions on these paths are swallowed.
 */
package map.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;

import app.prefs3.SharedPrefsStore;
import device.report.DeviceReporter;
import com.baidu.platform.comapi.util.NetworkUtil;
import riskcontrol.RemoteConfigLoader;
import tasks.BackgroundTask;
import tasks.TaskExecutor;

public class FdmManager {
    private static final String TAG = "FDM : ";

    /**
     * Static and set by the constructor, so getAppContext and getContext return null until
     * getInstance has succeeded once.
     */
    private static Context appContext;
    @SuppressLint("StaticFieldLeak")
    private static volatile FdmManager instance;
    private final SharedPrefsStore prefsStore;
    private static volatile boolean enabled = false;

    /**
     * If more than 15 days (1,296,000,000 ms) have passed since the time stored under
     * "re_stc_fin_t" and a network connection is available, applies the remote config
     * and starts reporting; when the config is not ready, retries up to 3 times in the background.
     */
    public void uploadIfNeeded() {
        try {
            // With no stored value the default 0 is used, so the elapsed-time check below passes
            // on first use.
            long lastUpload = prefsStore.cfgPrefs.getLong("re_stc_fin_t", 0L);
            long now = System.currentTimeMillis();

            if (now - lastUpload > 1_296_000_000L) {
                Context ctx = appContext;
                boolean hasNetwork = false;
                try {
                    // Any failure while querying the network counts as no connection, and the
                    // method then returns without doing anything.
                    NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(ctx);
                    if (networkInfo != null) {
                        hasNetwork = networkInfo.isConnected();
                    }
                } catch (Throwable t) {
                    hasNetwork = false;
                }

                if (!hasNetwork) {
                    return;
                }

                boolean configApplied = RemoteConfigLoader.getInstance(appContext).applyConfig();

                if (configApplied) {
                    // Config is available immediately, start reporting now
                    DeviceReporter.getInstance(appContext).startReporting();
                } else {
                    // Config not ready yet, retry asynchronously up to 3 times
                    TaskExecutor.getInstance().executor.execute(new BackgroundTask() {
                        @Override
                        public void execute() {
                            try {
                                boolean success = false;
                                int retries = 0;
                                // At most three attempts. Each attempt waits 3000 ms first, so the
                                // last one runs about 9 seconds after the task starts.
                                while (!success && retries < 3) {
                                    try {
                                        // An interrupt only shortens the wait. Thread.sleep clears
                                        // the interrupt flag when it throws, so the loop carries
                                        // on with its next attempt.
                                        Thread.sleep(3000L);
                                    } catch (InterruptedException e) {
                                        // interrupted, ignore
                                    }
                                    retries++;
                                    success = RemoteConfigLoader.getInstance(getAppContext()).applyConfig();
                                }
                                if (success) {
                                    DeviceReporter.getInstance(getAppContext()).startReporting();
                                }
                            } catch (Throwable t) {
                                // silently ignored
                            }
                        }
                    });
                }
            }
        } catch (Throwable t) {
            // silently ignored
        }
    }

    private FdmManager(Context context) {
        // The application context is kept instead of the caller's context, so a short-lived
        // component such as an Activity is not held by the static field.
        appContext = context.getApplicationContext();
        this.prefsStore = new SharedPrefsStore(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static FdmManager getInstance(Context context) {
        try {
            // Double-checked locking on a volatile field, so only one instance is created even
            // with concurrent first calls. Contexts passed in later calls are ignored.
            if (instance == null) {
                synchronized (FdmManager.class) {
                    if (instance == null) {
                        instance = new FdmManager(context);
                    }
                }
            }
        } catch (Throwable t) {
            // silently ignored
        }
        // Returns null if the constructor threw, so callers must handle null.
        return instance;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        FdmManager.enabled = enabled;
    }
}
