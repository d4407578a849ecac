/*
 * Records statistics events and routes each one by process. In the main process they go to
 * LogStatisticsManager.addLog. In other processes, when the network is available, they are wrapped
 * in a JSON envelope with phone info, URL-encoded after "data=", and fetched with a GET on a
 * queued background task. The deprecated instance keeps a static JSONObject buffer; addArg fills
 * it and the sid-only addLog consumes it. The V1 facade holds no state and forwards to that same
 * singleton. Registered LogHookers see every sid and its parameter object before it is logged.
 */
package com.baidu.mapframework.statistics;

import android.os.Bundle;

import com.baidu.mapframework.commonlib.network.OkHttpManager;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.logstatistics.LogStatisticsManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkStateChecker;

public class ControlLogStatistics {
    /**
     * The event type that every deprecated entry point logs with.
     */
    public static final LogEventType OLD_VERSION_EVENT_TYPE = LogEventType.Other;
    private static final int PROTOCOL_VER = 2;
    /**
     * Resolved once, at class initialisation; the encoded envelope is appended directly after
     * "data=".
     */
    private static final String LOG_SERVER = UrlProviderFactory.getUrlProvider().getUlogUrl() + "/ups?data=";
    /**
     * A buffer shared by all users of the deprecated API. An arg added anywhere is carried into
     * the next sid-only log.
     */
    private static JSONObject mLog = null;

    /**
     * Puts every SendLogRunnable on the log module's task queue.
     */
    private final QueueToken token = ConcurrentManager.obtainTaskQueue(Module.LOG_STATISTICS_MODULE);

    private OkHttpClient client;

    private LogStatisticsManager mLogStatics = null;

    /**
     * A set, so a hooker that is equal to one already registered is stored only once.
     */
    private final HashSet<LogHooker> logHookers = new HashSet<>();

    /**
     * If the buffer has entries, hookers run and its JSON string is logged. An empty buffer is
     * logged with null parameters and runs no hookers. The buffer is reset only when a manager was
     * obtained, so a null manager keeps the args and returns false.
     */
    private synchronized boolean addLogMainProcess(int eventType, String sid) {
        if (mLogStatics == null) {
            mLogStatics = LogStatisticsManager.getInstance();
        }
        boolean ret = false;
        if (mLogStatics != null) {
            if (mLog != null && mLog.length() > 0) {
                executeLogHookers(sid, mLog);
                ret = mLogStatics.addLog(eventType, 1, sid, mLog.toString());
            } else {
                ret = mLogStatics.addLog(eventType, 1, sid, null);
            }
            resetJsonObject();
        }
        return ret;
    }

    /**
     * The buffer is emptied once the send is queued, so arguments do not carry into later logs
     * from this process. A true result only means the send was queued. Offline, missing phone info or
     * any exception gives false.
     */
    private synchronized boolean addLogMultiProcess(final int eventType, final String sid) {
        try {
            if (!NetworkStateChecker.isAvailable(AppContextProvider.getContext())) {
                return false;
            } else {
                // Hookers run before phone info is checked, so they fire even when nothing ends up
                // queued.
                executeLogHookers(sid, mLog);
                JSONObject logContent = getLogContent(eventType, sid, mLog);
                if (logContent != null) {
                    sendLog(LOG_SERVER + URLEncoder.encode(logContent.toString(), "UTF-8"));
                    resetJsonObject();
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Unlike the buffered variant, hookers run first, even if no manager is available. The
     * caller's object is logged as a string, or as null when it is null or empty.
     */
    private synchronized boolean addLogWithArgsMainProcess(final int eventType, final String sid, final JSONObject log) {
        executeLogHookers(sid, log);
        if (mLogStatics == null) {
            mLogStatics = LogStatisticsManager.getInstance();
        }
        boolean ret = false;
        if (mLogStatics != null) {
            if (log != null && log.length() > 0) {
                ret = mLogStatics.addLog(eventType, 1, sid, log.toString());
            } else {
                ret = mLogStatics.addLog(eventType, 1, sid, null);
            }
        }
        return ret;
    }

    /**
     * If phone info is missing, the null envelope ends in the catch and gives false, after hookers
     * have already run.
     */
    private synchronized boolean addLogWithArgsMultiProcess(final int eventType, final String sid, final JSONObject log) {
        try {
            if (NetworkStateChecker.isAvailable(AppContextProvider.getContext())) {
                executeLogHookers(sid, log);
                JSONObject jo = getLogContent(eventType, sid, log);
                sendLog(LOG_SERVER + URLEncoder.encode(jo.toString(), "UTF-8"));
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Hookers get the live object in set iteration order, so any change they make shows up in the
     * logged parameters.
     */
    private void executeLogHookers(String sid, JSONObject params) {
        for (LogHooker hooker : logHookers) {
            hooker.onLogWithParams(sid, params);
        }
    }

    @Deprecated
    public static ControlLogStatistics getInstance() {
        return Holder.instance;
    }

    public static ControlLogStatisticsV1 getInstanceV1() {
        return Holder.instanceV1;
    }

    /**
     * The root holds device fields, with missing bundle strings as "", "ver" as "2", and a nested
     * "log" object. In that object "tm" is whole seconds plus ".000", so 12345678 ms becomes
     * "12345.000". "act" is the sid and "ActParam" is the parameter object. A null phone bundle
     * returns null.
     */
    private JSONObject getLogContent(int eventType, String sid, JSONObject params) throws JSONException {
        JSONObject root = new JSONObject();

        Bundle phoneInfo = SysOSAPIv2.getInstance().getPhoneInfoBundle();
        if (phoneInfo == null) {
            return null;
        }

        int screen_w = SysOSAPIv2.getInstance().getScreenWidth();
        int screen_h = SysOSAPIv2.getInstance().getScreenHeight();

        root.put("eventType", eventType);
        root.put("sv", getString(phoneInfo, "sv", ""));
        root.put("os", "android");
        root.put("ch", getString(phoneInfo, "channel", ""));
        root.put("pd", "map");
        root.put("mb", getString(phoneInfo, "mb", ""));
        root.put("sh", screen_h);
        root.put("sw", screen_w);
        root.put("cuid", getString(phoneInfo, "cuid", ""));

        JSONObject array = new JSONObject();
        array.put("net", getString(phoneInfo, "net", ""));
        int It = 1100;
        array.put("It", It);
        array.put("tm", String.valueOf(System.currentTimeMillis() / 1000L) + ".000");
        array.put("act", sid);
        array.put("ActParam", params);
        root.put("log", array);


        root.put("ver", String.valueOf(PROTOCOL_VER));
        root.put("ov", getString(phoneInfo, "os", ""));

        return root;
    }

    /**
     * Returns the default when the key is absent or holds no string.
     */
    private static String getString(Bundle bundle, String key, String deflt) {
        String str = bundle.getString(key);
        if (str != null) {
            return str;
        }
        return deflt;
    }

    /**
     * A fresh object replaces the old one, so any reference a hooker kept still holds the earlier
     * parameters.
     */
    private void resetJsonObject() {
        mLog = null;
        mLog = new JSONObject();
    }

    /**
     * Only the URL string crosses threads; the request runs later on the statistics queue.
     */
    private void sendLog(String url) {
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, new SendLogRunnable(url)
                , new ScheduleConfig(DataTaskType.forStatictics(), null));
    }

    @Deprecated
    public synchronized void addArg(final String aKey, final String aArg) {
        try {
            // Replaces any earlier value under the same key until the next sid-only log; JSON
            // errors are dropped.
            mLog.put(aKey, aArg);
        } catch (JSONException e) {
        }
    }

    @Deprecated
    public synchronized void addArg(final String aKey, final int aArg) {
        try {
            // Stored as a decimal string, so 1 becomes "1".
            mLog.put(aKey, Integer.toString(aArg));
        } catch (Throwable e) {
        }
    }


    @Deprecated
    public synchronized boolean addLog(final String aLogTxt) {
        // Consumes the shared buffer through V1's sid-only path.
        return getInstanceV1().addLog(OLD_VERSION_EVENT_TYPE, aLogTxt);
    }

    @Deprecated
    public synchronized boolean addLogWithArgs(String Sid, Map<String, Object> mapObj) {
        // Copies the map into a fresh object through V1 and leaves the shared buffer untouched.
        return getInstanceV1().addLog(OLD_VERSION_EVENT_TYPE, Sid, mapObj);
    }

    private ControlLogStatistics() {
        // Runs once, when Holder initialises, and starts the shared buffer empty.
        mLog = new JSONObject();
        client = OkHttpManager.INSTANCE.getClient();
    }

    /**
     * Both singletons are created together on the first call to either getter.
     */
    private static class Holder {
        private static final ControlLogStatistics instance = new ControlLogStatistics();
        private static final ControlLogStatisticsV1 instanceV1 = new ControlLogStatisticsV1();
    }

    @Deprecated
    public synchronized boolean addLogWithArgs(String Sid, JSONObject mapObj) {
        // The caller's object is passed along without being copied.
        if (ProcessUtil.isMainProcess(AppContextProvider.getContext())) {
            return addLogWithArgsMainProcess(OLD_VERSION_EVENT_TYPE.getValue(), Sid, mapObj);
        } else {
            return addLogWithArgsMultiProcess(OLD_VERSION_EVENT_TYPE.getValue(), Sid, mapObj);
        }
    }

    private void sendUserTestLog(final String url) {
    }

    public static class ControlLogStatisticsV1 {

        public boolean addLog(LogEventType eventType, String Sid) {
            if (ProcessUtil.isMainProcess(AppContextProvider.getContext())) {
                return getInstance().addLogMainProcess(eventType.getValue(), Sid);
            } else {
                return getInstance().addLogMultiProcess(eventType.getValue(), Sid);
            }
        }

        public void addLogHooker(LogHooker hooker) {
            ControlLogStatistics.getInstance().logHookers.add(hooker);
        }

        /**
         * A null map gives an empty object, which the main process logs with null parameters.
         * Entries that JSONObject rejects are skipped silently.
         */
        public boolean addLog(LogEventType eventType, String Sid, Map<String, Object> mapObj) {
            JSONObject mLog = new JSONObject();
            if (null != mapObj) {
                for (String key : mapObj.keySet()) {
                    try {
                        mLog.put(key, mapObj.get(key));
                    } catch (JSONException e) {
                    }
                }
            }
            if (ProcessUtil.isMainProcess(AppContextProvider.getContext())) {
                return getInstance().addLogWithArgsMainProcess(eventType.getValue(), Sid, mLog);
            } else {
                return getInstance().addLogWithArgsMultiProcess(eventType.getValue(), Sid, mLog);
            }
        }

    }

    /**
     * An inner class, so it uses the outer client and queue token. Each task makes one GET and
     * closes the response without reading it; failures are ignored.
     */
    private class SendLogRunnable extends ConcurrentTask {
        private String url;

        public SendLogRunnable(String url) {
            this.url = url;
            setQueueToken(token);
        }

        @Override
        public void run() {
            try {
                Request request = new Request.Builder()
                        .url(this.url)
                        .get()
                        .build();
                client.newCall(request).execute().close();
            } catch (Throwable e) {
            }
        }
    }
}
