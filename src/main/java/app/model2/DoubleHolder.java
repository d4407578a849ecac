/*
 * Immutable wrapper around one double, exposed only through getValue.
 */
package app.model2;

public class DoubleHolder {
    private double value;

    public DoubleHolder(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
