/*
 * Marked thread-safe; exposes one Drawable through getDrawable.
 */
package ui.drawee;

import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface DrawableHolder {

  Drawable getDrawable();

}
