/*
 * Adds a method, a protocol version and a category to the parameters every ComMessage carries.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 组件请求消息
 */
public interface ComRequest extends ComMessage {

    ComRequestMethod getComRequestMethod();

    ComProtocolVersion getProtocolVersion();

    String getRequestCategory();
}
