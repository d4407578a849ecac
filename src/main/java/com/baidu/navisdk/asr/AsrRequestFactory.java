package com.baidu.navisdk.asr;

public class AsrRequestFactory {
}
