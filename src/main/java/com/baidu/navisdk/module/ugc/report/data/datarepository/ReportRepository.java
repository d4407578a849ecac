package com.baidu.navisdk.module.ugc.report.data.datarepository;

public class ReportRepository {

    public static class ReportParams {
    }
}
