/*
 * Parse failure typed as a ComExecuteException, so any handler for that supertype also catches it.
 */
package app.error;

import exception.ComExecuteException;

/**
 * Only a message constructor exists; no cause can be attached.
 */
public class ComParseException extends ComExecuteException {
    public ComParseException(String msg) {
        super(msg);
    }
}
