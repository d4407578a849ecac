/*
 * Arrival is pushed in through onArriveDest, listeners are added and removed here, and release
 * ends the use of the view.
 */
package guide;

import android.os.Message;

/**
 * Walk guide info shown outside the navigation page; outside listeners hear its events.
 */
public interface IconBubbleView {
    void onArriveDest(Message msg);

    void addWalkGuideListener(WalkGuideListener listener);

    void removeWalkGuideListener(WalkGuideListener listener);

    void release();
}
