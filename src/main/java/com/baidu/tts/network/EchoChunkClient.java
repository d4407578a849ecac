package com.baidu.tts.network;

/**
 * Receives the chunk stream of one synthesis request, parses its frames and tells the listener.
 */
public class EchoChunkClient {
    private final EchoChunkListener mListener;
    private final ChunkDataHandler mDataHandler;

    public EchoChunkClient(EchoChunkListener listener) {
        mListener = listener;
        mDataHandler = new ChunkDataHandler(listener);
    }

    public void onOpen() {
        mListener.onReady();
    }

    public void onMessage(byte[] data) {
        mDataHandler.parseChunk(data);
    }

    public void onClose() {
        mListener.onClosing();
    }

    public void onError(Throwable t, int type) {
        mListener.onError(t, type);
    }
}
