/*
 * Uses reflection to find a singleton class whose name is built from a platform name, calls its
 * no-argument getInstance, and caches that instance plus up to six declared methods with access
 * checks switched off. Every failure is swallowed, so any field may stay null, and callers must
 * null-check both the instance and the method before invoking. The context passed in is kept as
 * the argument for the preferences methods.
 */
package plugin;

import android.content.Context;

import java.lang.reflect.Method;

// Resolves the platform's "com.baidu.<platform>.ac.F" singleton and its methods by reflection.
public class PluginBridge {
    public Object instance;
    public Method gzdMethod;
    public Method aeMethod;
    public Method adMethod;
    public Method sharedPrefsMethod;
    public Method privatePrefsMethod;
    public Method multiProcessPrefsMethod;
    public Context context;

    public PluginBridge(Context context, String platformName) {
        this.context = context;
        Class pluginClass;
        try {
            // The class name is the fixed prefix, then the platform name, then ".ac.F". If that
            // class is missing, the outer catch sets pluginClass to null.
            pluginClass = Class.forName("com.baidu." + platformName + ".ac.F");
            try {
                // getInstance is looked up as a static no-argument method and invoked with a null
                // receiver. A failure here leaves instance null but keeps pluginClass.
                Method declaredMethod = pluginClass.getDeclaredMethod("getInstance", new Class[0]);
                declaredMethod.setAccessible(true);
                this.instance = declaredMethod.invoke(null, new Object[0]);
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
            pluginClass = null;
        }
        // Methods are resolved only when both the class and its singleton exist, so without an
        // instance every Method field stays null.
        if (pluginClass != null && this.instance != null) {
            try {
                // gzd, ae and ad each have their own try, so a missing one does not stop the
                // others from being cached.
                this.gzdMethod = pluginClass.getDeclaredMethod("gzd", new Class[]{Context.class});
                this.gzdMethod.setAccessible(true);
            } catch (Throwable ignored) {
            }
            try {
                this.aeMethod = pluginClass.getDeclaredMethod("ae", new Class[]{byte[].class, byte[].class});
                this.aeMethod.setAccessible(true);
            } catch (Throwable ignored) {
            }
            try {
                this.adMethod = pluginClass.getDeclaredMethod("ad", new Class[]{byte[].class, byte[].class});
                this.adMethod.setAccessible(true);
            } catch (Throwable ignored) {
            }
            // The three preferences lookups share one try. If an earlier one is missing, the later
            // ones are never looked up and stay null.
            try {
                this.sharedPrefsMethod = pluginClass.getDeclaredMethod("getPlatformSharedSharedPreferences", new Class[]{Context.class});
                if (this.sharedPrefsMethod != null) {
                    this.sharedPrefsMethod.setAccessible(true);
                }
                this.privatePrefsMethod = pluginClass.getDeclaredMethod("getPlatformPrivateSharedPreferences", new Class[]{Context.class});
                if (this.privatePrefsMethod != null) {
                    this.privatePrefsMethod.setAccessible(true);
                }
                this.multiProcessPrefsMethod = pluginClass.getDeclaredMethod("getCustomMutiProcessSharedPreferences", new Class[]{Context.class, String.class});
                if (this.multiProcessPrefsMethod != null) {
                    this.multiProcessPrefsMethod.setAccessible(true);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
