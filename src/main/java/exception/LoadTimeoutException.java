/*
 * A ComExecuteException for a component that took too long to load; it takes only a message.
 */
package exception;

/**
 * 组件加载超时
 */
public class LoadTimeoutException extends ComExecuteException {

    public LoadTimeoutException(String msg) {
        super(msg);
    }
}
