/*
 * Read-only enabled flag; nothing in this contract can change it.
 */
package app.navi.ui;

public interface Enablable {
   boolean isEnabled();
}
