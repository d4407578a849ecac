package com.baidu.navisdk.module.ugc.external;

public interface ExternalReportCallback {
}
