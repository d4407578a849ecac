package navpanel;

import offlinedata.JumpListener;

/**
 * Listener of a route-plan panel: asked to open the offline data download.
 */
public interface PanelListener extends JumpListener {
}
