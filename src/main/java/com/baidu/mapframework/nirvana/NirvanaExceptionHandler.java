/*
 * Callback that NirvanaLog forwards each logged task exception to.
 */
package com.baidu.mapframework.nirvana;

/**
 * Told of exceptions thrown by scheduled tasks.
 */
public interface NirvanaExceptionHandler {
    void onException(String msg, Exception e);
}
