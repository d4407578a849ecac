/*
 * Coded item with a mutable enabled flag. The int constructor starts it disabled, and the boolean
 * constructor fixes the code at 0.
 */
package app.model2;

public class FlagItem extends CodedBase {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FlagItem(int code) {
        super(code);
        this.enabled = false;
    }

    public FlagItem(boolean enabled) {
        super(0);
        this.enabled = enabled;
    }
}
