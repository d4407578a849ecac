/*
 * Mutable box for one boolean; callers may rewrite the field later.
 */
package app.model2;

public class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
