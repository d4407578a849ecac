/*
 * Release build constants; debug is a compile-time false, and baseLibClass holds a fully qualified
 * class name.
 */
package app.config.baselib;

public final class BaseLibConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String baseLibClass = "com.baidu.baidumaps.thirdpart.base.BaseLib";
}
