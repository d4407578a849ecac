/*
 * Mutable holder for one public int, set at construction and rewritable.
 */
package app.model2;

public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
