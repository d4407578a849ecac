/*
 * Build constants for the embedded navigation module: a release build of the pub flavor with DEBUG
 * off, version code 1 and its version name.
 */
package app.build.navi;

public final class NavEmbedBuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.baidu.navisdk.embed";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pub";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    /**
     * Deprecated alias that holds the same value as APPLICATION_ID.
     */
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.baidu.navisdk.embed";
}
