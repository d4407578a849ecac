/*
 * A ComExecuteException subtype for storage failures that carries only a message.
 */
package app.error;

import exception.ComExecuteException;

/**
 * 与存储相关的异常
 */
public class StorageException extends ComExecuteException {
    public StorageException(String msg) {
        super(msg);
    }
}
