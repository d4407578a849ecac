/*
 * Holds fixed build flags and a package name string, all compile-time constants.
 */
package app.config6;

public final class AppConstants {

   public static final boolean DEBUG_ENABLED = false;

   public static final String HISTORY_PACKAGE = "com.baidu.baidumaps.history";

   public static final String BUILD_TYPE = "release";
}
