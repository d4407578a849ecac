package com.baidu.baidumaps.route.bus.widget.solutiondetail;

/**
 * Marks the widgets of the solution detail list that draw the links to the items above and below.
 */
public interface BSDLItemConnectStatus {
}
