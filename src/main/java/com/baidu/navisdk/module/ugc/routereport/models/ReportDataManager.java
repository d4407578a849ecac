package com.baidu.navisdk.module.ugc.routereport.models;

public class ReportDataManager {
    private static final ReportDataManager INSTANCE = new ReportDataManager();

    public static ReportDataManager getInstance() {
        return INSTANCE;
    }
}
