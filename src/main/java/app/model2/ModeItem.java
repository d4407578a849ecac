/*
 * Immutable mode whose code is fixed at -1; of(mode) is shorthand for the constructor, and MODE_0
 * to MODE_2 name modes.
 */
package app.model2;

public class ModeItem extends CodedBase {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    private int mode;

    public ModeItem(int mode) {
        super(-1);
        this.mode = mode;
    }

    public static ModeItem of(int mode) {
        return new ModeItem(mode);
    }

    public int getMode() {
        return this.mode;
    }
}
