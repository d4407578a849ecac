/*
 * Merges page, lifecycle, map-gesture and enable-state callbacks with the NavPanel contract into
 * one interface type.
 */
package app.navui;

import app.navi.ui.Enablable;
import app.navi.ui.LifecycleListener;
import app.navi.ui.MapGestureListener;
import app.navi.ui.PageCallback;

public interface CombinedNavPanel extends PageCallback, LifecycleListener, MapGestureListener, NavPanel, Enablable {


}
