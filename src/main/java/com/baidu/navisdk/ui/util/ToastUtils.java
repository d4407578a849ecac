/*
 * Shows short toasts from any thread by posting to a handler on the main looper; the int overloads
 * and the aliases all end in showToast(Context, CharSequence).
 */
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 导航提示 Toast（任意线程可调，在主线程显示）
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final CharSequence text) {
        // A null context or text returns silently, so callers need no checks of their own.
        if (context == null || text == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // The string is resolved on the calling thread before anything is posted.
            showToast(context, context.getString(resId));
        }
    }

    public static void show(Context context, CharSequence text) { showToast(context, text); }
    public static void show(Context context, int resId) { showToast(context, resId); }
    public static void showToastText(Context context, CharSequence text) { showToast(context, text); }
    public static void showSecondaryToast(Context context, CharSequence text) { showToast(context, text); }
    public static void showToastRes(Context context, int resId) { showToast(context, resId); }
    public static void showRes(Context context, int resId) { showToast(context, resId); }

    /** 只在调试日志打开时显示 */
    public static void showDebugToast(Context context, CharSequence text) {
        // LOGGABLE is read on each call, so toggling it takes effect at once.
        if (SwitchableLog.LOGGABLE) {
            showToast(context, text);
        }
    }
}
