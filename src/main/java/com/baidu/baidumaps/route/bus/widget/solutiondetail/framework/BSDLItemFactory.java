/*
 * One factory per item type turns a BSDLItemArgs into the matching BSDLItemBase item view.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail.framework;

/**
 * Creates the view of one item type of the solution detail list.
 */
public interface BSDLItemFactory {
    BSDLItemBase create(BSDLItemArgs arg);
}
