/*
 * Holds fixed build metadata as public static final constants: package name, build type, build
 * time and a debug flag, for reading anywhere without an instance.
 */
package app.config;

/**
 * BuildConfig信息
 **/
public final class BuildConfigInfo {

    /**
     * 包名
     **/
    public static final String packageName = "com.baidu.location.rtk";

    /**
     * 构建类型
     **/
    public static final String buildType = "release";

    /**
     * 构建时间
     **/
    public static final String buildTime = "2023-09-14 10:55:13";

    /**
     * A compile-time constant, so code testing it is fixed when it is compiled, and branches
     * guarded by it are dropped while it stays false.
     */
    public static final boolean debug = false;
}
