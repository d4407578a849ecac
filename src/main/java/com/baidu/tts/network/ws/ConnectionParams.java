/*
 * Holds WebSocket connection settings that the connection layer reads through getters: timeouts in
 * milliseconds, idle and probe intervals, proxy, target URL and DNS mode. When pre-resolution is
 * enabled, updateUrlInfo (also reached through getEffectUrl) first derives mHost from the URL. It
 * then resolves the address through HttpDNS on a separate thread, waiting no longer than the
 * connect timeout allows, and writes any non-empty result back into mUrl. After a successful
 * lookup getUrl therefore returns the resolved address, and later lookups start from it.
 */
package com.baidu.tts.network.ws;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.enumtype.WsUrlEnum;
import com.baidu.tts.network.HttpDNS;
import com.baidu.tts.tools.StringTool;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 连接参数,app可修改部分参数
 */
public class ConnectionParams {

    private static final String TAG = "ConnectionParams";
    /**
     * Connect timeout in milliseconds; updateUrlInfo also derives its DNS wait from it, so a value
     * of 50 or less makes that wait time out at once unless the lookup has already finished.
     */
    public int mConnectTimeout = 6000;
    // 写超时 与网络状况相关
    public int mWriteTimeout = 2000;
    // 读超时 与网络状况相关
    public int mReadTimeout = 2000;
    /**
     * Idle limit and probe intervals in milliseconds; this class only stores and returns them.
     */
    private int mMaxIdleTime = 60000;
    private int mProbeTimeInIdle = 10000;
    private int mProbeTimeInTransport = 10000;
    public String mUrl = null;
    boolean mShouldPreResolveDNS = false;
    String mRequestMode = null;
    String mProxyHost = null;
    int mProxyPort = 0;

    /**
     * Host name parsed from the URL by updateHost or set directly through setHost; null until
     * either happens.
     */
    private String mHost = null;

    private boolean updateHost() {
        // update mHost parameter
        URL url = null;
        try {
            if (null == mUrl) {
                url = new URL(WsUrlEnum.TTS_SERVER_WSS.getUrl().replace("ws", "http"));
            } else {
                url = new URL(mUrl.replace("ws", "http"));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed address leaves url null, so the method returns false and mHost keeps its
        // previous value.
        if (null == url) {
            return false;
        } else {
            mHost = url.getHost();
        }

        return true;
    }

    /**
     * 按毫秒计算
     *
     * @return
     */
    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public String getEffectUrl() {
        return updateUrlInfo();
    }

    public String getHost() {
        return mHost;
    }

    public int getMaxIdleTime() {
        return mMaxIdleTime;
    }

    public int getProbeTimeInIdle() {
        return mProbeTimeInIdle;
    }

    public int getProbeTimeInTransport() {
        return mProbeTimeInTransport;
    }

    public String getProxyHost() {
        return mProxyHost;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    /**
     * 按毫秒计算
     *
     * @return
     */
    public int getReadTimeout() {
        return mReadTimeout;
    }

    public String getRequestMode() {
        return mRequestMode;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 按毫秒计算
     *
     * @return
     */
    public int getWriteTimeout() {
        return mWriteTimeout;
    }

    /**
     * 按毫秒计算
     *
     * @param connectTimeout
     */
    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setDnsStrategy(String mode, boolean consult) {
        this.mRequestMode = mode;
        this.mShouldPreResolveDNS = consult;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setMaxIdleTime(int maxIdleTime) {
        mMaxIdleTime = maxIdleTime;
    }

    /**
     * The argument order is transport first, then idle, which is the reverse of the order in which
     * the fields are assigned.
     */
    public void setProbeDuration(int duringTransport, int duringIdle) {
        mProbeTimeInIdle = duringIdle;
        mProbeTimeInTransport = duringTransport;
    }

    public void setProxy(String host, int port) {
        mProxyHost = host;
        mProxyPort = port;
    }

    /**
     * 按毫秒计算
     *
     * @param readTimeout
     * @param writeTimeout
     */
    public void setReadWriteTimeout(int readTimeout, int writeTimeout) {
        mReadTimeout = readTimeout;
        mWriteTimeout = writeTimeout;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean shouldPreResolve() {
        return mShouldPreResolveDNS;
    }

    public String updateUrlInfo() {
        String localUrl = mUrl;
        // Without pre-resolution the configured URL is returned untouched and no lookup thread is
        // started.
        if (!mShouldPreResolveDNS) {
            return localUrl;
        }
        // update mHost parameter
        if (false == updateHost()) {
            return mUrl;
        }

        // network request dns
        String tempUrl = localUrl.replaceFirst("ws", "http");
        long currentTime = System.currentTimeMillis();
        try {
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    HttpDNS mDns = HttpDNS.getInstance();
                    mDns.setHttpEnable(mRequestMode);
                    
                    String httpdnsUrl = mDns.getDNSIP(tempUrl, false);
                    LoggerProxy.d(TAG, "httpdns " + httpdnsUrl);
                    
                    return httpdnsUrl;
                }
            });
            Thread thread = new Thread(task);
            thread.setName("Dns thread");
            thread.start();
            // wait slightly less than the connect timeout
            String resultUrl = task.get(mConnectTimeout - 50, TimeUnit.MILLISECONDS);
            // Only a non-empty result replaces mUrl, so later calls and getUrl use the resolved
            // address; the method returns the raw result even when it is empty.
            if (!StringTool.isEmpty(resultUrl)) {
                mUrl = resultUrl;
            }
            LoggerProxy.d(TAG, tempUrl);
            return resultUrl;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the current mUrl is returned, which may be a resolved address stored
            // by an earlier call.
            return mUrl;
        }
    }

}
