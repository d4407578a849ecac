/*
 * Abstract base storing one int code, set in the constructor and read-only afterwards.
 */
package app.model2;

public abstract class CodedBase {

    public static final int NO_CODE = -1;

    private int code;

    public CodedBase(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
