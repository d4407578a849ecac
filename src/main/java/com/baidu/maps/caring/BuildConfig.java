package com.baidu.maps.caring;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.maps.caring";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pubX64";
  public static final String FLAVOR_base = "pub";
  public static final String FLAVOR_abi = "x64";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.1.5";
  public static final String BaseMapVersionName = "15.7.101";
}
