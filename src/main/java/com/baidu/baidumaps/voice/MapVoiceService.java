/*
 * Android service whose binding hands out the shared VoiceServiceImpl binder; its other lifecycle
 * callbacks only log and defer to Service.
 */
package com.baidu.baidumaps.voice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.platform.comapi.AppContextProvider;

public class MapVoiceService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VoiceLogger.log("MapVoiceService", "service onStartCommand");
        // START_STICKY asks the system to recreate the service after its process is killed,
        // without redelivering the intent.
        return Service.START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        VoiceLogger.log("MapVoiceService", "service onRebind");
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        VoiceLogger.log("MapVoiceService", "service onBind");
        VoiceLogger.log("MapVoiceService", "isMainProcess" + ProcessUtil.isMainProcess(AppContextProvider.getContext()));
        // Every binding receives the same singleton, so all clients share its forwarders,
        // heartbeat timer and registered client.
        return VoiceServiceImpl.getInstance();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        VoiceLogger.log("MapVoiceService", "service onUnbind");
        // Returning the default from super means onRebind is not requested when clients bind
        // again.
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        VoiceLogger.log("MapVoiceService", "service onDestroy");
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        VoiceLogger.log("MapVoiceService", "service onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        VoiceLogger.log("MapVoiceService", "service onTrimMemory");
        super.onTrimMemory(level);
    }
}
