package event;

/**
 * Posted (sticky) once app start-up has run its one-time tasks.
 */
public class ApplicationStartupEvent {
}
