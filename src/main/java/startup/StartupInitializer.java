/*
 * Runs the startup step of the device-info task, which asks UserInfoManager to update its
 * first-launch state.
 */
package startup;

import com.baidu.baidumaps.secure.UserInfoManager;

/**
 * Startup steps that run in the device-info task, once the device ids are up to date.
 */
public class StartupInitializer {

    public static void initialize() {
        UserInfoManager.getInstance().updateFirstLaunch();
    }
}
