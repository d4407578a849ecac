package com.baidu.navisdk.asr.i;

public class AsrViewController {

    public interface AsrResultCallback {
    }
}
