package app.event;

/**
 * Asks the app to exit: the main process shuts its modules down.
 */
public class BusMapEvent extends ActionEvent {
}
