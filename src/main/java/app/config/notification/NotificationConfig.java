/*
 * Release build constants, with debug fixed at false and the notification package name held as a
 * string.
 */
package app.config.notification;

public final class NotificationConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String notificationPackage = "com.baidu.baidumaps.notification";
}
