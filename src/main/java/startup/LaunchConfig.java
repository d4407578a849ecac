/*
 * Process-wide launch state: a static cold-launch flag, plus a pass-through that records the
 * first-launch flag in GlobalConfig.
 */
package startup;

import com.baidu.mapframework.common.config.GlobalConfig;

/**
 * Launch facts of this process.
 */
public class LaunchConfig {

    // true until the first map page of a cold start has recorded its launch time
    public static boolean coldLaunch = true;

    public static void setFirstLaunch(boolean firstLaunch) {
        GlobalConfig.getInstance().setAppFirstLaunch(firstLaunch);
    }
}
