/*
 * Read-only status contract over PageCallback; every member is a getter returning an int, boolean
 * or String.
 */
package app.navi.ui;

public interface NaviStatus extends PageCallback {
   int getLevel();

   int getMode();

   boolean isReady();

   boolean isEnabled();

   boolean isNight();

   String getStatusText();

   boolean isOnline();
}
