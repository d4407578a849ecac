/*
 * Shows text messages as toasts near the bottom of the screen. Each show overload ends in
 * show(Context, String, int, int). That method drops a null context or an empty message, picks the
 * toast length from the message length and schedules a LooperManager task. The task calls
 * showToast, which builds the toast through makeText and places it with bottom gravity and the
 * given offsets. On API 25 and below, makeText also swaps the toast view's context by reflection.
 */
package com.baidu.mapframework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.ThreadUtils;

import java.lang.reflect.Field;

/**
 * Shows toast messages at the bottom of the screen.
 */
public class MToast {

    private static final int NO_OFFSET = 0;
    /**
     * Default vertical offset of 110 dp, converted to pixels once at class load using the
     * application context's screen density.
     */
    private static final int bottomOffset = dpToPx(110);

    /**
     * Rounds to the nearest pixel: at density 2.0, 110 dp gives 110 * 2 + 0.5 = 220.5, which the
     * cast cuts to 220 px.
     */
    private static int dpToPx(int dp) {
        float density = AppContextProvider.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    static int duration = 0;
    /**
     * The third argument is passed to makeText as the toast duration, and show passes the static
     * duration field here; offset_x and offset_y1 become the gravity offsets.
     */
    static void showToast(final Context context, final String msg,
            final int offset_y, int offset_x, int offset_y1) {
        Toast t = makeText(context, msg, offset_y);
        //重直居底
        t.setGravity(Gravity.BOTTOM, offset_x, offset_y1);
        t.show();
    }

    /**
     * Only on API 25 and lower, replaces the private mContext field of the toast's view with a
     * ToastContext built from the caller's context. A reflection failure is printed, and the toast
     * is then shown with its view unchanged.
     */
    @SuppressWarnings("rawtypes")
    private static void injectContext(View mView, Context pContext) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                Field field;
                Class clazz = View.class;
                field = clazz.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(mView, pContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ShowToast")
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast t = Toast.makeText(context, text, duration);
        injectContext(t.getView(), new ToastContext(context));
        return t;
    }

    public static void show(int resId) {
        String msg = AppContextProvider.getContext().getResources().getString(resId);
        show(msg);
    }

    public static void show(String msg) {
        show(AppContextProvider.getContext(), msg);
    }

    /**
     * The string is looked up inside the runnable posted through ThreadUtils.post, and the result
     * then goes through show(Context, String).
     */
    public static void show(final Context context, final int res) {
        if (context == null) {
            return;
        }

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                show(context, context.getString(res));
            }
        });
    }

    public static void show(Context context, String msg) {
        show(context, msg, NO_OFFSET, bottomOffset);
    }

    public static void show(final Context context, final String msg, final int offset_x, final int offset_y1) {
        if ((context == null) || TextUtils.isEmpty(msg)) {
            return;
        }
        // The values match Toast.LENGTH_SHORT (0) and Toast.LENGTH_LONG (1): a 16-character
        // message gets 1, while a 15-character one keeps 0.
        duration = 0;
        if (msg.length() > 15) {
            duration = 1;
        }
        LooperManager.executeTask(Module.COMMON_WIDGET_MODULE, new LooperTask() {
            @Override
            public void run() {
                showToast(context, msg, duration, offset_x, offset_y1);
            }
        }, ScheduleConfig.forData());
    }

}
