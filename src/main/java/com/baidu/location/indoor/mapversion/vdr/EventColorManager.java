/*
 * Shared singleton that takes all its behaviour from VdrColorArea and adds none.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Event stretches of the route (colour type 7).
 */
public class EventColorManager extends VdrColorArea {
    private static final EventColorManager INSTANCE = new EventColorManager();

    public static EventColorManager getInstance() {
        return INSTANCE;
    }
}
