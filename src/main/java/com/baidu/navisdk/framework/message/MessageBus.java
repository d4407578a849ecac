package com.baidu.navisdk.framework.message;

public interface MessageBus {
}
