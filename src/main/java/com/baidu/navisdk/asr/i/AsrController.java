package com.baidu.navisdk.asr.i;

public class AsrController {

    public interface AsrResultCallback {
    }
}
