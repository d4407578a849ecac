package com.baidu.mapframework.component.comcore.exception;

/**
 * Signals an error in the component communication.
 */
public class ComException extends Exception {

    /**
     * Keep this value fixed so serialized instances stay readable across builds.
     */
    private static final long serialVersionUID = 7498393842310813070L;

    /**
     * Creates an instance with neither message nor cause.
     */
    public ComException() {
        super();
    }

    /**
     * Creates a new ComException with the specified detail message.
     * @param message the exception detail message
     */
    public ComException(final String message) {
        super(message);
    }
    
    /**
     * Creates a new ComException with the specified detail message and cause.
     * 
     * @param message the exception detail message
     * @param cause the <tt>Throwable</tt> that caused this exception, or
     *      <tt>null</tt> if the cause is unavailable, unknown, or
     *      inapplicable
     */
    public ComException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates a new ComException with the specified detail cause.
     * 
     * @param cause the <tt>Throwable</tt> that caused this exception, or
     *      <tt>null</tt> if the cause is unavailable, unknown, or
     *      inapplicable
     */
    public ComException(final Throwable cause) {
        super(cause);
    }

}
