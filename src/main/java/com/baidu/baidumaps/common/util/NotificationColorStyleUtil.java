/*
 * Finds the text colour the system uses for notification titles. It builds a throwaway
 * notification whose title is TITLE_TEXT, inflates its content view into a temporary LinearLayout,
 * and searches the view tree for the TextView holding that marker. The result is kept in the
 * static detectedColor: isColorNearDefault refreshes it, while getDetectedColor and isColorDefault
 * only read it. The other methods decode icon resources or apply icons to a
 * NotificationCompat.Builder, logging and swallowing failures.
 */
package com.baidu.baidumaps.common.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.platform.comapi.util.SwitchableLog;

public class NotificationColorStyleUtil {

    /**
     * Black until a detection runs. Each detection resets it to black, then sets it to white when
     * no title is found or an exception is thrown.
     */
    private static int detectedColor = Color.BLACK;
    /**
     * Marker text: only a TextView whose text equals it exactly is treated as the title.
     */
    private static String TITLE_TEXT = "我是测试颜色的通知栏title";
    /**
     * Set by findTitleTextColor on a match and cleared by scanTitleColor before each search.
     */
    private static boolean hasTitleColor;

    @SuppressLint("NewApi")
    private static void detectNotificationColor(Context context) {
        detectedColor = Color.BLACK;
        try {
            ViewGroup tempContainer = new LinearLayout(context);
            ViewGroup notificationView;

            // Below API 24 the compat builder's contentView is used. From 24 the content view is
            // created explicitly with a decorated custom view style.
            if (android.os.Build.VERSION.SDK_INT < 24) {
                Notification notification = new NotificationCompat.Builder(context)
                        .setContentText("MapNotification")
                        .setContentTitle(TITLE_TEXT)
                        .build();
                notificationView = (ViewGroup) notification.contentView.apply(context, tempContainer);
            } else {
                Notification.Builder notificationBuilder = new Notification.Builder(context);
                notificationBuilder.setContentTitle(TITLE_TEXT);
                notificationBuilder.setStyle(new Notification.DecoratedCustomViewStyle());
                RemoteViews views = notificationBuilder.createContentView();
                notificationView = (ViewGroup) views.apply(context, tempContainer);
            }

            boolean result = scanTitleColor(notificationView);

            if (!result) {
                detectedColor = Color.WHITE;
            }
            tempContainer.removeAllViews();
        } catch (Exception e) {
            detectedColor = Color.WHITE;
        }
    }

    /**
     * Depth-first search over the child views. Nested groups are searched recursively, and a match
     * records the TextView's default text colour.
     */
    private static void findTitleTextColor(ViewGroup layout) {
        if (null == layout) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layout.getChildAt(i);
            if (v instanceof TextView) {
                String text = ((TextView) v).getText().toString();
                if (TITLE_TEXT.equals(text)) {
                    detectedColor = ((TextView) v).getTextColors().getDefaultColor();
                    hasTitleColor = true;
                    return;
                }
            } else if (v instanceof ViewGroup) {
                findTitleTextColor((ViewGroup) v);
            }
        }
    }

    public static int getDetectedColor() {
        return detectedColor;
    }

    public static Bitmap loadLargeIconBitmap(Context context) {
        if (context != null) {
            Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
            return largeIconBitmap;
        }
        return null;
    }

    public static boolean isColorNearDefault(Context context) {
        detectNotificationColor(context);
        // Color.BLACK is -16777216 and Color.WHITE is -1, so their magnitudes are 16777216 and 1.
        // Detected white gives 0 < 16777215, which is true; detected black gives 16777215 < 0,
        // which is false. In general the result is true when the colour's magnitude is below about
        // 8388608.
        int detectedColorNegative = Math.abs(Color.BLACK) - Math.abs(detectedColor);
        int detectedColorNearWhite = Math.abs(detectedColor) - Math.abs(Color.WHITE);
        return detectedColorNearWhite < detectedColorNegative;
    }

    public static boolean isColorDefault() {
        // True for the fallback values (black before detection, white when detection fails) and
        // also for a title that really uses either colour.
        return detectedColor == Color.BLACK || detectedColor == Color.WHITE;
    }

    private static boolean scanTitleColor(ViewGroup n) {
        hasTitleColor = false;
        findTitleTextColor(n);
        return hasTitleColor;
    }

    public static void setNotificationLargeIcon(Context context, NotificationCompat.Builder builder) {
        if (context == null || builder == null) {
            return;
        }
        try {
            // A failure while decoding or applying the icon is only logged and leaves the builder
            // without a large icon.
            Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon);
            if (largeIconBitmap != null) {
                builder.setLargeIcon(largeIconBitmap);
            }
        } catch (Exception e) {
            SwitchableLog.printError("NotificationColorStyleUtil", "setNotifiLargeIcon");
        }
    }

    public static void setNotificationSmallIcon(Context context, NotificationCompat.Builder builder) {
        if (context == null || builder == null) {
            return;
        }
        try {
            // Channel-specific builds get their own small icon and no accent colour.
            if (CstmConfigFunc.isOppoChannel(context)) {
                builder.setSmallIcon(R.drawable.notification_small_icon_oppo);
            } else {
                // From Android O an accent colour from colorPrimary is set first. If that throws,
                // the small icon is still applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        builder.setColor(context.getResources().getColor(R.color.colorPrimary, null));
                    } catch (Exception e) {

                    }
                    builder.setSmallIcon(R.drawable.notification_small_icon);
                } else {
                    builder.setSmallIcon(R.drawable.notification_small_icon);
                }
            }
        } catch (Exception e) {
            SwitchableLog.printError("NotificationColorStyleUtil", "setNotifiLargeIcon");
        }
    }
}
