/*
 * Buffers log fragments in order and sends them joined as one navigation log. log appends under
 * the lock and, once 20 are pending, flushes after releasing it. flush drains the buffer under the
 * lock and sends outside it, so sending never holds the lock. Both location helpers write
 * longitude first.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * VDR log lines, sent on as navigation logs once flushed (or when 20 are pending). flags holds
 * the debug switches: bit 2 also records converted WGS-84 fixes.
 */
public class VdrLogger {
    private static final VdrLogger INSTANCE = new VdrLogger();
    private static final int MAX_PENDING = 20;

    public static int flags = 0;

    private final List<String> pending = new ArrayList<>();

    public static VdrLogger getInstance() {
        return INSTANCE;
    }

    public void log(String line) {
        boolean full;
        synchronized (this) {
            pending.add(line);
            // The count is checked inside the lock but acted on outside it, so two threads may
            // both flush; the second then finds the buffer empty and sends nothing.
            full = pending.size() >= MAX_PENDING;
        }
        if (full) {
            flush();
        }
    }

    public void addLocation(Location location) {
        // Six decimals for coordinates, one for accuracy, then the fix time in milliseconds.
        log(String.format(Locale.US, "&vdrloc=%.6f|%.6f|%.1f|%d", location.getLongitude(),
                location.getLatitude(), location.getAccuracy(), location.getTime()));
    }

    public void addAuxLocation(Location location) {
        log(String.format(Locale.US, "&vdraux=%.6f|%.6f|%.1f|%d", location.getLongitude(),
                location.getLatitude(), location.getAccuracy(), location.getTime()));
    }

    public void flush() {
        StringBuilder sb = new StringBuilder();
        synchronized (this) {
            for (String s : pending) {
                sb.append(s);
            }
            pending.clear();
        }
        if (sb.length() > 0) {
            NavRequestSender.getInstance().sendNavLog(sb.toString());
        }
    }
}
