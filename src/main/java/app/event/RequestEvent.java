package app.event;

/**
 * Adds no members; it serves as the common supertype for the request events below.
 */
public class RequestEvent extends EventBase {

}
