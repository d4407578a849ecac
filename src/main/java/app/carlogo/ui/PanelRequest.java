package app.carlogo.ui;

/**
 * Reason a car-logo panel action asks to be intercepted.
 */
public interface PanelRequest {
}
