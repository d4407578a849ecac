package com.baidu.navisdk.util.http;

public class HttpUrlConfig {
    private static final HttpUrlConfig INSTANCE = new HttpUrlConfig();

    public static HttpUrlConfig getInstance() {
        return INSTANCE;
    }

    public String getScheme() {
        return "https://";
    }
}
