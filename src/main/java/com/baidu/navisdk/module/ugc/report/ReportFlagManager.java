/*
 * Tracks which of three report flags are on in one process-wide instance that holds a set of flag
 * keys. Each setter adds or removes its key and reports whether any flag is still on.
 */
package com.baidu.navisdk.module.ugc.report;

import java.util.HashSet;
import java.util.Set;

public class ReportFlagManager {

    private Set<Integer> flags;

    private ReportFlagManager() {
        flags = new HashSet<>(3);
    }

    public static ReportFlagManager getInstance() {
        return FlagManagerHolder.INSTANCE;
    }

    /**
     * Setting a flag always returns true. Clearing one returns whether another key remains: with
     * one and two set, clearing one gives true, and then clearing two gives false.
     */
    private boolean updateFlag(boolean flag, int type) {
        if (flag) {
            flags.add(type);
        } else {
            flags.remove(type);
        }
        if (!flag) {
            return !flags.isEmpty();
        }
        return true;
    }

    public boolean setFlagOne(boolean flag) {
        return updateFlag(flag, FlagType.FLAG_ONE);
    }

    public boolean setFlagThree(boolean flag) {
        return updateFlag(flag, FlagType.FLAG_THREE);
    }

    public boolean setFlagTwo(boolean flag) {
        return updateFlag(flag, FlagType.FLAG_TWO);
    }

    private static class FlagManagerHolder {
        private static final ReportFlagManager INSTANCE = new ReportFlagManager();
    }

    private interface FlagType {
        int FLAG_ONE = 1;
        int FLAG_TWO = 2;
        int FLAG_THREE = 3;
    }
}
