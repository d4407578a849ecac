package app.panel2;

/**
 * Header part of a panel owner, read through PanelOwner.getPanelHeader.
 */
public interface PanelHeader {
}
