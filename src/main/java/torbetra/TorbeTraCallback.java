/*
 * Marker interface that adds nothing beyond the ActivityHooks methods it extends.
 */
package torbetra;

import app.navi.ui.ActivityHooks;

public interface TorbeTraCallback extends ActivityHooks {
}
