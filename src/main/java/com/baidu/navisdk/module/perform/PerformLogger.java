/*
 * Returns a per-index debug log file handle under the app's external files directory, computing
 * the directory path on the first call and caching it.
 */
package com.baidu.navisdk.module.perform;

import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.framework.FrameworkContext;

public class PerformLogger {
    private PerformLogger(){
        
    }
    private static String logDirPath;
    private static PerformLogger instance;

    public static SDKDebugFileUtil getLogFile(int printDir) {
        if (logDirPath == null ) {
            logDirPath = FrameworkContext.getInstance().getContext()
                    .getExternalFilesDir("BaiduMap").getAbsolutePath()
                    + "/bnav/PerformLog";
        }
        
        // For example, an index of 3 gives the file name navi_perf_log_3 in that directory.
        return SDKDebugFileUtil.get(logDirPath, "navi_perf_log_" + printDir, false,
                false);
    }
}
