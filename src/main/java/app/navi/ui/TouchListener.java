/*
 * Receives only down and up MotionEvents; no move or cancel event reaches this contract.
 */
package app.navi.ui;

import android.view.MotionEvent;

public interface TouchListener {
   void onTouchDown(MotionEvent event);

   void onTouchUp(MotionEvent event);
}
