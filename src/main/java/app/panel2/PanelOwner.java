/*
 * A page callback that also exposes a panel's state, header and AbstractPanel body.
 */
package app.panel2;

import app.navi.ui.PageCallback;

public interface PanelOwner extends PageCallback {
    PanelState getPanelState();

    PanelHeader getPanelHeader();

    AbstractPanel getPanelBody();
}
