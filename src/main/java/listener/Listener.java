/*
 * Declares two no-argument callbacks, one for start and one for stop.
 */
package listener;

public interface Listener {

  void onStarted();

  void onStopped();
}
