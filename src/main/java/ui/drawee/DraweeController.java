/*
 * Declares a thread-safe controller with attach and detach calls and an optional DrawableHolder
 * hierarchy. It handles touch events, visibility and content description, exposes an Animatable,
 * and isSameController compares it with another controller.
 */
package ui.drawee;

import android.graphics.drawable.Animatable;
import android.view.MotionEvent;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface DraweeController {

  void onAttach();

  void onDetach();

  void setHierarchy(@Nullable DrawableHolder hierarchy);

  @Nullable
  DrawableHolder getHierarchy();

  boolean onTouchEvent(MotionEvent event);

  void setVisible(boolean isVisible);

  void setContentDescription(String contentDescription);

  boolean isSameController(DraweeController other);

  String getContentDescription();

  Animatable getAnimatable();
}
