/*
 * Coded item carrying a boolean flag; its code is always 0.
 */
package app.model2;

public class BooleanItem extends CodedBase {
    public boolean flag;

    public BooleanItem(boolean flag) {
        super(0);
        this.flag = flag;
    }
}
