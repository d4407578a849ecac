/*
 * Compile-time build constants for a release build with debug turned off. The deprecated legacy
 * package name holds the same value as PACKAGE_NAME.
 */
package app.navi.config;

/**
 * 构建常量配置类
 */
public final class NaviBuildConfig {

    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.baidu.navisdk.init";

    public static final String PACKAGE_NAME = "com.baidu.navisdk.init";
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE_RELEASE = "release";
    public static final String CHANNEL_PUB = "pub";
}
