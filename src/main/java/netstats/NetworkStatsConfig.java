/*
 * Compile-time constants for the network statistics module: debug is off, the build type is
 * release, and it has its own package name.
 */
package netstats;

public final class NetworkStatsConfig
{
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.mapsapp.networkstatistics";
    public static final String BUILD_TYPE = "release";
}
