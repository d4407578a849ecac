/*
 * Holds a mutable index, which is -1 when built with no argument.
 */
package app.state2;

public class IndexHolder {

    public int index;

    public IndexHolder() {
        index = -1;
    }

    public IndexHolder(int pos) {
        index = pos;
    }

}
