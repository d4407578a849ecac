/*
 * Runs crash and error reporting work in its own short-lived background service.
 * startStableService builds the start intent with a "crash_now" flag, and on API 26+ a true flag
 * starts the service in the foreground. onStart then has to post a notification before it queues
 * the intent. On its worker thread, onHandleIntent waits one second and then calls
 * NaCrashCollector, UiCrashCollector, AnrCollector and EngineErrorHandler in that order. The
 * foreground field set in onStart tells onDestroy whether to drop the notification.
 */
package com.baidu.mapframework.stable.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import com.baidu.mapframework.nacrashcollector.NaCrashCollector;
import com.baidu.mapframework.stable.engine.EngineErrorHandler;

import app.anr.AnrCollector;
import app.crash.ui.UiCrashCollector;

public class MapStableService extends IntentService {
    private static final String CHANNEL_ID = "com.baidu.baidumap.stable";
    private static final int NOTIFICATION_ID = 10341989;

    /**
     * Becomes true before the channel is created, so it stays true even if that setup then throws;
     * onDestroy guards its stopForeground call with a catch.
     */
    private boolean foreground = false;

    /**
     * Always takes the crashNow path, which means a foreground start on API 26+.
     */
    public static void startCrashService(Context context) {
        startStableService(context, true);
    }

    /**
     * The intent is explicit and tied to this app's package. Only crashNow on API 26+ uses
     * startForegroundService, and that path relies on onStart calling startForeground. A null
     * context does nothing, and any exception from starting is swallowed, so the call can end
     * quietly without a start.
     */
    public static void startStableService(Context context, boolean crashNow) {
        if (null != context) {
            Intent intent = new Intent();
            intent.setClass(context, MapStableService.class);
            intent.putExtra("crash_now", crashNow);
            intent.setPackage(context.getPackageName());
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && crashNow) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
            }
        }
    }


    public MapStableService() {
        super("MapStableService");
    }

    /**
     * Any failure here is caught in onStart, and startForeground is then skipped.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "示例导航";
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            // The channel is read back to confirm it was registered; a null result throws into
            // onStart's catch.
            NotificationChannel installedChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (installedChannel == null) {
                throw new RuntimeException("create notification channel failed");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (foreground) {
                // Passing true also removes the ongoing notification.
                stopForeground(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A fixed one-second pause on the worker thread before any collector runs; an
            // interruption only shortens the wait.
            Thread.sleep(1000);
        } catch (Exception e) {

        }
        // These run in this fixed order on the IntentService worker thread, one pass per queued
        // intent.
        NaCrashCollector.getInstance().process();
        UiCrashCollector.INSTANCE.isEnabled();
        AnrCollector.INSTANCE.hasUnuploadedAnr();
        EngineErrorHandler.INSTANCE.submitReport();
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // Promotion happens only for intents carrying crash_now=true on API 26+, which matches the
        // startForegroundService branch in startStableService.
        if (null != intent) {
            if (intent.getBooleanExtra("crash_now", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        foreground = true;
                        createNotificationChannel();
                        Notification ongoing = new Notification.Builder(this, CHANNEL_ID)
                                .setSmallIcon(2131362825).build();
                        startForeground(NOTIFICATION_ID, ongoing);
                    } catch (Exception e) {

                    }
                }
            }
        }

        // super.onStart is what queues the intent for onHandleIntent, so promotion happens first,
        // on the main thread.
        super.onStart(intent, startId);
    }
}
