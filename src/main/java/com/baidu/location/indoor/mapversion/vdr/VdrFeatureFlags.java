/*
 * Holds a feature bit mask that starts with its low twelve bits set, and reports whether every bit
 * of a given mask is on.
 */
package com.baidu.location.indoor.mapversion.vdr;

public class VdrFeatureFlags {
    private int flags = 0xFFF;


    private static class InstanceHolder {
        private static VdrFeatureFlags instance = new VdrFeatureFlags();
    }

    public static VdrFeatureFlags getInstance() {
        return InstanceHolder.instance;
    }

    VdrFeatureFlags() {
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }
}
