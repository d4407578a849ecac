/*
 * Runs as a foreground service for the walk, bike or running mode, with a notification that opens
 * MapsActivity. The mode arrives through a static field set by setMode before the service starts,
 * because onCreate, where the notification is built, receives no intent. The mode picks the
 * notification id and its ticker and title text. Destroying the service removes the notification.
 */
package com.baidu.baiduwalknavi.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.util.LocalNotificationBuilder;
import com.baidu.baidumaps.base.util.PendingIntentHelper;
import com.baidu.baidumaps.common.util.NotificationColorStyleUtil;
import com.baidu.platform.comapi.AppContextProvider;

public class WbForegroundService extends Service {
    public static final String MODE_WALK = "walk";
    public static final String MODE_BIKE = "bike";
    public static final String MODE_RUNNING = "running";

    /**
     * Used for the running mode, an empty or unrecognised mode, or when no app context is
     * available.
     */
    private static final int DEFAULT_NOTIFICATION_ID = 10000;
    private static final int WALK_NOTIFICATION_ID = 99910002;
    private static final int BIKE_NOTIFICATION_ID = 99910003;

    /**
     * 设置导航模式各种标示
     */
    private static String mode = "";

    public static final String TAG = WbForegroundService.class.getSimpleName();

    private static final String CLASS_NAME = WbForegroundService.class.getSimpleName();

    public static void setMode(String mode) {
        WbForegroundService.mode = mode;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Bare fallback notification, posted as is when the app context is missing.
        Notification notification = new Notification();

        int notificationID = DEFAULT_NOTIFICATION_ID;
        try {
            if (AppContextProvider.getContext() != null) {

                NotificationCompat.Builder builder = new LocalNotificationBuilder(AppContextProvider.getContext(), mode);

                Intent intent = new Intent(AppContextProvider.getContext(), MapsActivity.class);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setData(Uri.parse(TAG));

                PendingIntent pendingIntent = PendingIntentHelper
                        .getActivityPendingIntent(AppContextProvider.getContext(), 0, intent, 0,
                                mode);
                String contentTicker = "";
                StringBuilder stringBuilder = new StringBuilder();
                // Example: mode "bike" appends the bike text and selects id 99910003. "running"
                // appends its text but keeps id 10000. An empty mode leaves ticker and title
                // empty.
                if (!TextUtils.isEmpty(mode)) {
                    if (TextUtils.equals(mode, MODE_WALK)) {
                        stringBuilder.append("\u6b63\u5728\u6b65\u884c\u5bfc\u822a");
                        notificationID = WALK_NOTIFICATION_ID;
                    } else if (TextUtils.equals(mode, MODE_BIKE)) {
                        notificationID = BIKE_NOTIFICATION_ID;
                        stringBuilder.append("\u6b63\u5728\u9a91\u884c\u5bfc\u822a");
                    } else if (TextUtils.equals(mode, MODE_RUNNING)) {
                        stringBuilder.append("\u8dd1\u6b65\u8bb0\u5f55\u4e2d");
                    }
                    contentTicker = stringBuilder.toString();
                }

                NotificationColorStyleUtil.setNotificationLargeIcon(AppContextProvider.getContext(), builder);
                NotificationColorStyleUtil.setNotificationSmallIcon(AppContextProvider.getContext(), builder);

                notification = builder
                        .setTicker(contentTicker)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(contentTicker)
                        .setContentText("\u884c\u7a0b\u52a9\u624b").setContentIntent(pendingIntent)
                        .build();
            }
            // Runs even without a context, using the bare notification and the default id. Any
            // Throwable from building or starting is swallowed.
            startForeground(notificationID, notification);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Keeps Service's default start behaviour; start intents carry nothing this class reads.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means the service can only be started and stopped, not bound.
        return null;
    }
}
