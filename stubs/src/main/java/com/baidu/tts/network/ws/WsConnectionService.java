// Stand-in for the TTS SDK's shared websocket transport: bridges attach and detach, but no socket is opened.
package com.baidu.tts.network.ws;

import com.baidu.tts.aop.tts.TtsError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WsConnectionService {
    private static final WsConnectionService INSTANCE = new WsConnectionService();
    private final List<WeakReference<ChunkConsumerBridge>> mBridges = new ArrayList<WeakReference<ChunkConsumerBridge>>();

    public static WsConnectionService getInstance() {
        return INSTANCE;
    }

    public synchronized TtsError attachConnection(WeakReference<ChunkConsumerBridge> bridge) {
        mBridges.add(bridge);
        return null;
    }

    public synchronized TtsError detachConnection(WeakReference<ChunkConsumerBridge> bridge) {
        mBridges.remove(bridge);
        return null;
    }

    /** The url the bridge connects to. */
    public String getTransporter(WeakReference<ChunkConsumerBridge> bridge) {
        ChunkConsumerBridge b = bridge.get();
        return b == null ? null : b.getConnectionParams().getUrl();
    }

    public void sendData(WeakReference<ChunkConsumerBridge> bridge, byte[] data) {
    }
}
