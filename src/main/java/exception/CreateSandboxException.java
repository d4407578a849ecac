/*
 * Checked exception for failing to create a component sandbox; ComSandboxException is its subtype.
 */
package exception;

/**
 * 创建组件sandbox失败
 */
public class CreateSandboxException extends Exception {

    public CreateSandboxException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
