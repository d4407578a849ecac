/*
 * Boolean-carrying coded item whose inherited code is always set to 0.
 */
package app.model2;

public class BooleanItem3 extends CodedBase {
    public boolean flag;

    public BooleanItem3(boolean flag) {
        super(0);
        this.flag = flag;
    }
}
