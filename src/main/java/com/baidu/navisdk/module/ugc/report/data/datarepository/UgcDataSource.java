package com.baidu.navisdk.module.ugc.report.data.datarepository;

public class UgcDataSource {
    private static final UgcDataSource INSTANCE = new UgcDataSource();

    public static UgcDataSource getInstance() {
        return INSTANCE;
    }
}
