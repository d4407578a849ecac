package com.baidu.mapframework.component.comcore.manager;

/**
 * 一次组件请求的会话标识，随响应原样带回
 */
public interface Session {
}
