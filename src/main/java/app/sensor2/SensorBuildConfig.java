/*
 * Build constants for the sensor module: release build, debugging off.
 */
package app.sensor2;

public final class SensorBuildConfig {
  public static final String APPLICATION_ID = "com.baidu.mapframework.sensor";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
