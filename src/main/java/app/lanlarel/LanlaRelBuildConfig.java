/*
 * Fixed release build constants: debugging off, a package name and a build type.
 */
package app.lanlarel;

public final class LanlaRelBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.baidu.baidumaps.lanlarel";
  public static final String BUILD_TYPE = "release";
}
