/*
 * Pairs a method name with the ComProtocolVersion it belongs to.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 请求方法及协议版本
 */
public interface ComRequestMethod {

    String getMethod();

    ComProtocolVersion getProtocolVersion();
}
