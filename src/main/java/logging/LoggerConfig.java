/*
 * Compile-time constants for the logger module: debug is off, the build type is release, and it
 * has its own package name.
 */
package logging;

public final class LoggerConfig
{
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.mapclient.logger";
    public static final String BUILD_TYPE = "release";
}
