package event;

import app.event.ActionEvent;

/**
 * The app has finished launching.
 */
public class LaunchReadyEvent extends ActionEvent {
}
