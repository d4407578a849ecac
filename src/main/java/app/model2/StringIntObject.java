/*
 * Immutable triple of a name, a count and an extra object. The two-argument constructor sets extra
 * to null, so callers must null-check it.
 */
package app.model2;

/**
 * 用于封装 String对象，int对象 以及 Object对象
 */
public class StringIntObject {
    public final String name;
    public final int count;
    public final Object extra;

    public StringIntObject(String name, int count) {
        this.name = name;
        this.count = count;
        this.extra = null;
    }

    public StringIntObject(String name, int count, Object extra) {
        this.name = name;
        this.count = count;
        this.extra = extra;
    }
}
