/*
 * Callbacks for connection readiness, parsed response bags, closing, completion, errors and
 * cancellation.
 */
package com.baidu.tts.network;

import com.baidu.tts.param.ResponseBag;

public interface EchoChunkListener {

    public void onReady();

    public void onMessage(ResponseBag responseBag);

    public void onClosing();

    public void onFinish();

    public void onError(Throwable t, int type);

    public void cancel();
}
