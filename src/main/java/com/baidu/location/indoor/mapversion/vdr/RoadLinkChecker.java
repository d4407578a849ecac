/*
 * contains asks whether a link is unhandled and has attach data; handle marks the link and logs
 * that data, so callers check first and then handle.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.HashSet;
import java.util.Set;

/**
 * Road links that carry VDR attach data: each is taken once per navigation, its attach data
 * going to the navigation log.
 */
public class RoadLinkChecker {
    private static final RoadLinkChecker INSTANCE = new RoadLinkChecker();
    /**
     * No method removes entries, so a handled link never reports again.
     */
    private final Set<Long> handled = new HashSet<>();

    public static RoadLinkChecker getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(long linkId) {
        return !handled.contains(linkId) && VdrAttachCache.getInstance().buildLinkJson(linkId) != null;
    }

    public void handle(long linkId) {
        synchronized (this) {
            handled.add(linkId);
        }
        // The JSON is built again here, outside the lock.
        NavRequestSender.getInstance().sendNavLog("&vdrattach=" + VdrAttachCache.getInstance().buildLinkJson(linkId));
    }
}
