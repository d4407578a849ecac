/*
 * Assembles a ComResponse from a status, an entity and the Session of the request being answered.
 */
package com.baidu.mapframework.component.comcore.message;

import com.baidu.mapframework.component.comcore.manager.Session;

/**
 * 创建组件响应
 */
public interface ComResponseFactory {

    ComResponse newComResponse(ComResponseStatus status, ComResponseEntity entity, Session session);
}
