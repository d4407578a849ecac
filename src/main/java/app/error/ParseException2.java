package app.error;

import exception.ComExecuteException;

/**
 * Only a message constructor exists; no cause can be attached.
 */
public class ParseException2 extends ComExecuteException {
    public ParseException2(String msg) {
        super(msg);
    }
}
