/*
 * Immutable name, count and extra triple; extra is null when the object is built with the
 * two-argument constructor.
 */
package app.model2;

public class StringIntObject2 {
    public final String name;
    public final int count;
    public final Object extra;

    public StringIntObject2(String name, int count) {
        this.name = name;
        this.count = count;
        this.extra = null;
    }

    public StringIntObject2(String name, int count, Object extra) {
        this.name = name;
        this.count = count;
        this.extra = extra;
    }
}
