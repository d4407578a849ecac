/*
 * The only value: content is carried as a plain Object by ComResponseEntity.
 */
package com.baidu.mapframework.component.comcore.message;

/**
 * 响应内容类型
 */
public enum ResponseEntityType {
    OBJECT
}
