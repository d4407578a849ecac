/*
 * Receives arrival with its Message, navigation interruption, and GPS finish from the walk guide.
 */
package guide;

import android.os.Message;

/**
 * Outside listener told of the walk guide's end and GPS events.
 */
public interface WalkGuideListener {
    void onArriveDest(Message msg);

    void onNavInterrupt();

    void onGpsFinish();
}
