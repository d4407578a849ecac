/*
 * Mutable int box with a getter and a setter; the value starts at 0.
 */
package app.model2;

/**
 * 存放一个 int 类型的值
 */
public class ValueHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
