/*
 * Keeps a DEBUG flag and a weakly held watch list; init, watch and addWatchObj do nothing,
 * notifyWatchAll drops the list, and syncDebug sets DEBUG from the host app's BuildConfig.
 */
package com.baidu.navisdk.util.common;

import com.baidu.navisdk.framework.FrameworkContext;

import java.lang.reflect.Field;
import java.lang.ref.WeakReference;
import java.util.List;

public class LeakCanaryUtil {

    public static boolean DEBUG;
    private static WeakReference<List<Object>> mWatchList;

    public static void init() {
    }


    public static void watch(Object object) {
    }

    public static void addWatchObj(Object obj) {
    }

    public static void notifyWatchAll() {
        if (mWatchList != null) {
            // Clears the weak reference's referent before the field is nulled.
            mWatchList.clear();
            mWatchList = null;
        }
    }

    // Reads the host application's BuildConfig.DEBUG via reflection.
    private static void syncDebug() {
        try {
            // The class name is the context package plus ".BuildConfig", such as
            // com.example.app.BuildConfig.
            Class<?> clazz = Class.forName(FrameworkContext.getInstance().getContext().getPackageName() + ".BuildConfig");
            Field field = clazz.getField("DEBUG");
            DEBUG = field.getBoolean(null);
        } catch (Exception e) {
            // Any failure, such as a missing class or field, leaves DEBUG false.
            DEBUG = false;
        }
    }
}
