package com.baidu.navisdk.comapi.statistics;

public class StatManager {
    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }
}
