/*
 * Build constants for the logging module: a release build with DEBUG off, plus its application id
 * and version name.
 */
package app.build.logs;

public final class LogBuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.baidu.maps.foundation.mlogs";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "15.7.101";
}
