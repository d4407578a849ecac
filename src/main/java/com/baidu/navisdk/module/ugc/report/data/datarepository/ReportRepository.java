package com.baidu.navisdk.module.ugc.report.data.datarepository;

public class ReportRepository {
    private static final ReportRepository INSTANCE = new ReportRepository();

    public static ReportRepository getInstance() {
        return INSTANCE;
    }
    public static class ReportParams {
    }
}
