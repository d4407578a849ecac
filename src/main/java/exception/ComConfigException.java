/*
 * Checked exception built from a message alone, with no cause.
 */
package exception;

/**
 * 组件配置读取失败
 */
public class ComConfigException extends Exception {

    public ComConfigException(String msg) {
        super(msg);
    }
}
