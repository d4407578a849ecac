/*
 * Wraps a single public boolean that callers can read and change.
 */
package app.model2;

public class BooleanHolder2 {
    public boolean flag;

    public BooleanHolder2(boolean flag) {
        this.flag = flag;
    }
}
