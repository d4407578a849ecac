/*
 * Compile-time build constants for the app: debugging off, release build type, and an application
 * id.
 */
package app.buildconfig;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.q.m";
    public static final String BUILD_TYPE = "release";
}
