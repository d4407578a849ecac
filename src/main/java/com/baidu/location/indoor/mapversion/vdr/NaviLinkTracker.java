/*
 * Link ids are checked against NaviLinkUpdater's route. lastOffLink remembers the most recent id
 * seen off the route, with 0 meaning none.
 */
package com.baidu.location.indoor.mapversion.vdr;

import com.baidu.location.core.NaviLinkUpdater;

/**
 * Follows the navigation route's links: enabled when a matched link belongs to the route, and
 * pending (to be left) once a matched link is off it.
 */
public class NaviLinkTracker {
    private static final NaviLinkTracker INSTANCE = new NaviLinkTracker();
    private boolean active;
    private long lastOffLink;

    public static NaviLinkTracker getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public boolean matches(long linkId) {
        return NaviLinkUpdater.getInstance().containsLink(linkId);
    }

    public synchronized boolean hasPending(long linkId) {
        // An on-route link leaves an earlier off-route id in place, so pending stays true until
        // setEnabled clears it.
        if (!matches(linkId)) {
            lastOffLink = linkId;
        }
        return lastOffLink != 0;
    }

    public synchronized boolean hasPending() {
        return lastOffLink != 0;
    }

    public synchronized void setEnabled(boolean enabled) {
        active = enabled;
        // Both enabling and disabling clear the pending link.
        lastOffLink = 0;
    }

    public synchronized void stop() {
        setEnabled(false);
    }
}
