/*
 * Static helpers for the voice wake-up prompt. They compare a session id with the one held by the
 * shared VoiceSessionState callback handler, and test whether the top page of the container
 * activity is the main map page. They also read the global wake-up switch and persist two
 * show-time counters through Preferences under separate keys. The counters read back as 1
 * (current) and 0 (maximum) when nothing has been stored yet.
 */
package com.baidu.mapframework.voice.widget;

import android.app.Activity;
import android.content.Context;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.platform.comapi.map.config.Preferences;

public class VoiceWakeUpHelper {
    
    /**
     * True whenever the given id differs from the callback handler's userState: 5 against 3 gives
     * true, 3 against 3 gives false.
     */
    public static boolean isDifferentFromCurrent(int sessionId) {
        int oldSessionId = VoiceSessionState.getInstance().callbackHandler.userState;
        if (sessionId != oldSessionId) {
            return true;
        }
        return false;
    }
    
    public static boolean isContainerOnBasePage() {
        // False when there is no container activity or it is finishing. Otherwise the activity is
        // cast to BaseTask and the page at the top of its stack is compared by canonical class
        // name, so a subclass of MainMapPage does not count.
        Activity context = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (context != null && !context.isFinishing()) {
            BaseTask task = (BaseTask) context;
            BasePage basePage = (BasePage) task.getPageStack().peek();
            String name = MainMapPage.class.getCanonicalName();
            String pageName = basePage.getClass().getCanonicalName();
            if (pageName.equals(name)) {
                return true;
            }

            return false;
        }

        return false;
        
    }
    
    /**
     * 唤醒开关关闭时返回true
     */
    public static boolean isVoiceWakeUpOff(int sessionId,
            int pageSessionId, Context context) {
        // Only the global switch decides the result; the session ids and context are not read.
        boolean appWakeUpStatus = GlobalConfig.getInstance().isVoiceWakeUpOn();
        if (!appWakeUpStatus) {
            // appwakeup is off
            return !appWakeUpStatus;
        }
        
        return false;
    } 
    
    public static void setCurrentShowTime(Context ctx,int showTime) {
        Preferences.build(ctx)
        .putInt("wakeup_current_show_time", showTime);
    }

    public static void setMaxShowTime(Context ctx, int maxShowTime) {
        Preferences.build(ctx)
        .putInt("wakeup_max_show_time", maxShowTime);
    }
    
    /**
     * Defaults to 1 rather than 0 when the key has never been written.
     */
    public static int getCurrentShowTime(Context ctx) {
        int currentShowTime = Preferences
                .build(ctx)
                .getInt(
                        "wakeup_current_show_time", 1);
        return currentShowTime;
    }
    
    public static int getMaxShowTime(Context ctx) {
        int maxShowTime = Preferences
                .build(ctx)
                .getInt("wakeup_max_show_time", 0);
        return maxShowTime;
    }
}
