/*
 * Coded item holding one boolean flag, with its code fixed at 0.
 */
package app.model2;

public class BooleanItem2 extends CodedBase {
    public boolean flag;

    public BooleanItem2(boolean flag) {
        super(0);
        this.flag = flag;
    }
}
