package com.baidu.navisdk.module.ugc.external;

public class ExternalReportManager {
    private static final ExternalReportManager INSTANCE = new ExternalReportManager();

    public static ExternalReportManager getInstance() {
        return INSTANCE;
    }
}
