/*
 * Coded item whose constant CODE_0 names the code value 0.
 */
package app.model2;

public class ZeroCodeItem extends CodedBase {
    public static final int CODE_0 = 0;

    public ZeroCodeItem(int code) {
        super(code);
    }
}
