/*
 * Logs network traffic per request, and takes switches for enabling logging and for the current
 * network type.
 */
package com.baidu.mapframework.commonlib.asynchttp;

/**
 * Records how much network traffic each request used.
 */
public interface NetTrafficLogger {

    enum TrafficType {
        DOWNLOAD
    }

    void addNetTrafficLog(TrafficType type, String url, long trafficSize, String statusCode);

    void setLoggingEnabled(boolean enabled);

    void updateNetType(int netType);
}
