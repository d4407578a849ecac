/*
 * The base address is recomputed on every call, so a changed system property takes effect on the
 * next request. getReportH5Url is public, while the request paths are package-private and are used
 * by UgcHttpClient.
 */
package com.baidu.navisdk.module.ugc.https;

import com.baidu.navisdk.util.http.HttpUrlConfig;

/**
 * 上报相关的服务地址：设置 ugc.server（如 http://127.0.0.1:8080/）给出服务的根地址，没有设置时用默认主机
 */
public class UgcHttpUrls {
    private static final String HOST = "ugc.example/api/";

    private static String base() {
        String server = System.getProperty("ugc.server");
        // Paths are appended with no separator, so an override must end in a slash. An empty
        // property counts as unset.
        return server != null && !server.isEmpty() ? server : HttpUrlConfig.getInstance().getScheme() + HOST;
    }

    public static String getReportH5Url() {
        return base() + "page/report";
    }

    static String getUploadUrl() {
        return base() + "report/upload";
    }

    static String getEventOfflineUrl() {
        return base() + "event/isoffline";
    }

    static String getConfigUrl() {
        return base() + "config";
    }

    static String getEventDetailsUrl() {
        return base() + "event/details";
    }
}
