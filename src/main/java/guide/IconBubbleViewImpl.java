/*
 * Fans three walk guide events out to a list of WalkGuideListener objects: arrival, navigation
 * interruption and GPS finish. The wearable-facing onGpsDialogFinish is mapped onto onGpsFinish.
 * Each listener is kept once, in the order it was added, until it is removed or release clears the
 * list.
 */
package guide;

import android.app.Activity;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import hiwear.HiwearGuideInfo;
import hiwear.HiwearWalkGuide;

/**
 * Passes the walk guide's events on to the listeners added from outside (such as a wearable).
 */
public class IconBubbleViewImpl implements IconBubbleView, HiwearWalkGuide, HiwearGuideInfo {

    private final List<WalkGuideListener> listeners = new ArrayList<>();

    public IconBubbleViewImpl(Activity activity) {
    }

    @Override
    public void onArriveDest(Message msg) {
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (WalkGuideListener listener : new ArrayList<>(listeners)) {
            listener.onArriveDest(msg);
        }
    }

    @Override
    public void onNavInterrupt() {
        for (WalkGuideListener listener : new ArrayList<>(listeners)) {
            listener.onNavInterrupt();
        }
    }

    @Override
    public void onGpsDialogFinish() {
        // A finished GPS dialog reaches listeners exactly like a GPS finish.
        onGpsFinish();
    }

    @Override
    public void onGpsFinish() {
        for (WalkGuideListener listener : new ArrayList<>(listeners)) {
            listener.onGpsFinish();
        }
    }

    @Override
    public void addWalkGuideListener(WalkGuideListener listener) {
        // Skips duplicates, so each listener is told only once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeWalkGuideListener(WalkGuideListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void release() {
        listeners.clear();
    }
}
