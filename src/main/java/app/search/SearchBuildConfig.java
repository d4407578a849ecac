/*
 * Fixed release build constants for search: debugging off, a package name and a build type.
 */
package app.search;

public final class SearchBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.baidu.mapframework.search";
  public static final String BUILD_TYPE = "release";
}
