/*
 * ComExecuteException subclass whose only constructor requires both a message and a cause.
 */
package exception;

/**
 * 组件初始化失败
 */
public class ComInitException extends ComExecuteException {

    public ComInitException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
