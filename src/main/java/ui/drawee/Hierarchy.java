/*
 * Extends DrawableHolder with state changes: an image or progress with an immediate flag, failure
 * or retry from a Throwable, an overlay, and reset.
 */
package ui.drawee;

import android.graphics.drawable.Drawable;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface Hierarchy extends DrawableHolder {

    void setImage(Drawable drawable, float progress, boolean immediate);

    void setProgress(float progress, boolean immediate);

    void setFailure(Throwable throwable);

    void setRetry(Throwable throwable);

    void setOverlay(Drawable drawable);

    void reset();
    
}
