/*
 * Checked exception raised when a component fails at run time, with an optional cause.
 */
package exception;

/**
 * 组件运行失败
 */
public class ComRuntimeException extends Exception {

    public ComRuntimeException(String msg) {
        super(msg);
    }

    public ComRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
