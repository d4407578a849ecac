/*
 * Initialises AppContextProvider with the application and with whether this is the main process,
 * so later code can reach the app context.
 */
package support;

import android.app.Application;

import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.AppContextProvider;

/**
 * First setup step of the base-mode app: makes the application context available.
 */
public class AppSetup {

    public static void init(Application application) {
        AppContextProvider.init(application, ProcessUtil.isMainProcess(application), false, false, false);
    }
}
