/*
 * Build constants for the page stack module: release build, debugging off.
 */
package app.pagestack;

public final class PageStackBuildConfig {
  public static final String APPLICATION_ID = "com.baidu.mapframework.app.pagestack";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
