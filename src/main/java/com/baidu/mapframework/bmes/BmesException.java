/*
 * Unchecked exception for bmes failures, such as the type checks in EventFactory; it can carry a
 * message, a cause, or both.
 */
package com.baidu.mapframework.bmes;

public class BmesException extends RuntimeException {

    private static final long serialVersionUID = -4444078212156711765L;

    public BmesException(final String message) {
        super(message);
    }

    public BmesException(final Throwable cause) {
        super(cause);
    }

    public BmesException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
