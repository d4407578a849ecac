/*
 * Receives calls from the voice service across the binder and routes them to listeners kept in
 * CallbackCache. Event codes 1, 4 and 7 become an EventListener.onEvent call on the main thread,
 * while code 8 answers the service's heartbeat poll with a Bundle carrying the cached Heartbeat
 * value.
 */
package com.baidu.baidumaps.voice;

import android.os.Bundle;

import com.baidu.baidumaps.voice.callback.CallbackCache;
import com.baidu.baidumaps.voice.platform.IMapVoiceClient;
import com.baidu.baidumaps.voice.sdk.proxy.MainThreadChecker;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.speech.EventListener;

public class ClientCallbackStub extends IMapVoiceClient.IMapVoiceClientStub {
    /**
     * Reused for every heartbeat reply, so once a value is stored it stays in the Bundle even if
     * the cached heartbeat later disappears.
     */
    private Bundle pendingBundle = new Bundle();

    @Override
    public Bundle dispatch(final int code, final String callName, int what, final Bundle bundle) {
        // Codes 1, 4 and 7 are the callIds the service stamps on its wake-up, recognition and
        // upload forwarders; every code except 8 returns null.
        if (code == 1 || code == 4 || code == 7) {
            if (MainThreadChecker.isMainThread()) {
                handleCallback(callName, bundle);
            } else {
                LooperManager.executeTask(Module.ACCOUNT_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        handleCallback(callName, bundle);
                    }
                }, ScheduleConfig.uiPage("voice"));
            }
        } else if (code == 8) {
            // With no cached heartbeat the reply has no HEARTBEAT key, so getInt on the service
            // side yields 0.
            Object object = CallbackCache.getInstance().get("heartbeat");
            if (object != null) {
                Heartbeat heartbeat = (Heartbeat) object;
                pendingBundle.putInt("HEARTBEAT", heartbeat.getHeartbeatValue());
            }
            return this.pendingBundle;
        }
        return null;
    }

    void handleCallback(String callName, Bundle bundle) {
        VoiceLogger.log("MapVoiceService", "MapVoiceServiceClient-handleCallBack-name" + bundle.getString("name"));
        // A callName with no cached listener drops the event silently; the keys read below are the
        // ones the service's forwarder writes.
        Object object = CallbackCache.getInstance().get(callName);
        if (object != null) {
            EventListener eventListener = (EventListener) object;
            eventListener.onEvent(bundle.getString("name"), bundle.getString("params"), bundle.getByteArray("data"),
                    bundle.getInt("offset"), bundle.getInt("length"));
        }
    }
}
