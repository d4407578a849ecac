package com.baidu.navisdk.debug.commonui;

public interface ApplicationProxy {
}
