package com.baidu.navisdk.asr;

public class AsrRequest {
}
