/*
 * Compile-time build settings for the static map module: debug is disabled and the build type is
 * release. It also holds a package name and empty flavor, channel, suffix and prefix strings.
 */
package maps.config;

public final class MapStaticConfig
{
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.mapsapp.staticglobal";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String CHANNEL = "";
    public static final String SUFFIX = "";
    public static final String PREFIX = "";
}
