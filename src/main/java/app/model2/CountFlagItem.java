/*
 * Immutable count and flag pair whose inherited code is always -1, the value CodedBase names
 * NO_CODE.
 */
package app.model2;

public class CountFlagItem extends CodedBase {
    private int count;
    private boolean flagged;

    public boolean isFlagged() {
        return flagged;
    }

    public int getCount() {
        return count;
    }

    public CountFlagItem(int count, boolean flagged) {
        super(-1);
        this.count = count;
        this.flagged = flagged;
    }

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
}
