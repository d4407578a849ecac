/*
 * Compile-time constants for the location SDK build: package name, debug flag and build type.
 */
package app.locsdk;

public final class LocSdkConfig {
    public static final String PACKAGE_NAME = "com.baidu.baidumaps.locsdk";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
