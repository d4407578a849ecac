/*
 * Compile-time constants for the build type, debug flag and package name.
 */
package com.baidu.mapframework.bmes;

public final class BmesConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.baidu.mapframework.bmes";
}
