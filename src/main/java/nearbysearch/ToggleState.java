/*
 * Holds an enabled flag and an integer level for a toggle, defaulting to false and 0, with no
 * range check on level.
 */
package nearbysearch;

public class ToggleState {
    private boolean enabled;
    private int level;

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
