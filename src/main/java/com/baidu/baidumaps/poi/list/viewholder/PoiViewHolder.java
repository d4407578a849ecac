/*
 * Base for POI view holders: a subclass's createView inflates a layout into rootView and calls
 * findViews to cache child views, after which bind fills them from a PoiItem.
 */
package com.baidu.baidumaps.poi.list.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidumaps.poi.list.adapter.PoiListAdapter;
import com.baidu.mapframework.place.PoiItem;

public abstract class PoiViewHolder {

    ViewType titleHolder;

    PoiListAdapter adapter;

    enum ViewType {
        NON_PLACE_VIEW,//非地点类型结果
        BUS_LINE_VIEW,//公交线路
        NORMAL_VIEW,//一般poi结果
        IMAGE_VIEW,//圖文模板
        GUIDE_VIEW,//引导
        ADS_VIEW,//广告
        HEART_VIEW,
        LTABLE_VIEW,
    }

    public View rootView;

    public abstract void findViews();

    public abstract View createView(LayoutInflater inflater);

    public abstract void bind(PoiItem item);
}
