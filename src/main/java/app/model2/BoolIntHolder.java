/*
 * Mutable pair: both public fields can be rewritten after construction.
 */
package app.model2;

/**
 * 用来封装一个 boolean 和一个 int
 */
public class BoolIntHolder {
    public boolean flag;
    public int count;

    public BoolIntHolder(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }
}
