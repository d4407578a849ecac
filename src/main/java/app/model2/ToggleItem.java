/*
 * Coded item with a public enabled flag that starts as false.
 */
package app.model2;

public class ToggleItem extends CodedBase {
    public ToggleItem(int code) {
        super(code);
    }

    public boolean enabled = false;

    public static final int VALUE_1 = 1;
}
