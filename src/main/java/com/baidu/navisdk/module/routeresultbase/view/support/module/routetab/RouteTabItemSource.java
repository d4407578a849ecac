/*
 * Exposes the selected multi-route tab item, cast to whatever subtype the caller expects, and the
 * number of items.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.multi.MultiRouteTabItem;

public interface RouteTabItemSource {
    <T extends MultiRouteTabItem> T getSelectedItem();
    int getItemCount();
}
