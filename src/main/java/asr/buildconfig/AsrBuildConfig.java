/*
 * Compile-time build constants for this module: debugging off, release build type, and an
 * application id.
 */
package asr.buildconfig;

public final class AsrBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.baidu.asr";
    public static final String BUILD_TYPE = "release";
}
