package com.baidu.navisdk.module.asr.busi;

public interface ApplicationProxy {
}
