/*
 * Release build constants: debug is off, and the string names the package for pb entities.
 */
package app.config.pb;

public final class PbConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String pbPackage = "com.baidu.entity.pb";
}
