/*
 * Holds only a nested Listener type, and neither declares any members.
 */
package app.routeguide.data;

public interface StateHandler {

    interface Listener {
    }
}
