/*
 * Checks whether the app came with the system image by testing FLAG_SYSTEM in its application
 * flags.
 */
package preinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Facts about how the app was installed.
 */
public class StartupChecker {

    /**
     * A pre-installed app is part of the system image.
     */
    public static boolean isPreInstalled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
