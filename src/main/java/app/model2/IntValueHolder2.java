/*
 * Wraps a single public int field that callers may change later.
 */
package app.model2;

public class IntValueHolder2 {
    public int value;

    public IntValueHolder2(int value) {
        this.value = value;
    }
}
