/*
 * A request names its target component and handles itself against an entity for one of four
 * methods.
 */
package com.baidu.mapframework.component2.message;

/**
 * 发往组件Entity的请求
 */
public interface IComRequest {

    enum Method {
        DISPATCH,
        REQUEST,
        INVOKE,
        CREATE_OBJECT
    }

    String getComId();

    Object handle(IComEntity entity, Method method);
}
