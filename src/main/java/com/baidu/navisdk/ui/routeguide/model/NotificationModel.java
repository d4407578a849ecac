/*
 * Fixed snapshot of one operable notification's content, styling, listeners and icon-loading
 * settings, built once and then read by the view. A positive duration also prepares a one-second
 * countdown timer. Each tick stores the whole seconds left and asks the view to redraw its labels.
 * The finish makes the view fire its timeout and release itself. The timer is created here but not
 * started, and destroy cancels it.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.BaseNotificationView;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.OperableNotificationView;
import com.baidu.navisdk.util.navimageloader.ImageLoadListener;
import com.baidu.navisdk.util.navimageloader.ImageLoadOptions;

import java.util.List;

/**
 * Snapshot of an operable notification taken when it is first shown, with its countdown.
 */
public class NotificationModel {

    /**
     * The timer callbacks call this view, so it must be non-null whenever the duration is
     * positive.
     */
    public final OperableNotificationView view;
    public final String id;
    public final int style;
    public final int duration;
    public final CharSequence title;
    public final String subtitle;
    public final CharSequence text1;
    public final CharSequence text2;
    public final int titleColor;
    public final int textColor;
    public final int titleSize;
    public final int textSize;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final int primaryLabelColor;
    public final int secondaryLabelColor;
    public final Drawable icon;
    public final int notificationColor;
    public final Drawable primaryBackground;
    public final Drawable secondaryBackground;
    public final OperableNotificationView.OperableListener listener;
    public final BaseNotificationView.StateCallback stateCallback;
    public final BaseNotificationView.Callback callback;
    public final String iconUrl;
    public final ImageLoadOptions iconLoadOptions;
    public final ImageLoadListener iconLoadListener;
    public final int type;
    public final boolean resetOnShow;
    public final boolean enabled;
    public final int maxLines;
    public final boolean keepOnTop;
    public final boolean persistent;
    public final int iconSize;
    public final List<OperableNotificationView.FlowTag> tags;

    /**
     * Whole seconds left on the countdown. It starts at duration / 1000, so 5500 ms starts at 5.
     */
    public int countdownSeconds;
    /**
     * True only when a positive duration created the timer; otherwise it stays false and the timer
     * stays null.
     */
    public boolean countdownEnabled;
    public boolean countdownOnPrimary;
    /**
     * Null when there is no countdown or after destroy, so check it before starting.
     */
    public CountDownTimer countdownTimer;

    public NotificationModel(OperableNotificationView view, String id, int style, int duration,
                             CharSequence title, String subtitle, CharSequence text1, CharSequence text2,
                             int titleColor, int textColor, int titleSize, int textSize,
                             String primaryLabel, String secondaryLabel, int primaryLabelColor,
                             int secondaryLabelColor, Drawable icon, int notificationColor,
                             Drawable primaryBackground, Drawable secondaryBackground,
                             OperableNotificationView.OperableListener listener,
                             BaseNotificationView.StateCallback stateCallback,
                             BaseNotificationView.Callback callback, String iconUrl,
                             ImageLoadOptions iconLoadOptions, ImageLoadListener iconLoadListener,
                             int type, boolean resetOnShow, boolean enabled, int maxLines,
                             boolean keepOnTop, boolean persistent, int iconSize,
                             List<OperableNotificationView.FlowTag> tags) {
        // Every argument is stored as given, with no null checks and no copy of the tags list;
        // only duration changes behaviour.
        this.view = view;
        this.id = id;
        this.style = style;
        this.duration = duration;
        this.title = title;
        this.subtitle = subtitle;
        this.text1 = text1;
        this.text2 = text2;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.titleSize = titleSize;
        this.textSize = textSize;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.primaryLabelColor = primaryLabelColor;
        this.secondaryLabelColor = secondaryLabelColor;
        this.icon = icon;
        this.notificationColor = notificationColor;
        this.primaryBackground = primaryBackground;
        this.secondaryBackground = secondaryBackground;
        this.listener = listener;
        this.stateCallback = stateCallback;
        this.callback = callback;
        this.iconUrl = iconUrl;
        this.iconLoadOptions = iconLoadOptions;
        this.iconLoadListener = iconLoadListener;
        this.type = type;
        this.resetOnShow = resetOnShow;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.keepOnTop = keepOnTop;
        this.persistent = persistent;
        this.iconSize = iconSize;
        this.tags = tags;
        if (duration > 0) {
            countdownEnabled = true;
            // Integer division truncates: 3000 gives 3 and 2999 gives 2.
            countdownSeconds = duration / 1000;
            countdownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining time arrives in milliseconds and is truncated, so 2400 ms left
                    // reads as 2. The count is stored before the labels redraw, so the redraw
                    // shows the new value.
                    countdownSeconds = (int) (millisUntilFinished / 1000);
                    NotificationModel.this.view.updateLabels();
                }

                @Override
                public void onFinish() {
                    // Zeroed before the timeout fires, so anything drawn during timeout or release
                    // reads 0 rather than the last tick's value.
                    countdownSeconds = 0;
                    NotificationModel.this.view.fireTimeout();
                    NotificationModel.this.view.release();
                }
            };
        }
    }

    public void destroy() {
        // A second call, or a call on a model without a countdown, does nothing because the timer
        // is nulled after cancelling.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
