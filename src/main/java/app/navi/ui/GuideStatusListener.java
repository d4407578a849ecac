/*
 * Exposes guidance state through boolean, int and String queries and takes size, position and
 * color through int setters; it declares no event callbacks.
 */
package app.navi.ui;

public interface GuideStatusListener {
   boolean isRunning();

   boolean isVisible();

   boolean isPaused();

   int getMode();

   int getStatus();

   String getTitle();

   void setSize(int width, int height);

   void setPosition(int x, int y);

   /**
    * Color arrives as separate red, green and blue ints, not a packed ARGB int, so no alpha can be
    * set here.
    */
   void setColor(int red, int green, int blue);
}
