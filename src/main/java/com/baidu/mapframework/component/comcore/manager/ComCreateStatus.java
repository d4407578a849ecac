/*
 * Outcome values handed to ComCreateCallback and returned by createComponentEntity.
 */
package com.baidu.mapframework.component.comcore.manager;

/**
 * 组件Entity创建状态
 */
public enum ComCreateStatus {
    SUCCESS,
    ERROR,
    NO_EXISTS,
    CREATING
}
