package com.baidu.navisdk.module.ugc.https;

public interface UgcHttpCallbacks {

    public interface ReportResultListener {
    }

    public interface UgcHttpCallback {
    }
}
