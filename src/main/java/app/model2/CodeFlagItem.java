/*
 * Coded item with no extra data; CODE_0 and CODE_1 name two code values.
 */
package app.model2;

public class CodeFlagItem extends CodedBase {

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;

    public CodeFlagItem(int code) {
        super(code);
    }
}
