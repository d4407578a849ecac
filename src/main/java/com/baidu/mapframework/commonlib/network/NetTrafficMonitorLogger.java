/*
 * Formats each network traffic event as a pipe-separated record and passes it to the native
 * engine's monitor log. This happens only in the main process and only while logging is enabled. A
 * single instance is created lazily through a holder class and returned by getInstance.
 */
package com.baidu.mapframework.commonlib.network;

import com.baidu.mapframework.commonlib.asynchttp.NetTrafficLogger;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comjni.engine.NAEngine;

import java.util.Locale;

public class NetTrafficMonitorLogger implements NetTrafficLogger {
    private static final int LOG_LEVEL = 6;
    /**
     * Checked on every log call and switched by setLoggingEnabled.
     */
    boolean loggingEnabled = true;
    private volatile int netType;

    private static class Holder {
        /**
         * Created on the first getInstance call; JVM class initialization builds it exactly once,
         * even with concurrent callers.
         */
        private static final NetTrafficMonitorLogger INSTANCE = new NetTrafficMonitorLogger();

        private Holder() {
        }
    }

    public static NetTrafficMonitorLogger getInstance() {
        return Holder.INSTANCE;
    }

    @Override // com.baidu.mapframework.commonlib.asynchttp.NetTrafficLogger
    public void addNetTrafficLog(NetTrafficLogger.TrafficType type, String url, long trafficSize, String statusCode) {
        if (this.loggingEnabled && ProcessUtil.isMainProcess(AppContextProvider.getContext())) {
            String strType = NetworkUtil.getCurrentNetMode(AppContextProvider.getContext());
            // The record layout is netMode|type|bytes|status|url, for example
            // "<mode>|DOWNLOAD|2048|200|<url>". trafficSize is written as given, so an unknown
            // length passed as -1 appears as -1.
            String logCont = String.format(Locale.getDefault(), "%s|%s|%d|%s|%s", strType, type.toString(), Long.valueOf(trafficSize), statusCode, url);
            try {
                // Anything thrown by the native call is swallowed, so logging never breaks the
                // request path.
                NAEngine.addMonitorLog(6, logCont);
            } catch (Throwable th) {
            }
        }
    }

    @Override // com.baidu.mapframework.commonlib.asynchttp.NetTrafficLogger
    public void setLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
    }

    @Override // com.baidu.mapframework.commonlib.asynchttp.NetTrafficLogger
    public void updateNetType(int netType) {
        this.netType = netType;
    }
}
