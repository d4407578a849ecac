/*
 * A process-wide singleton that supplies a SharedPreferences. It first asks the reflected platform
 * object held by PluginBridge, and otherwise falls back to the app's own "leroadcfg" file in
 * multi-process mode. The first getInstance call must pass a non-null context and a non-empty
 * platform name; later calls return the same object and ignore their arguments.
 */
package plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class PluginPrefs {
    public static PluginPrefs instance;
    public PluginBridge bridge;
    public Context context;
    public String platformName;

    public PluginPrefs(Context context, String platformName) {
        // Only the application context is kept, so the singleton does not retain whatever context
        // the caller passed in.
        this.context = context.getApplicationContext();
        this.platformName = platformName;
        this.bridge = new PluginBridge(this.context, this.platformName);
    }

    /**
     * The synchronized modifier and the inner block both lock the class object, so creation
     * happens at most once even if several first calls run at the same time.
     */
    public static synchronized PluginPrefs getInstance(Context context, String platformName) {
        PluginPrefs pluginPrefs;
        synchronized (PluginPrefs.class) {
            if (instance == null) {
                if (context == null || TextUtils.isEmpty(platformName)) {
                    throw new RuntimeException("pluginSupportApi get instance error: first time context or platform name can't be null.");
                }
                instance = new PluginPrefs(context, platformName);
            }
            pluginPrefs = instance;
        }
        return pluginPrefs;
    }

    public SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = null;
        if (this.context == null) {
            return null;
        }
        // Any exception from the reflective call is swallowed and leads to the fallback below.
        // This includes a ClassCastException if the result is not a SharedPreferences.
        try {
            PluginBridge pluginBridge = this.bridge;
            Method sharedPrefsMethod = pluginBridge.sharedPrefsMethod;
            if (sharedPrefsMethod != null && pluginBridge.instance != null) {
                sharedPreferences = (SharedPreferences) sharedPrefsMethod.invoke(pluginBridge.instance, new Object[]{pluginBridge.context});
            }
        } catch (Throwable ignored) {
        }
        if (sharedPreferences == null) {
            // MODE_MULTI_PROCESS makes Android recheck the file on later requests, so values
            // written by other processes can be picked up.
            sharedPreferences = this.context.getSharedPreferences("leroadcfg", Context.MODE_MULTI_PROCESS);
        }
        return sharedPreferences;
    }
}
