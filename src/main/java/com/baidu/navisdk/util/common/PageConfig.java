/*
 * Keeps a reference count per permission name. Each request adds one, each release takes one away
 * and drops the name once it would reach zero, and release() clears every entry. All three methods
 * are synchronized on the instance, so concurrent callers cannot lose count updates.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;

import java.util.HashMap;

/**
 * 页面公共能力：记录页面申请中的权限（按申请次数计），release 时全部放弃
 */
public class PageConfig {
    private final Context context;
    private final HashMap<String, Integer> permissions = new HashMap<>();

    public PageConfig(Context context) {
        this.context = context;
    }

    public synchronized void requestPermissions(String... names) {
        for (String name : names) {
            Integer count = permissions.get(name);
            // Duplicates within one call are counted separately: requestPermissions("a", "a")
            // stores 2.
            permissions.put(name, count == null ? 1 : count + 1);
        }
    }

    public synchronized void releasePermissions(String... names) {
        for (String name : names) {
            Integer count = permissions.get(name);
            // Releasing a name that was never requested, or one at count 1, removes its entry. For
            // example, two requests followed by three releases leave no entry and cause no error.
            if (count == null || count <= 1) {
                permissions.remove(name);
            } else {
                permissions.put(name, count - 1);
            }
        }
    }

    public synchronized void release() {
        permissions.clear();
    }
}
