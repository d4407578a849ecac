/*
 * A separate ComExecuteException subtype for network request failures; both constructors forward
 * the message and cause unchanged.
 */
package app.error;

import exception.ComExecuteException;

/**
 * 网络请求异常
 */
public class NetworkException extends ComExecuteException {
    public NetworkException(String msg) {
        super(msg);
    }

    public NetworkException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
