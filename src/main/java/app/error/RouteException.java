/*
 * A ComExecuteException subtype for route planning failures; the message and optional cause are
 * forwarded unchanged.
 */
package app.error;

import exception.ComExecuteException;

/**
 * 路线规划异常
 */
public class RouteException extends ComExecuteException {
    public RouteException(String msg) {
        super(msg);
    }

    public RouteException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
