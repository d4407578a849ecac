/*
 * Checked exception whose constructors log as the exception is built: the no-argument and cause
 * forms log at error level and the message-only form logs at warning level.
 */
package com.baidu.mapframework.component2;

import com.baidu.platform.comapi.util.SwitchableLog;

public class ComException extends Exception {

    private static final String TAG = ComException.class.getName();

    public ComException() {
        SwitchableLog.error(TAG, getClassName(), this);
    }

    /**
     * Uses the runtime class, so a subclass logs its own name while TAG stays the base class name.
     */
    private String getClassName() {
        return this.getClass().getName();
    }

    public ComException(String message) {
        super(message);
        SwitchableLog.warn(TAG, getClassName() + " " + message);
    }

    public ComException(String message, Throwable cause) {
        super(message, cause);
        SwitchableLog.error(TAG, getClassName() + " " + message, cause);
    }
}
