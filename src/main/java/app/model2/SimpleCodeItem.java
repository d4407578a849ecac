/*
 * Bare CodedBase subclass: the immutable code is its only state.
 */
package app.model2;

public class SimpleCodeItem extends CodedBase {
    public SimpleCodeItem(int code) {
        super(code);
    }
}
