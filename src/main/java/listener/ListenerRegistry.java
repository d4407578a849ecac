package listener;

import javax.annotation.Nullable;

/**
 * Lazily created process-wide singleton; adding and removing listeners has no effect.
 */
public class ListenerRegistry implements ListenerManager {

  private @Nullable static ListenerRegistry instance;

  private ListenerRegistry() {
  }

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized ListenerRegistry getInstance() {
    if (instance == null) {
      instance = new ListenerRegistry();
    }
    return instance;
  }

  /**
   * Accepts any listener, including null, and keeps nothing; removeListener likewise changes
   * nothing.
   */
  @Override
  public void addListener(Listener module) {

  }

  @Override
  public void removeListener(Listener module) {

  }
}
