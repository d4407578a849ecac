/*
 * ComRuntimeException subclass with message-only and message-plus-cause constructors;
 * ComInitException builds on it.
 */
package exception;

/**
 * 组件安装、加载等执行步骤失败
 */
public class ComExecuteException extends ComRuntimeException {

    public ComExecuteException(String msg) {
        super(msg);
    }

    public ComExecuteException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
