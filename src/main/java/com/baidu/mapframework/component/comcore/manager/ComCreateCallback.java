/*
 * Receives the ComCreateStatus that a creation request finishes with.
 */
package com.baidu.mapframework.component.comcore.manager;

/**
 * 组件Entity创建结果回调
 */
public interface ComCreateCallback {

    void onComCreateFinished(ComCreateStatus status);
}
