package com.baidu.navisdk.module.ugc.https;

public interface HttpReportClient {
}
