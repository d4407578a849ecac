/*
 * Two-method registry contract; the parameters are named module but typed Listener.
 */
package listener;

/**
 * Registry that Listener objects are added to and removed from.
 */
public interface ListenerManager {

  void addListener(Listener module);

  void removeListener(Listener module);
}
