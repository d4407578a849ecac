/*
 * Wraps one mutable int, starting at zero, that holders can share and update.
 */
package app.state;

public class IndexHolder {
    public int value = 0;
}
