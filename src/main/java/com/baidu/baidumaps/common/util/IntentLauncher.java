/*
 * Starts an Intent, preferring the task manager's container Activity. Without one it falls back to
 * the given Context, adding FLAG_ACTIVITY_NEW_TASK when that Context is not an Activity, as
 * Android requires.
 */
package com.baidu.baidumaps.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class IntentLauncher {
    public static void launchIntent(Context context, Intent intent) {
        // A null intent is ignored, and nothing starts when both the container Activity and the
        // context are null.
        if (intent == null) {
            return;
        }
        Activity act = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (act != null) {
            act.startActivity(intent);
        } else if (context != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
