package com.baidu.navisdk.ui.routeguide.mapmode.subview;

/**
 * A sub view of the route-guide bottom panel.
 */
public class RouteSubview {

    /** Listener of the panel's sub view. */
    public interface Listener {
    }
}
