package com.baidu.mapframework.component.comcore.exception;

/**
 * 组件Entity尚未创建
 */
public class EntityNotCreateException extends ComException {
}
