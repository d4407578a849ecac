/*
 * Provides one process-wide stopwatch on the SystemClock.elapsedRealtime timebase. reset or set
 * puts both the start mark and the last mark at one time. Every elapsed-time query reports the
 * time since start and since the previous query, then moves the last mark to now. Until reset or
 * set is called, startTime is zero, so offsets equal raw uptime.
 */
package com.baidu.mapframework.statistics;

import android.os.SystemClock;

/**
 * 程序计时统计
 */
public class ApplicationTimer {


    public static ApplicationTimer get() {
        return SingleHolder.APPLICATION_TIMER;
    }

    public long getElapsedTime() {
        // Returns only the offset from start, yet it still moves the last mark, which affects the
        // next fromLast.
        return getElapsedTime(null);
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * With a null holder, a throwaway one is used, so the timings are still measured. For example,
     * fromStart 1234 and fromLast 56 format as "[1234ms | + 56ms] msg END...".
     */
    public String logMethodEnd(final ElapsedTime elapsedTime, final String message) {
        ElapsedTime tempElapsedTime = elapsedTime;
        if (tempElapsedTime == null) {
            tempElapsedTime = new ElapsedTime();
        }
        getElapsedTime(tempElapsedTime);
        return String.format("[%4dms | +%3dms] %s END...", tempElapsedTime.fromStart, tempElapsedTime.fromLast, message);
    }

    public String logMethodStart(final ElapsedTime elapsedTime, final String message) {
        ElapsedTime tempElapsedTime = elapsedTime;
        if (tempElapsedTime == null) {
            tempElapsedTime = new ElapsedTime();
        }
        getElapsedTime(tempElapsedTime);
        return String.format("[%4dms | +%3dms] %s START...", tempElapsedTime.fromStart, tempElapsedTime.fromLast, message);
    }

    public long reset() {
        final long time = SystemClock.elapsedRealtime();
        startTime = time;
        lastTime = time;
        return time;
    }

    /**
     * The time must be an elapsedRealtime value, because later offsets subtract it from that
     * clock.
     */
    public long set(long time) {
        startTime = time;
        lastTime = time;
        return time;
    }

    private volatile long startTime;
    private volatile long lastTime;

    private static class SingleHolder {
        private static final ApplicationTimer APPLICATION_TIMER = new ApplicationTimer();
    }

    private ApplicationTimer() {
    }

    /**
     * Example: with start 1000, last 1500 and now 1800, the holder gets fromStart 800 and fromLast
     * 300, the method returns 800, and last becomes 1800. A null holder still advances last.
     */
    public long getElapsedTime(ElapsedTime elapsedTime) {
        final long now = SystemClock.elapsedRealtime();
        final long offset = now - startTime;
        if (elapsedTime != null) {
            elapsedTime.fromLast = now - lastTime;
            elapsedTime.fromStart = offset;
        }
        lastTime = now;
        return offset;
    }

    public static class ElapsedTime {
        public long fromStart;
        public long fromLast;
    }

}
