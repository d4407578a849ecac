/*
 * Receives map gestures; only onFling carries positions, as start and end LocationData, while
 * scroll and pan pass plain ints.
 */
package app.navi.ui;

import com.baidu.navisdk.model.datastruct.LocationData;

public interface MapGestureListener {
    void onTap();
    void onLongPress();
    void onFling(LocationData start, LocationData end);
    void onDoubleTap();
    void onScroll(int direction);
    void onZoomStart();
    void onZoomEnd();
    void onRotate();
    /**
     * onPan gives a start x and y plus an int state whose values this contract does not define.
     */
    void onPan(int startX, int startY, int state);
}
