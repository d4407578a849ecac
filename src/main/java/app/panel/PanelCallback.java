/*
 * Calls for a panel: attach to a ViewGroup at an index, begin and end, reset, restore from a
 * Bundle, and apply a background.
 */
package app.panel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

public interface PanelCallback {

    boolean restoreState(Bundle savedState);

    void reset();

    void begin();

    boolean isActive();

    void attachTo(ViewGroup container, int index);

    boolean applyBackground(Drawable background);

    void end();
}
