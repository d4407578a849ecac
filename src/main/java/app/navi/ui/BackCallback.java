/*
 * Adds no methods, so any BackCallback is exactly a BackHandler under another name.
 */
package app.navi.ui;

public interface BackCallback extends BackHandler {
}
