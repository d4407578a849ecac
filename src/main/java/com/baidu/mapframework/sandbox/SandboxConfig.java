/*
 * Compile-time constants naming the sandbox package and marking a release build with DEBUG off.
 */
package com.baidu.mapframework.sandbox;

public final class SandboxConfig {

    public static final String PACKAGE_NAME = "com.baidu.mapframework.sandbox";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}
