/*
 * Compile-time build constants: debugging off, a release variant tag, and a fixed map view package
 * name.
 */
package app.config7;

public final class BuildInfo {

    public static final boolean IS_DEBUG = false;
    public static final String MAP_VIEW_PACKAGE = "com.baidu.mapframework.mapview";

    // Build variant tag
    public static final String BUILD_TYPE = "release";
}
