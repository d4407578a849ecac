/*
 * CodedBase subclass with no state beyond the int code it is given.
 */
package app.model2;

public class IntCodeItem2 extends CodedBase {
    public IntCodeItem2(int code) {
        super(code);
    }
}
