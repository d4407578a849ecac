/*
 * Each constructor call overwrites the static current, which all instances share.
 */
package app.state2;

public class CurrentIndex {

    public static int current;

    public CurrentIndex(int index) {
        current = index;
    }
}
