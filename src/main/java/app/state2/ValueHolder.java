/*
 * Wraps one public mutable int that the constructor sets.
 */
package app.state2;

public class ValueHolder {

    public int index;

    public ValueHolder(int index) {
        this.index = index;
    }
}
