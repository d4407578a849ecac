/*
 * Client-side helpers that reach the voice service through the binder held in VoiceServiceHolder.
 * callFunction forwards a numbered request and falls back to an empty Bundle when no service is
 * set or the call throws. registerClient hands the client's binder to the service so events and
 * heartbeat polls can come back.
 */
package com.baidu.baidumaps.voice;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.baidu.baidumaps.voice.platform.IMapVoiceClient;
import com.baidu.baidumaps.voice.platform.IMapVoiceService;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.List;

public class VoiceCalls {
    public static Bundle callFunction(int code, String callName, Bundle bundle) {
        VoiceLogger.log("MapVoiceService", "子进程打开SDK---callFunction" + code);
        Bundle bs;

        try {
            IMapVoiceService voiceService = VoiceServiceHolder.getInstance().getVoiceService();
            if (voiceService != null) {
                VoiceLogger.log("MapVoiceService", "子进程打开SDK---voiceService != null" + code);
                // The reply is returned as is and may be null; the empty-Bundle fallback applies
                // only when no service is set or the call throws.
                bs = voiceService.request(code, callName, bundle);
                VoiceLogger.log("MapVoiceService", "子进程打开SDK---voiceService.callFunction" + code);
                return bs;
            }
        } catch (Exception e) {
            VoiceLogger.log("MapVoiceService", "子进程打开SDK-catch" + code + e.getMessage());
            if (e.getCause() != null) {
                VoiceLogger.log("MapVoiceService", "子进程打开SDK-catch" + code + e.getCause().getMessage());
            }
        }
        // Running process names are logged only for diagnosis; a null list from
        // getRunningAppProcesses is absorbed by the catch.
        ActivityManager activityManager = (ActivityManager) AppContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        try {
            for (ActivityManager.RunningAppProcessInfo ninfo : appProcesses) {
                VoiceLogger.log("MapVoiceService", "子进程打开SDK-return ninfo.processName" + ninfo.processName);
            }
        } catch (Exception e1) {
        }
        VoiceLogger.log("MapVoiceService", "子进程打开SDK-return new bundle()" + code);
        return new Bundle();
    }

    public static void registerClient(IMapVoiceClient client) {
        try {
            IMapVoiceService voiceService = VoiceServiceHolder.getInstance().getVoiceService();
            // A missing service or a dead binder throws here and is swallowed, leaving the client
            // unregistered without notice.
            voiceService.registerListener(client.asBinder());
        } catch (Exception e) {
        }
    }
}
