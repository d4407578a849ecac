/*
 * Checked exception with a message-only constructor and no cause.
 */
package exception;

/**
 * 组件记录操作失败
 */
public class ComDispatchException extends Exception {

    public ComDispatchException(String msg) {
        super(msg);
    }
}
