/*
 * Specialises CreateEntityException and is always built with a message and the underlying cause.
 */
package exception;

/**
 * 实例化组件入口entity失败
 */
public class ComEntityException extends CreateEntityException {

    public ComEntityException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
