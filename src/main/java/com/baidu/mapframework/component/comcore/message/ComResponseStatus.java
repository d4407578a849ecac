/*
 * An integer status code tagged with the protocol version it follows.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 响应状态
 */
public interface ComResponseStatus {

    ComProtocolVersion getProtocolVersion();

    int getStatusCode();
}
