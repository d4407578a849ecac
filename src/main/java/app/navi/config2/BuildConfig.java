package app.navi.config2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.baidu.lc";
  public static final String BUILD_TYPE = "release";
}
