package com.baidu.navisdk.module.asr;

public class AsrVoiceHelper {
}
