/*
 * Carries just an immutable int code, with no other state.
 */
package app.model2;

public class ResultCode extends CodedBase {
    public ResultCode(int code) {
        super(code);
    }
}
