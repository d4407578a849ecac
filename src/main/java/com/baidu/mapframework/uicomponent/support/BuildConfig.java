package com.baidu.mapframework.uicomponent.support;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.baidu.mapframework.uicomponent.support";
  public static final String BUILD_TYPE = "release";
}
