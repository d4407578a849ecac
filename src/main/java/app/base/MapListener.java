/*
 * Contract for a key/value check, start, pause, stop and destroy hooks, and an int state.
 */
package app.base;

public interface MapListener {

  public boolean check(String key, String value);

  public void onStart();

  public void onPause();

  public void onDestroy();

  public void onStop();

  public int getState();
}
