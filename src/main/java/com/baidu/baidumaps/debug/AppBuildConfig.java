/*
 * Compile-time build constants marking this as a release, non-debug build with a fixed package
 * name.
 */
package com.baidu.baidumaps.debug;

public final  class AppBuildConfig {

    /**
     * 是否是debug版本
     */
    public static final boolean IS_DEBUG = false;

    /**
     * 编译的包名
     */
    public static final String PACKAGE_NAME = "com.baidu.baidumaps.debug";

    /**
     * 编译的类型
     */
    public static final String BUILD_TYPE = "release";
}
