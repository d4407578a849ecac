/*
 * Holds fixed engine build metadata as public static final constants: package name, build type and
 * a debug flag.
 */
package app.engine;

/**
 * Engine构建信息
 */

public final class EngineBuildInfo {

    /**
     * 包名
     **/
    public static final String packageName = "com.baidu.map.enginelib";

    /**
     * 构建类型
     **/
    public static final String buildType = "release";

    /**
     * Compile-time constant, so code testing it is fixed when it is compiled.
     */
    public static final boolean debug = false;
}
