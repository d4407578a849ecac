/*
 * Coded item; CODE_1 and CODE_2 name two values, though the constructor accepts any int.
 */
package app.model2;

public class ConstCodeItem extends CodedBase {
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public ConstCodeItem(int code) {
        super(code);
    }
}
