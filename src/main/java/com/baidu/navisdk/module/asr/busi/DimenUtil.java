package com.baidu.navisdk.module.asr.busi;

public class DimenUtil {
}
