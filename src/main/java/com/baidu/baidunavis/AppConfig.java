package com.baidu.baidunavis;

/**
 * Build configuration constants of the application.
 */
public final class AppConfig {

  /** The name of the build type e.g. "debug", "release" */
  public static final String BUILD_TYPE = "release";

  /** The application package name */
  public static final String PACKAGE_NAME = "com.baidu.baidunavis";

  /** True when this is a debug build */
  public static final boolean DEBUG = false;
}
