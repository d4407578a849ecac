package com.baidu.speech.audio;

import com.baidu.speech.spil.sdk.aec.AecManager;
import com.baidu.speech.utils.ConfigUtil;
import com.baidu.speech.utils.LogUtil;
import com.baidu.speech.utils.audioproc.HPFManager;

import java.util.concurrent.Callable;

/**
 * Reads one block from mIn, and mInfile selects the mode. The byte count goes into val$len[0] and
 * is also returned.
 */
class MicrophoneServer$2 implements Callable<Integer> {
    final /* synthetic */ MicrophoneServer this$0;
    final /* synthetic */ int[] val$len;

    MicrophoneServer$2(MicrophoneServer paramMicrophoneServer, int[] paramArrayOfInt) {
        this.this$0 = paramMicrophoneServer;
        this.val$len = paramArrayOfInt;
    }

    public Integer call() throws Exception {
        Thread.currentThread().setName("mic-server-rf");

        if("micDouble".equals(this$0.mInfile)){
            this$0.mIn.readFully(this$0.bufferDouble, 0, this$0.bufferDouble.length);
            this.val$len[0] = this$0.bufferDouble.length;
        }else if("".equals(this$0.mInfile)){
            // The write position is sLimit wrapped to the ring length. readFully needs the offset
            // plus 1024 to fit inside sData, so the ring length must be a multiple of 1024.
            int upstreamWriteOffset = (int)(this$0.sLimit % (long) this$0.sData.length);
            this$0.mIn.readFully(this$0.sData, upstreamWriteOffset, 1024);
            if(ConfigUtil.enableAEC){
                // Echo cancellation works in place on the block just written, before sLimit is
                // advanced past it.
                AecManager.getInstance().process(this$0.sData, upstreamWriteOffset, 1024);
            }
            this$0.sLimit+=1024;
            val$len[0] = 1024;
        } else {
            this$0.mIn.readFully(this$0.bufferLeft, 0, 1024);
            this$0.bufferLeft[0] = 0;
            if(HPFManager.getInstance().getEnableHpf()){
                // The filter's result replaces bufferLeft, which may then be a different array.
                this$0.bufferLeft = HPFManager.getInstance().process(this$0.bufferLeft);
            }
            val$len[0] = 1024;
        }
        LogUtil.d(MicrophoneServer.TAG, "mIn.read len = " + val$len[0] + "infile : " + this$0.mInfile);
        return val$len[0];
    }
}
