package app.panel2;

/**
 * State of a panel owner, read through PanelOwner.getPanelState.
 */
public interface PanelState {
}
