/*
 * Generic, so each caller receives the created object already typed as T.
 */
package com.baidu.mapframework.component2.message.base;

/**
 * 接收组件创建的对象，失败时为null
 */
public interface CustomObjectCreateCallback<T> {

    void onCreateObject(T object);
}
