/*
 * Builds notifications on a channel that is made to exist before any notification is posted. Every
 * constructor funnels into the five-argument one, which picks a ChannelConfig and registers the
 * channel on Android 8.0 and later if the system does not have it yet. The config is the caller's,
 * a copy of the default settings under the requested id, or the fixed defaults when tag handling
 * is skipped. build() logs a show event for the tag, unless skipped or empty, before delegating to
 * the compat builder.
 */
package com.baidu.baidumaps.base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

public class LocalNotificationBuilder extends NotificationCompat.Builder
{
    /**
     * Channel settings; its channelId is used to create the channel, while the existence check in
     * createChannelIfNeeded uses the constructor's channelId.
     */
    public static class ChannelConfig
    {
        String channelId;
        String channelName;
        String channelDescription;
        boolean vibrationEnabled;    // 是否震动
        boolean lightsEnabled; // 是否闪灯
        int importance; //重要性

        public ChannelConfig(String cId, String cName, String cDesc,
                             boolean isVib, boolean isLight, int importance)
        {
            channelId = cId;
            channelName = cName;
            channelDescription = cDesc;
            vibrationEnabled = isVib;
            lightsEnabled = isLight;
            this.importance = importance;
        }
    }

    public static final String CHANNEL_ID = "com.baidu.baidumap.localnotification";
    private static final String DEFAULT_NAME = "示例导航";
    private static final String DEFAULT_DESCRIPTION = "示例导航";
    /**
     * Template only: its name, description, vibration, lights and importance are copied, but its
     * id is replaced by the caller's channelId.
     */
    private final ChannelConfig defaultChannel = new ChannelConfig(CHANNEL_ID, DEFAULT_NAME, DEFAULT_DESCRIPTION,false,false,NotificationManager.IMPORTANCE_LOW);
    private String tag;
    /**
     * When true, build() writes no show log and the constructor ignores any passed config in
     * favour of the fixed defaults.
     */
    private boolean skipTagHandling;

    @Deprecated
    public LocalNotificationBuilder(Context context)
    {
        this(context, CHANNEL_ID, null);
    }

    public LocalNotificationBuilder(Context context,String tag)
    {
        this(context,CHANNEL_ID,tag);
    }


    public LocalNotificationBuilder(Context context,@NonNull String channelId,String tag) {
        this(context, channelId,tag,null,false);
    }

    public LocalNotificationBuilder(Context context,@NonNull String channelId,boolean skipTagHandling) {
        this(context, channelId, null,null,skipTagHandling);
    }

    public LocalNotificationBuilder(Context context,@NonNull String channelId,String tag,ChannelConfig config,boolean skipTagHandling) {
        super(context, channelId);
        this.tag = tag;
        this.skipTagHandling = skipTagHandling;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null config gets the default settings under the requested id, e.g. channelId "x"
        // yields a low-importance channel "x" without vibration or lights.
        if(config == null) {
            config = new ChannelConfig(channelId, defaultChannel.channelName,
                    defaultChannel.channelDescription, defaultChannel.vibrationEnabled,
                    defaultChannel.lightsEnabled, defaultChannel.importance);
        }
        // Checked after the null case, so skipTagHandling overrides even an explicit config.
        if (skipTagHandling){
            config = new ChannelConfig(channelId, DEFAULT_NAME,
                    DEFAULT_DESCRIPTION, false, false,
                    NotificationManager.IMPORTANCE_LOW);
        }
        // Runs in the constructor because on Android 8.0 and later a notification posted to a
        // channel that was never created is not shown.
        createChannelIfNeeded(notificationManager, channelId, config);
    }

    private void createChannelIfNeeded(final NotificationManager notificationManager,
                                       final String channelId, final ChannelConfig channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   // 只有Android Oreo(8.0)及以上才支持Notification Channels
            // An existing channel is left untouched, so new settings in config do not reach a
            // channel the system already has.
            final NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
            if (mChannel == null) {
                final NotificationChannel  newChannel  =  new  NotificationChannel  (channel.channelId, channel.channelName,channel.importance);
                newChannel.setDescription(channel.channelDescription);
                newChannel.enableVibration(channel.vibrationEnabled);
                newChannel.enableLights(channel.lightsEnabled);
                // 注册该通道到系统
                notificationManager.createNotificationChannel(newChannel);
                // Re-reads the channel to confirm registration; a failure surfaces as a
                // RuntimeException from the constructor.
                if (notificationManager.getNotificationChannel(channelId) == null) {  //创建失败
                    throw new RuntimeException("create notification channel failed");
                }
            }
        }
    }

    @Deprecated
    public static Notification buildNotification(Context context)
    {
        return new LocalNotificationBuilder(context).build();
    }

    @Override
    public Notification build()
    {
        // The check runs on every call, so building twice from one builder logs the tag twice.
        if (!skipTagHandling && !TextUtils.isEmpty(tag))
        {
            MsgStatLogger.logShow(tag);
        }
        return super.build();
    }
}
