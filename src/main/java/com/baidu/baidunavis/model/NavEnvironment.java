/*
 * Keeps process-wide navigation state in one lazily created instance, together with static flags
 * shared by all callers. initNavi registers an activity provider that resolves back through this
 * instance. It then starts screen metrics and settings with the given activity. Activity and
 * context lookups prefer the activity held by NaviSdkFacade and fall back to the stored fields
 * only when it has none. isNeonCpu reads the CPU description once and caches the answer in
 * neonSupport for later calls.
 */
package com.baidu.baidunavis.model;

import android.app.Activity;
import android.content.Context;

import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.ScreenMetrics;

import java.io.IOException;
import java.io.RandomAccessFile;

public class NavEnvironment {
    private RoutePlanNode routePlanNode = new RoutePlanNode();
    public static boolean isNaviRunning = false;
    public static final int DEFAULT_ID = 969;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    // Cached NEON check: -1 = not checked yet, 0 = unsupported, 1 = supported
    public static int neonSupport = -1;
    public static boolean isDebugMode = false;
    public static int locationMode = -1;
    public long routeStartTime = -1L;
    public long routeEndTime = -1L;
    public long navStartTime = -1L;
    public long navEndTime = -1L;
    public long pauseTime = -1L;
    public boolean isFirstRun = true;
    public boolean isRouteSaved = false;
    public boolean isMapLoaded = false;
    public static long lastStartTime = 0L;
    public static long lastEndTime = 0L;
    private Context appContext;
    private Activity activity;
    private static NavEnvironment instance;
    public static final String TASK_NAVI_BACK_KEY = "task_navi_back";

    private NavEnvironment() {
    }

    /**
     * The instance is created on the first call and the same object is returned on every later
     * call.
     */
    public static NavEnvironment getInstance() {
        if (instance == null) {
            instance = new NavEnvironment();
        }

        return instance;
    }

    /**
     * Any Throwable raised while wiring the provider or initialising metrics and settings is
     * caught and reported as false, so callers get a flag rather than an exception.
     */
    private boolean initSdk(Activity activity) {
        try {
            // The provider calls getInstance each time it is asked, so it always reflects the
            // facade's current activity instead of one captured at registration.
            FrameworkContext.getInstance().setActivityProvider(new FrameworkContext.ActivityProvider() {
                @Override
                public Activity getActivity() {
                    return NavEnvironment.getInstance().getTopActivity();
                }

                @Override
                public Activity getCurrentActivity() {
                    return NavEnvironment.getInstance().getCurrentActivity();
                }
            });
            ScreenMetrics.getInstance().init(activity);
            BNSettingManager.init(activity);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * On the first call this reads at most 1024 bytes of /proc/cpuinfo and searches that text for
     * neon. It caches 1 or 0 so that later calls skip the file. If opening or reading fails, the
     * content stays empty, and the result is cached as 0 (unsupported).
     */
    public static boolean isNeonCpu() {
        if (neonSupport == 1) {
            return true;
        } else if (neonSupport == 0) {
            return false;
        } else {
            RandomAccessFile randomAccessFile = null;
            String content = "";

            try {
                randomAccessFile = new RandomAccessFile("/proc/cpuinfo", "r");
                byte[] buffer = new byte[1024];
                randomAccessFile.read(buffer);
                content = new String(buffer);
                // The buffer is zero-filled beyond the bytes actually read, so cutting at the
                // first NUL character drops that padding before the search.
                int i = content.indexOf(0);
                if (i != -1) {
                    content = content.substring(0, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                    }
                }

            }

            if (content.contains("neon")) {
                neonSupport = 1;
                return true;
            } else {
                neonSupport = 0;
                return false;
            }
        }
    }

    public Activity getCurrentActivity() {
        // Falls back to the stored activity field only when the facade returns null.
        return NaviSdkFacade.getInstance().getActivity() != null ? NaviSdkFacade.getInstance().getActivity() : this.activity;
    }

    public Context getAppContext() {
        // When the facade has an activity, that activity is also returned as the context;
        // otherwise the stored application context is used.
        return NaviSdkFacade.getInstance().getActivity() != null ? NaviSdkFacade.getInstance().getActivity() : this.appContext;
    }

    public RoutePlanNode getRoutePlanNode() {
        return this.routePlanNode;
    }

    public Activity getTopActivity() {
        // Same result as getCurrentActivity; the registered provider uses it for its getActivity
        // call.
        return this.getCurrentActivity();
    }

    /**
     * Returns false when setup throws, as initSdk describes.
     */
    public boolean initNavi(Activity activity) {
        return this.initSdk(activity);
    }

    public void setRoutePlanNode(RoutePlanNode routePlanNode) {
        this.routePlanNode = routePlanNode;
    }
}
