/*
 * A CreateSandboxException subtype for a failed component sandbox setup; it is built only from a
 * message and a cause.
 */
package exception;

/**
 * 组件sandbox初始化失败
 */
public class ComSandboxException extends CreateSandboxException {

    public ComSandboxException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
