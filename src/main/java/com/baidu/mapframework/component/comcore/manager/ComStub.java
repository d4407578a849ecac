/*
 * Three entry points: dispatch returns nothing, request answers through a ComResponseHandler with
 * a Session, and invoke returns its result directly.
 */
package com.baidu.mapframework.component.comcore.manager;

import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;

/**
 * 组件入口：接收分发、请求与调用
 */
public interface ComStub {

    void handleDispatch(ComRequest request);

    void handleRequest(ComRequest request, ComResponseHandler<?> handler, Session session);

    Object handleInvoke(ComRequest request);
}
