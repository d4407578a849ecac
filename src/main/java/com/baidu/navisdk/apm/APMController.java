/*
 * A process-wide singleton that turns on performance monitoring. The enable methods set flags in
 * ApmOptions, setContext supplies the Context, and start submits a LiteWorker task that calls
 * launch. launch creates an ApmDataProvider stamped with the current time, shows an ApmFpsOverlay
 * if display is enabled, and starts an FpsMonitor if fps is enabled; the monitor's fps callbacks
 * feed the overlay. beginSection and endSection pass page names to the monitor once it exists, and
 * stop stops it. Flags and context must be set before start, since launch reads them.
 */
package com.baidu.navisdk.apm;

import android.content.Context;

import com.baidu.navisdk.apm.display.ApmFpsOverlay;
import com.baidu.navisdk.apm.fps.FpsMonitor;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import perf.ApmService;
import monitor.FpsListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class APMController implements ApmService {
    private static final String TAG = "APMController";
    private ApmOptions options = new ApmOptions();
    private String logDirectory;
    private String logFileName;
    private Context context;
    private FpsMonitor fpsMonitor;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile APMController instance;
    private ApmFpsOverlay displayMonitor;


    private APMController() {
    }

    public static APMController getInstance() {
        if (instance == null) {
            synchronized (APMController.class) {
                if (instance == null) {
                    instance = new APMController();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is attached after start; displayMonitor is non-null only when display was
     * enabled at launch, so otherwise fps values are dropped.
     */
    private void startFpsMonitor() {
        fpsMonitor = new FpsMonitor();
        fpsMonitor.setSettings(options);
        fpsMonitor.start(context);
        fpsMonitor.setListener(new FpsListener() {
            @Override
            public void onFpsChanged(int value) {
                if (displayMonitor != null) {
                    displayMonitor.updateFps(value);
                }
            }

            @Override
            public void onFrameTime(long l, float value) {

            }
        });
    }


    private void startMonitoring(int flags) {
        if (NavLogger.APM.isLoggable()) {
            NavLogger.APM.log("start");
        }
        // The provider is replaced on every launch, each time with a fresh timestamp from
        // ApmConfig.timestampFormat.
        options.provider = new ApmDataProvider(this.context,
                ApmConfig.timestampFormat.format(new Date()));
        if (options.displayEnabled) {
            displayMonitor = new ApmFpsOverlay(this.context);
            displayMonitor.show();
        }
        if (options.fpsEnabled) {
            startFpsMonitor();
        }
    }

    @Override
    public void beginSection(String section) {
        // Section names are ignored until launch has created the fps monitor.
        if (this.fpsMonitor != null) {
            this.fpsMonitor.setPageName(section);
        }
    }

    @Override
    public void endSection(String section) {
        if (this.fpsMonitor != null) {
            this.fpsMonitor.clearPageName(section);
        }
    }


    public APMController enableLog() {
        options.logEnabled = true;
        return this;
    }


    public APMController enableDisplay() {
        options.displayEnabled = true;
        return this;
    }

    public APMController enableFps() {
        options.fpsEnabled = true;
        return this;
    }

    public SDKDebugFileUtil getDebugFile() {
        // The directory and file name are computed once and then reused, so later calls return the
        // same timestamped file; the first call needs setContext to have run.
        if (logDirectory == null) {
            logDirectory = context.getExternalFilesDir("BaiduMap")
                    .getAbsolutePath() + "/bnav/PerformLog";
        }
        if (logFileName == null) {
            String timestampRaw = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                    .format(new Date());
            logFileName = "fps_monitor" + timestampRaw;
        }
        return SDKDebugFileUtil.get(logDirectory,
                logFileName,
                false, false);
    }


    @Override
    public void init() {

    }

    public APMController configure() {
        return this;
    }


    public APMController ready() {
        return this;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void launch(int flags) {
        startMonitoring(flags);
    }

    @Override
    public void start() {
        LiteWorker.submit(new LiteTask("BNApm") {
            @Override
            public void run() {
                launch(ApmConfig.ApmFlags.FLAG_ALL);
            }
        });
    }

    @Override
    public void stop() {
        if (NavLogger.APM.isLoggable()) {
            NavLogger.APM.log("start");
        }
        if (fpsMonitor != null) {
            fpsMonitor.stop();
        }
    }


    @Override
    public void release() {

    }

}
