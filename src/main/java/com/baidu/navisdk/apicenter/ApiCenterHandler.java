/*
 * Contract for a registry that maps string keys to ApiCallback instances.
 */
package com.baidu.navisdk.apicenter;

/**
 * Api 登记表：名字到执行体
 */
public interface ApiCenterHandler {
    void register(String key, ApiCallback callback);

    void unregister(String key);

    void clear();
}
