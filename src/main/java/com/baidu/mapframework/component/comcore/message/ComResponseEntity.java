/*
 * Holds the response content as an Object together with its ResponseEntityType, of which OBJECT is
 * the only value.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 响应内容
 */
public interface ComResponseEntity {

    ResponseEntityType getEntityType();

    void setEntityType(ResponseEntityType type);

    Object getEntityContentObject();

    void setEntityContent(Object obj);
}
