/*
 * Single callback receiving the new enabled state after a toggle.
 */
package app.navi.ui;

public interface ToggleListener {
    void onToggled(boolean enabled);
}
