/*
 * A started Android service that, on each start command, builds a navigation notification from the
 * shared application context and moves itself to the foreground with it. Tapping the notification
 * opens the maps activity through a pending intent, and binding is refused.
 */
package com.baidu.baidunavis;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.util.LocalNotificationBuilder;
import com.baidu.baidumaps.base.util.PendingIntentHelper;
import com.baidu.baidumaps.common.util.NotificationColorStyleUtil;
import com.baidu.platform.comapi.AppContextProvider;

/**
 * 前台服务，显示正在导航的通知
 */
public class ForegroundService extends Service {

  /**
   * Fixed id, so repeated start commands replace one notification instead of adding more.
   */
  private static final int NOTIFICATION_ID = 99910001;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Notification notification = new Notification();
    // Any failure while building or starting is swallowed, leaving the service running but not in
    // the foreground.
    try {
      // With no context nothing is built and startForeground is not called, so the empty
      // notification above stays unused.
      if (AppContextProvider.getContext() != null) {
        NotificationCompat.Builder builder = new LocalNotificationBuilder(AppContextProvider.getContext());
        Intent notificationIntent = new Intent(AppContextProvider.getContext(), MapsActivity.class);
        // NEW_TASK is required because the intent is started from outside an activity.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntentHelper
                .getActivityPendingIntent(AppContextProvider.getContext(), 0, notificationIntent, 0);
        NotificationColorStyleUtil.setNotificationLargeIcon(AppContextProvider.getContext(), builder);
        NotificationColorStyleUtil.setNotificationSmallIcon(AppContextProvider.getContext(), builder);
        notification =
                builder
                        .setTicker("正在导航")
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("正在导航")
                        .setContentText("示例应用")
                        .setContentIntent(pendingIntent)
                        .build();
        startForeground(NOTIFICATION_ID, notification);
      }
    } catch (Throwable e) {
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
