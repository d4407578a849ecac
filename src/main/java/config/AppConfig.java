/*
 * Build-time constants: DEBUG is a compile-time false, and BUILD_TYPE names the release build.
 */
package config;

/**
 * App 编译相关配置
 */
public final class AppConfig {

    public static final String NIRVANA_HTTP_PACKAGE = "com.baidu.mapframework.nirvana.http";


    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";


}
