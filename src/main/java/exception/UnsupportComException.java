/*
 * A ComExecuteException for a component the platform does not support; it takes only a message.
 */
package exception;

/**
 * 平台不支持该组件
 */
public class UnsupportComException extends ComExecuteException {

    public UnsupportComException(String msg) {
        super(msg);
    }
}
