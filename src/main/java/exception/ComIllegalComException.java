/*
 * Checked exception carrying only a message, with no cause.
 */
package exception;

/**
 * 组件包不合法
 */
public class ComIllegalComException extends Exception {

    public ComIllegalComException(String msg) {
        super(msg);
    }
}
