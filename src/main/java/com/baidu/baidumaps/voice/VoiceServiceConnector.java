/*
 * Keeps one binder connection from the main process to MapVoiceService, with the connected flag
 * and the last-attempt time held in static fields. init stores the heartbeat listener, switches on
 * debug logging from the global config, and binds only when the process policy allows it. When the
 * system connects, the connection callback marks the link live, stores the service proxy, watches
 * the binder for death and registers the client stub, and only then tells the listener. Binder
 * death and disconnect both reset the flag, and heartbeat start and stop are sent through
 * VoiceCalls.
 */
package com.baidu.baidumaps.voice;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.baidu.baidumaps.voice.callback.CallbackCache;
import com.baidu.baidumaps.voice.platform.IMapVoiceClient;
import com.baidu.baidumaps.voice.platform.IMapVoiceService;
import com.baidu.baidumaps.voice2.common.VoiceFilteredLogRecorder;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.platform.comapi.AppContextProvider;
import app.lifecycle2.AppState;

/**
 * Main-process side: binds MapVoiceService, registers the callback stub and starts or stops the
 * service's heartbeat.
 */
public class VoiceServiceConnector {
    private Application application;

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and JVM class
         * initialisation makes that creation thread-safe.
         */
        private static VoiceServiceConnector instance = new VoiceServiceConnector();
    }

    public static VoiceServiceConnector getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Guards bindVoiceService against binding twice. Set in onServiceConnected and cleared on
     * disconnect or binder death.
     */
    public static boolean serviceConnected = false;

    /**
     * Heartbeat listener shared by the connection callback, startHeartbeat and init. It may be
     * null, in which case this class never starts the heartbeat.
     */
    private Heartbeat listener;

    /**
     * Wall-clock time in ms of the last bind attempt. bindVoiceService writes it even when the
     * bind fails.
     */
    private static long lastConnectTime = 0;

    private static boolean bindSuccess = false;

    /**
     * One connection object is reused for every bind, so the same ServiceConnection is passed to
     * bindService each time.
     */
    private VoiceServiceConnection connection = new VoiceServiceConnection();

    /**
     * A single client stub is given to both the connection and registerClient, so the service sees
     * the same callback object across rebinds.
     */
    private IMapVoiceClient clientStub = new ClientCallbackStub();

    /**
     * Clearing serviceConnected lets the next bindVoiceService call bind again.
     */
    IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            VoiceLogger.log("MapVoiceService", "service binderDied");

            // The proxy stored in VoiceServiceHolder is left in place; only the connected flag is
            // reset.
            IInterface voiceService = VoiceServiceHolder.getInstance().getVoiceService();
            if (voiceService != null) {
                voiceService.asBinder().unlinkToDeath(deathRecipient, 0);
            }
            serviceConnected = false;
        }
    };

    private VoiceServiceConnector() {
    }

    /**
     * Throttle of 2 s. Example: last connect at 10000 ms allows a new one from 12000 ms.
     */
    private boolean isReconnectAllowed() {
        return System.currentTimeMillis() - lastConnectTime >= 2 * 1000L;
    }

    public static void initHook() {
    }

    /**
     * Returns true only when full debug logging is on. Level-8 logging alone returns false.
     */
    public static boolean initDebugLog() {
        // The level-8 flag is set on its own first. Full debug below then turns on every level,
        // including level 8 again.
        if (GlobalConfig.getInstance().isVoiceLevel8Log()) {
            VoiceLogger.level8Enabled = true;
        }
        if (GlobalConfig.getInstance().isVoiceDebugLog()) {
            VoiceLogger.traceEnabled = true;
            VoiceLogger.debugEnabled = true;
            VoiceLogger.verboseEnabled = true;
            VoiceLogger.level8Enabled = true;
            return true;
        }
        return false;
    }

    private void linkDeathRecipient(IBinder binder) {
        try {
            // If the binder is already dead, linkToDeath throws and only a log line records it. No
            // death callback will then come for that binder.
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            VoiceLogger.log("MapVoiceService", "linkToDeath RemoteException" + e.getMessage());
        }
    }

    public static void initCommon() {
        // Each call creates and starts a new recorder; nothing here stops a previous one.
        VoiceFilteredLogRecorder recorder = new VoiceFilteredLogRecorder();
        recorder.startLogging();
    }

    public void setListener(Heartbeat listener) {
        this.listener = listener;
    }

    /**
     * Order matters: registerClient reads the proxy from VoiceServiceHolder, so the proxy must be
     * stored first.
     */
    public void onBinderConnected(IBinder binder) {
        IMapVoiceService service = IMapVoiceService.IMapVoiceServiceStub.asInterface(binder);
        VoiceServiceHolder.getInstance().setVoiceService(service);
        linkDeathRecipient(binder);
        VoiceCalls.registerClient(clientStub);
    }

    /**
     * ClientCallbackStub reads the listener under "heartbeat" when answering code 8, so it must be
     * cached before the service starts polling. Without a listener nothing is sent.
     */
    public void startHeartbeat() {
        if (listener != null) {
            CallbackCache.getInstance().put("heartbeat", listener);
            VoiceCalls.callFunction(8, "", new Bundle());
        }
    }

    /**
     * A failed or throwing bind leaves serviceConnected false, so the next call tries again.
     */
    public void bindVoiceService(Context context) {
        VoiceLogger.log("MapVoiceService", "startMapVoiceService serviceConnecting " + serviceConnected);
        if (!serviceConnected) {
            VoiceLogger.log("MapVoiceService", "startMapVoiceService --- ");
            // The timestamp is taken before bindService, so it marks the attempt rather than a
            // successful connection.
            lastConnectTime = System.currentTimeMillis();
            // Setting the stub on every attempt keeps the connection's copy in step with this
            // connector's stub.
            connection.setClientStub(clientStub);
            try {
                Intent intent = new Intent(context, MapVoiceService.class);
                // Explicit component so the bind resolves only to this app's MapVoiceService.
                intent.setComponent(new ComponentName(context, MapVoiceService.class.getName()));
                // BIND_AUTO_CREATE starts the service if it is not running. A true result only
                // means the bind was accepted; serviceConnected is set later, in
                // onServiceConnected.
                bindSuccess = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                VoiceLogger.log("MapVoiceService", "startMapVoiceService bindSuccess " + bindSuccess);
            } catch (Exception e) {
                VoiceLogger.log("MapVoiceService", "startMapVoiceService catch" + e.getMessage());
                bindSuccess = false;
            }
        }
    }

    /**
     * The listener is stored even when the policy stops the bind, so a later bindVoiceService
     * still triggers onHeartbeatConnected.
     */
    public void init(Context context, Heartbeat listener) {
        this.listener = listener;
        // initDebugLog runs first, so its flags are already set when debugEnabled is checked.
        // debugEnabled can also be true from an earlier setting, and either path runs initHook.
        if (initDebugLog() || VoiceLogger.debugEnabled) {
            initHook();
        }
        if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
            return;
        }
        bindVoiceService(context);
    }

    private class VoiceServiceConnection implements ServiceConnection {
        private IMapVoiceClient clientStub;

        public void setClientStub(IMapVoiceClient clientStub) {
            this.clientStub = clientStub;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VoiceLogger.log("MapVoiceService", "isMainProcess" + ProcessUtil.isMainProcess(AppContextProvider.getContext()));
            // Set first, so any bindVoiceService triggered during setup, including from the
            // listener, does nothing.
            serviceConnected = true;
            VoiceLogger.log("MapVoiceService", "onServiceConnected");
            onBinderConnected(service);

            long time = System.currentTimeMillis();
            VoiceLogger.log("MapVoiceService", "onServiceConnected times" + time);
            VoiceLogger.log("MapVoiceService", "isMainProcess" + ProcessUtil.isMainProcess(AppContextProvider.getContext()));
            // Runs after the client stub is registered, so the listener can start the heartbeat
            // right away.
            if (listener != null) {
                listener.onHeartbeatConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            VoiceLogger.log("MapVoiceService", "onServiceDisconnected");
            VoiceLogger.log("MapVoiceService", "isMainProcess" + ProcessUtil.isMainProcess(AppContextProvider.getContext()));
            // Cleared before the foreground check so that the bindVoiceService call below is not
            // skipped.
            serviceConnected = false;
            VoiceLogger.log("MapVoiceService", "AppStatus.get()" + AppState.getCurrent());
            VoiceLogger.log("MapVoiceService", "onServiceDisconnected-如果在前台则重启服务");
            // Rebinds only while the app is in the foreground. In the background the service stays
            // unbound until bindVoiceService is called again.
            if (AppState.getCurrent() == AppState.FORGROUND) {
                VoiceLogger.log("MapVoiceService", "onServiceDisconnected-重启服务");
                bindVoiceService(AppContextProvider.getContext());
            }
        }
    }

    /**
     * Code 9 cancels the service's heartbeat timer.
     */
    public void stopHeartbeat() {
        // Sent whether or not a heartbeat was started or a listener is set.
        VoiceCalls.callFunction(9, "", new Bundle());
    }
}
