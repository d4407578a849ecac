/*
 * Compile-time constants for the MelteNor module: debug is off, plus a package name and a release
 * build type.
 */
package meltenor;

/**
 * Internal config for MelteNor module.
 */
public final class MelteNorConfig {

    public final static boolean debugEnabled = false;

    public final static String melteNorPackage = "com.baidu.baidumaps.foundation.melteNor";
    public final static String buildType = "release";
}
