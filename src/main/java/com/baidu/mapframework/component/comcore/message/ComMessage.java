/*
 * Common base of ComRequest and ComResponse, both of which carry a ComParams.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 组件通信消息，携带参数
 */
public interface ComMessage {

    ComParams getParams();

    void setParams(ComParams params);
}
