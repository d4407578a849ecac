/*
 * List items report clicks, navigation requests and expanding or collapsing the station list
 * through these callbacks, most of them with an index and the item's overall position.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail.framework;

/**
 * Callbacks from the items of the solution detail list to the page that shows them.
 */
public interface BSDLItemListener {
    void onItemClick(int routeIndex, int positionInAll);

    void onGo2BikeNavi(int routeIndex, int positionInAll);

    void onGo2QuareTo(int stepIndex, int positionInAll);

    void onMultiBusSwitcherClick();

    void onBusStationsExpand();

    void onBusStationsUnExpand();
}
