/*
 * Traffic contract over PageCallback: availability is asked per String id, and updates arrive as
 * TrafficSegment lists on the listener given to setListener.
 */
package app.navi.ui;

import java.util.List;

import traffic.TrafficSegment;

public interface TrafficProvider extends PageCallback {
    /**
     * Implicitly public static final; read as milliseconds, 561600000 equals 561600 seconds, or
     * 156 hours.
     */
    long UPDATE_INTERVAL_MS = 561600000L;

    void setListener(TrafficListener listener);
    boolean isAvailable(String id);

    interface TrafficListener {
        void onTrafficUpdate(List<TrafficSegment> traffic);
    }
}
