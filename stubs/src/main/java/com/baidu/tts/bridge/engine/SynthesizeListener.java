// Stand-in for the TTS SDK's engine callback.
package com.baidu.tts.bridge.engine;

import com.baidu.tts.param.ResponseBag;

public interface SynthesizeListener {
    void onSynthesizeStart(ResponseBag responseBag);

    void onSynthesizeDataArrived(ResponseBag responseBag);

    void onSynthesizeFinished(ResponseBag responseBag);

    void onSynthesizeStop(ResponseBag responseBag);

    void onSynthesizePaused(ResponseBag responseBag);

    void onError(ResponseBag responseBag);
}
