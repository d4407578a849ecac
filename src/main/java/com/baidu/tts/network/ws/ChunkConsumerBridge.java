/*
 * Adapts one synthesis session to the shared WebSocket connection service. The constructor builds
 * ConnectionParams from the synthesizer settings. attach, detach and sendData pass this bridge to
 * WsConnectionService as a weak reference. Close, failure, open and message events enter through
 * the on* methods and go to the EchoChunkClient handler; each returns 0 when handled and -1
 * otherwise. setSessionIndex should be called with the session's index before frames arrive,
 * because onMessage drops frames tagged with any other index.
 */
package com.baidu.tts.network.ws;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.bridge.engine.synthesizer.OnlineSynthesizer;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.enumtype.TtsErrorEnum;
import com.baidu.tts.enumtype.WsUrlEnum;
import com.baidu.tts.flyweight.error.TtsErrorPool;
import com.baidu.tts.network.EchoChunkClient;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Description : bridges a webSocket connection to an EchoChunkClient handler for streamed synthesis data.
 */
public class ChunkConsumerBridge {

    private static final String TAG = ChunkConsumerBridge.class.getSimpleName();
    /**
     * Returned by stopBubble, and lets onMessage count a frame as handled even when there is no
     * handler; nothing in this class changes it from true.
     */
    private boolean mIsLastHandler = true;
    /**
     * Every call to the service passes this one weak reference object rather than the bridge
     * itself, so the service's hold on it does not keep the bridge reachable.
     */
    private WeakReference<ChunkConsumerBridge> mThisWeak = null;
    private ConnectionParams mConnParams = null;
    private int mSessionIndex = 0;
    private String mEffectUrl = null;
    private String mSn = null;
    EchoChunkClient mHandler;

    public ChunkConsumerBridge(OnlineSynthesizer.OnlineSynthesizerParams params, EchoChunkClient handler, String sn) {
        this.mHandler = handler;
        mThisWeak = new WeakReference<ChunkConsumerBridge>(this);

        mConnParams = new ConnectionParams();
        // DNS pre-resolution is enabled only for request modes "1" and "2"; any other mode,
        // including null, connects to the URL exactly as given.
        boolean shouldPreResolve =
                "1".equals(params.getRequestMode())
                        || "2".equals(params.getRequestMode());
        mConnParams.setDnsStrategy(params.getRequestMode(), shouldPreResolve);
        mConnParams.setProxy(params.getProxyHost(), params.getProxyPort());
        String url = params.getUrl();
        // A null or empty configured URL falls back to the TTS_SERVER_WSS default address.
        if (url == null || url.isEmpty()) {
            mConnParams.setUrl(WsUrlEnum.TTS_SERVER_WSS.getUrl());
        } else {
            mConnParams.setUrl(url);
        }
        mSn = sn;
    }

    public TtsError attach() {
        return WsConnectionService.getInstance().attachConnection(mThisWeak);
    }

    public TtsError detach() {
        return WsConnectionService.getInstance().detachConnection(mThisWeak);
    }

    ConnectionParams getConnectionParams() {
        return mConnParams;
    }

    public String getEffectUrl() {
        return mEffectUrl;
    }

    EchoChunkClient getHandler() {
        return mHandler;
    }

    public int getSessionIndex() {
        return mSessionIndex;
    }

    public String log() {
        return "idx " + mSessionIndex + ", sn " + mSn;
    }

    public int onClosed(int i, String s) {
        if (null != mHandler) {
            mHandler.onClose();
            return 0;
        }

        return -1;
    }

    public int onFailure(Throwable throwable, int i, String s) {
        if (null != mHandler) {
            mHandler.onError(throwable, i);
            return 0;
        }

        return -1;
    }

    public int onMessage(byte[] bytearray, boolean isFinal) {
        // Byte 5 of each frame carries the session index, so the array must hold at least six
        // bytes; frames from another session on the shared connection are dropped with -1.
        if (bytearray[5] != mSessionIndex) {
            LoggerProxy.d(TAG, "onMessage ignore message with idx " + bytearray[5]);
            return -1;
        }
        // With no handler, the frame still counts as consumed (returns 0) while mIsLastHandler is
        // true.
        if (null == mHandler) {
            int ret = -1;
            if (mIsLastHandler) {
                ret = 0;
            }

            return ret;
        }

        LoggerProxy.d(TAG, "onMessage bridge[" + mSessionIndex + "] receive message");
        mHandler.onMessage(bytearray);
        return 0;
    }

    public int onOpened() {
        if (null != mHandler) {
            // The URL the service reports for this bridge is stored before the handler is
            // notified, so getEffectUrl is already current when onOpen runs.
            mEffectUrl = WsConnectionService.getInstance().getTransporter(mThisWeak);
            mHandler.onOpen();
            return 0;
        }

        return -1;
    }

    public TtsError sendData(byte[] message) {
        WsConnectionService.getInstance().sendData(mThisWeak, message);
        return null;
    }

    public TtsError setProxy(String host, int port) {
        try {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return TtsErrorPool.getInstance().getTtsError(TtsErrorEnum.ONLINE_ENGINE_NET_PROXY_ERROR);
        }
    }

    public void setSessionIndex(int sessionIndex) {
        mSessionIndex = sessionIndex;
    }

    public boolean stopBubble() {
        return mIsLastHandler;
    }

}
