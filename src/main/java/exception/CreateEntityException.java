/*
 * Checked exception for failing to create a component's entry entity; its only constructor takes a
 * message and a cause.
 */
package exception;

/**
 * 创建组件入口entity失败
 */
public class CreateEntityException extends Exception {

    public CreateEntityException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
