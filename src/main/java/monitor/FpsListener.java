/*
 * Callback for frame-rate monitoring that receives the rate as an int and, for each frame, its
 * nanosecond timestamp and its duration in milliseconds.
 */
package monitor;

/**
 * Told the measured frame rate, and the time of single frames.
 */
public interface FpsListener {

    void onFpsChanged(int fps);

    void onFrameTime(long frameTimeNanos, float durationMs);
}
