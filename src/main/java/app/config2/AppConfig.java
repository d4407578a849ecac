/*
 * Holds build settings as compile-time constants, so reading them needs no runtime lookup.
 */
package app.config2;

public final class AppConfig {

    public static final boolean debugEnabled = false;
    public static final String packageName = "com.baidu.baidumaps.platform";
    public static final String buildType = "release";
}
