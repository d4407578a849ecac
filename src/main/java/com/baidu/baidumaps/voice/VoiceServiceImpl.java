/*
 * Service-side binder that runs speech SDK operations on request and streams their events back to
 * one registered client. request maps codes to SDK calls: 1, 4 and 7 start wake-up, recognition
 * and upload with a forwarder remembering the code and name; 2, 5 and 6 stop or exit; 3 uploads
 * recognition data; 8 and 9 start and stop a heartbeat. Forwarders and the heartbeat both call
 * back through the client set by registerListener.
 */
package com.baidu.baidumaps.voice;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.baidumaps.voice.platform.IMapVoiceClient;
import com.baidu.baidumaps.voice.platform.IMapVoiceService;
import com.baidu.baidumaps.voice.sdk.proxy.SpeechSdkProxyFactory;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.speech.EventListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceServiceImpl extends IMapVoiceService.IMapVoiceServiceStub {
    /**
     * Replaced on each registerListener call, so only the latest client receives events; null
     * until the first call.
     */
    private IMapVoiceClient clientStub;

    private static class InstanceHolder {
        /**
         * The single instance returned from every onBind.
         */
        private static VoiceServiceImpl instance = new VoiceServiceImpl();
    }

    public static VoiceServiceImpl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * At most one timer is live: startHeartbeat cancels any previous one, and stopHeartbeat and
     * killProcess clear it.
     */
    private Timer heartbeatTimer;

    /**
     * One forwarder per operation; its callId and callName are overwritten on each start, so later
     * events carry the newest name.
     */
    EventForwarder wakeUpListener = new EventForwarder();

    EventForwarder asrListener = new EventForwarder();

    EventForwarder uploadListener = new EventForwarder();

    private VoiceServiceImpl() {
    }


    /**
     * Packs each SDK event into a Bundle under the keys the client's handleCallback reads, and
     * sends it with this forwarder's callId as the dispatch code.
     */
    private final class EventForwarder implements EventListener {
        public int callId;
        public String callName;

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (!"wp.audio".equals(name)) {
                VoiceLogger.log("MapVoiceService", "MapVoiceServiceStub-wankeupEventListener-name=" + name);
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("params", params);
            bundle.putByteArray("data", data);
            bundle.putInt("offset", offset);
            bundle.putInt("length", length);
            try {
                if (clientStub == null) {
                    VoiceLogger.log("MapVoiceService", "MapVoiceServiceStub-client=null");
                }
                // Without a registered client this call throws, and the event is only logged and
                // lost.
                clientStub.dispatch(callId, callName, 0x1, bundle);
            } catch (Exception e) {
                VoiceLogger.log("MapVoiceService", "MapVoiceServiceStub-wankeupEventListener=" + e.getMessage());
            }
        }
    }

    @Override
    public Bundle request(int code, String callName, Bundle bundle) {
        switch (code) {
            case 0x1: {
                wakeUpListener.callId = code;
                wakeUpListener.callName = callName;
                SpeechSdkProxyFactory.getInstance().startWakeUp(wakeUpListener);
                VoiceLogger.log("MapVoiceService", "子进程打开SDK-startWakeUp");
                break;
            }
            case 0x2: {
                SpeechSdkProxyFactory.getInstance().exitWakeup();
                VoiceLogger.log("MapVoiceService", "子进程打开SDK-exitWakeup");
                break;
            }
            case 0x3: {
                if (bundle != null) {
                    String asrUploadBundle = bundle.getString("asrUploadBundle");
                    if (!TextUtils.isEmpty(asrUploadBundle)) {
                        JSONObject json = null;
                        try {
                            // If parsing fails, json stays null and asrUpload still runs with
                            // null.
                            json = new JSONObject(asrUploadBundle);
                        } catch (JSONException e) {

                        }
                        SpeechSdkProxyFactory.getInstance().asrUpload(json);
                    }
                }
                break;
            }
            case 0x4: {
                asrListener.callId = code;
                asrListener.callName = callName;
                // A missing, empty or malformed startAsrBundle leaves json null, and recognition
                // starts with a null config; upload below follows the same fallback.
                JSONObject json = null;
                if (bundle != null) {
                    String startAsrBundle = bundle.getString("startAsrBundle");
                    if (!TextUtils.isEmpty(startAsrBundle)) {
                        try {
                            json = new JSONObject(startAsrBundle);
                        } catch (JSONException e) {

                        }
                    }
                }
                SpeechSdkProxyFactory.getInstance().startAsr(json, asrListener);
                VoiceLogger.log("MapVoiceService", "子进程打开SDK-StartASR");
                break;
            }
            case 0x5: {
                SpeechSdkProxyFactory.getInstance().stopASR();
                VoiceLogger.log("MapVoiceService", "子进程打开SDK-StopASR");
                break;
            }
            case 0x6: {
                SpeechSdkProxyFactory.getInstance().exitASR();
                VoiceLogger.log("MapVoiceService", "子进程打开SDK-exitASR");
                break;
            }
            case 0x7: {
                uploadListener.callId = code;
                uploadListener.callName = callName;
                JSONObject json = null;
                if (bundle != null) {
                    String startUploadBundle = bundle.getString("startUploadBundle");
                    if (!TextUtils.isEmpty(startUploadBundle)) {
                        try {
                            json = new JSONObject(startUploadBundle);
                        } catch (JSONException e) {

                        }
                    }
                }
                SpeechSdkProxyFactory.getInstance().startUpload(json, uploadListener);
                break;
            }
            case 0x8: {
                startHeartbeat(code, callName, bundle);
                break;
            }
            case 0x9: {
                stopHeartbeat(code, callName, bundle);
                break;
            }
            default:
                break;
        }
        // Every code, including unknown ones, returns null; results reach the client only through
        // dispatch callbacks.
        return null;
    }

    @Override
    public void registerListener(IBinder binder) throws RemoteException {
        // The client's binder is wrapped for calls back into the client process; forwarders and
        // the heartbeat read this field on each call.
        clientStub = IMapVoiceClient.IMapVoiceClientStub.asInterface(binder);
    }

    public Timer getHeartbeatTimer() {
        return heartbeatTimer;
    }

    private void killProcess() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        VoiceLogger.log("MapVoiceService", "killProcess");
        // Ends the whole process hosting this service, taking every running SDK session with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void stopHeartbeat(int code, String callName, Bundle bundle) {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
    }

    // Polls the client periodically and kills this process once it stops answering the heartbeat.
    private void startHeartbeat(final int code, final String callName, final Bundle bundle) {
        // Restarting cancels the previous timer, so repeated code 8 requests never stack polls.
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }
        if (this.heartbeatTimer == null) {
            this.heartbeatTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {

                        // The poll reuses code 8 and the original callName, which the client
                        // answers with its shared reply Bundle.
                        Bundle heart = clientStub.dispatch(code, callName, 0, bundle);
                        if (heart != null) {
                            // Only the exact value 110 keeps the process alive; a null reply, any
                            // other value, or a failed call, including one made before any client
                            // registered, kills it. For example, a client with no cached heartbeat
                            // replies without the key, getInt yields 0, and the process exits.
                            if (heart.getInt("HEARTBEAT") == 110) {
                                VoiceLogger.log("MapVoiceService", "heart.getInt(\"HEARTBEAT\"" + heart.getInt("HEARTBEAT"));
                            } else {
                                killProcess();
                            }
                        } else {
                            killProcess();
                        }
                    } catch (Exception e) {
                        killProcess();
                    }
                }
            };
            // First poll after 3000 ms, then every 6000 ms, so a silent client is noticed at the
            // next poll, up to 6000 ms after its last good reply.
            this.heartbeatTimer.schedule(task, 3000, 3000 * 2);
        }
    }
}
