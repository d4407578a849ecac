/*
 * Build constants for this module: a release build with debugging turned off.
 */
package app.prilelor;

public final class MpcrBuildConfig {
    public static final String APPLICATION_ID = "com.baidu.baidumaps.thirdpart.base.mpcr";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
