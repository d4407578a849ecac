package com.baidu.navisdk.module.ugc.https;

import com.baidu.navisdk.util.http.HttpUrlConfig;

/**
 * 上报相关的服务地址
 */
public class UgcHttpUrls {
    private static final String HOST = "ugc.example/api/";

    public static String getReportH5Url() {
        return HttpUrlConfig.getInstance().getScheme() + HOST + "page/report";
    }

    static String getUploadUrl() {
        return HttpUrlConfig.getInstance().getScheme() + HOST + "report/upload";
    }

    static String getEventOfflineUrl() {
        return HttpUrlConfig.getInstance().getScheme() + HOST + "event/isoffline";
    }

    static String getConfigUrl() {
        return HttpUrlConfig.getInstance().getScheme() + HOST + "config";
    }

    static String getEventDetailsUrl() {
        return HttpUrlConfig.getInstance().getScheme() + HOST + "event/details";
    }
}
