/*
 * A ComExecuteException for a failed reflective call into Android internals; it takes only a
 * message.
 */
package exception;

/**
 * 反射调用Android内部接口失败
 */
public class HookAndroidError extends ComExecuteException {

    public HookAndroidError(String msg) {
        super(msg);
    }
}
