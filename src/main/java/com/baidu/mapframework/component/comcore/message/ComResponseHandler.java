/*
 * Callback passed to request; the implementer chooses its return type T.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 接收组件请求的响应
 */
public interface ComResponseHandler<T> {

    T handleResponse(ComResponse response);
}
