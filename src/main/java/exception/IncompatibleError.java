/*
 * A ComExecuteException for a component that does not fit the current platform; it takes only a
 * message.
 */
package exception;

/**
 * 组件与当前平台不兼容
 */
public class IncompatibleError extends ComExecuteException {

    public IncompatibleError(String msg) {
        super(msg);
    }
}
