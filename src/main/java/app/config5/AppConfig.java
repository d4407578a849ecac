/*
 * Build constants; as static final primitives and Strings they are inlined into callers, which
 * must be recompiled after a change.
 */
package app.config5;

public final class AppConfig {
   public static final boolean DEBUG = false;
   public static final String CRASH_LOG_PACKAGE = "com.baidu.mapframework.crashlog";
   public static final String BUILD_TYPE = "release";
}
