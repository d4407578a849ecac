/*
 * Compile-time crash-handling constants: debug is off, a native library name, and a build type.
 */
package renlatro;

/**
 * crash 相关配置
 */
public final class RenlaTro {

    public final static boolean debugEnabled = false;

    public final static String libraryName  = "xcrash.lib";

    public final static String buildType  = "release";

}
