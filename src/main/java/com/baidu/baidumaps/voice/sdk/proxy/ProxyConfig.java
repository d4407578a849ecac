package com.baidu.baidumaps.voice.sdk.proxy;

/**
 * Proxy配置类
 */
public final class ProxyConfig {

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.baidu.baidumaps.voice.sdk.proxy";

    /**
     * 是否启用Debug
     */
    public static final boolean DEBUG_ENABLED = false;
}
