/*
 * Response side of a ComMessage: status, entity and protocol version, plus a Session; the status
 * can also be set from a bare int code.
 */
package com.baidu.mapframework.component.comcore.message;

import com.baidu.mapframework.component.comcore.manager.Session;

/**
 * 组件响应消息
 */
public interface ComResponse extends ComMessage {

    ComProtocolVersion getProtocolVersion();

    ComResponseEntity getResponseEntity();

    ComResponseStatus getResponseStatus();

    void setResponseStatusCode(int statusCode);

    void setResponseEntity(ComResponseEntity entity);

    void setResponseStatus(ComResponseStatus status);

    Session getSession();
}
