/*
 * Immutable message holding one driver score, set once at construction.
 */
package com.baidu.navisdk.ui.routeguide.module.diyspeak;

/**
 * Message carrying the driver's score, posted on the message bus.
 */
public class RouteDataHolder {
    public final int score;

    public RouteDataHolder(int score) {
        this.score = score;
    }
}
