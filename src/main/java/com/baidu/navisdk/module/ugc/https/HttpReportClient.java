package com.baidu.navisdk.module.ugc.https;

public interface HttpReportClient {

    public interface ReportResultListener {
    }
}
