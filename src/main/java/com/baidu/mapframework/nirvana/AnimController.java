/*
 * Counts running UI animations atomically across threads; each startAnim needs a matching
 * stopAnim. Two starts and one stop leave 1, so isAnimating is still true.
 */
package com.baidu.mapframework.nirvana;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the UI animations running, so work can wait while any runs.
 */
public class AnimController {
    private static final AnimController instance = new AnimController();
    private final AtomicInteger running = new AtomicInteger();

    public static AnimController getInstance() {
        return instance;
    }

    public void startAnim() {
        running.incrementAndGet();
    }

    public void stopAnim() {
        running.decrementAndGet();
    }

    public boolean isAnimating() {
        return running.get() > 0;
    }
}
