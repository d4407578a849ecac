/*
 * Immutable holder for one boolean fixed at construction.
 */
package flag;

public class Flag {
    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
