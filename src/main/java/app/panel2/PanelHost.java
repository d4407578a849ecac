/*
 * A host that exposes its PageCallback content, typed by T, and whether it is visible.
 */
package app.panel2;

import app.navi.ui.PageCallback;

public interface PanelHost<T extends PageCallback> {
    T getContent();

    boolean isVisible();
}
