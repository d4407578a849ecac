package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

import app.routeresult2.BaseParams;

/**
 * Description: 长途提示数据
 */
public class LongDistanceRouteData extends BaseParams {

    /**
     * Read by the view on each show as its status code; defaults to 0.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
