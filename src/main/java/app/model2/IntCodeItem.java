/*
 * Minimal CodedBase subclass carrying nothing but its immutable int code.
 */
package app.model2;

public class IntCodeItem extends CodedBase {
    public IntCodeItem(int code) {
        super(code);
    }
}
