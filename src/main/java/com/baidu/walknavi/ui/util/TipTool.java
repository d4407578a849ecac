/*
 * Shows a toast only while the base activity of the top running task belongs to this app's
 * package, replacing the toast this class showed before. One static Toast is shared by all calls.
 */
package com.baidu.walknavi.ui.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

public class TipTool {
    static Toast mToast;

    public static void onCreateToastDialog(Context context, String str) {
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; if none is returned, nothing is shown.
        List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty() || runningTaskInfos.get(0) == null) {
            return;
        }
        ComponentName cn = runningTaskInfos.get(0).baseActivity;
        if (!context.getPackageName().equals(cn.getPackageName())) {
            return;
        }
        // Cancelling first makes a new message replace the previous one instead of queueing after
        // it.
        if (mToast != null) {
            mToast.cancel();
        }
        int duration = 0;
        // Text of up to 15 characters uses the short duration; longer text uses the long one.
        if (str.length() <= 15) {
            duration = Toast.LENGTH_SHORT;
        } else {
            duration = Toast.LENGTH_LONG;
        }

        mToast = Toast.makeText(context, str, duration);
        mToast.show();
    }

    public class ToastHolder {
        int in;
    }
}
