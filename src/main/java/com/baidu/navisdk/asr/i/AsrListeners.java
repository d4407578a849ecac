package com.baidu.navisdk.asr.i;

public class AsrListeners {

    public interface AsrResultCallback {
    }
}
