package com.baidu.navisdk.util.statistic.datacheck;

public class DataCheckManager {
    private static final DataCheckManager INSTANCE = new DataCheckManager();

    public static DataCheckManager getInstance() {
        return INSTANCE;
    }
}
