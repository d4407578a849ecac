/*
 * Launch-time side effects used by WelcomeScreen: one-time setup on the app's first launch, and a
 * timing mark for when the welcome screen shows.
 */
package com.baidu.baidumaps;

import android.os.SystemClock;

import com.baidu.baidumaps.guide.GuideState;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.util.AppUtils;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.LaunchStage;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class LaunchHelper {
    /**
     * Called on the app's first launch.
     */
    public void onAppLaunch() {
        {
            // clear shader cache and set the clear flag
            final String shaderCachePath = SysOSAPIv2.getInstance().getOutputDirPath() + "/";
            // Clears the native render shader cache under the output directory and records the
            // flag. WelcomeScreen repeats this after an upgrade only when the flag is unset.
            AppBaseMap.renderClearShaderCache(shaderCachePath);
            GlobalConfig.getInstance().setShaderCacheClearFlag(true);
        }
        // install shortcut
        AppUtils.installAppShortCut(AppContextProvider.getContext());
        GuideState.getInstance().setFinished(true);
    }

    public void onWelcomeShown() {
        LaunchStage.mark(LaunchStage.WELCOME);
        // Elapsed realtime counts from boot and is monotonic, so the recorded start stays valid
        // for timing even if the wall clock changes.
        PerformanceMonitor.getInstance().addStartTime("LaunchTime_Welcome", SystemClock.elapsedRealtime());
    }
}
