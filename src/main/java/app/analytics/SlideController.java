/*
 * Controls a slidable view whose state is one of three int constants, read by getState and written
 * by setState.
 */
package app.analytics;

import android.view.View;

public interface SlideController {

    int STATE_COLLAPSED = 0;
    int STATE_EXPANDED = 1;
    int STATE_DRAGGING = 2;

    int getState();

    View getContentView();

    boolean isDraggable();

    void setState(int state);

    void setHeight(int height);

    void requestDisallowInterceptTouchEvent(boolean disallow);

    void setMaskColor(int color);
}
