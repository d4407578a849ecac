package com.baidu.navisdk.asr.i;

public interface AsrCallback {
}
