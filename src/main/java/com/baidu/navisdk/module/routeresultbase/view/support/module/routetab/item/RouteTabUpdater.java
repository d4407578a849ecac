package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;

/**
 * description: 路线选择更新接口
 */
public interface RouteTabUpdater {

    /**
     *
     * @param routeIndex
     * @param isLongDistance
     * @param preference
     * @param midStatusScrollProgress scrollview上滑到中间位置布局距离底部的高度
     * @return true 更新数据成功  <br> false 数据为空，更新失败
     */
    boolean update(int routeIndex, boolean isLongDistance, RouteTabData.RouteTabInfo preference, float midStatusScrollProgress);

    /**
     * scroller偏移
     * @param slideOffset
     */
    void onScroll(float slideOffset);
}
