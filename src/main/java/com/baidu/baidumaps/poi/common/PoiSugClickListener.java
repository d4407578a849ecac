package com.baidu.baidumaps.poi.common;

import com.baidu.baidumaps.poi.model.PoiItemModel;

/**
 * SUG列表项点击监听接口
 */
public interface PoiSugClickListener {
    /**
     * SUG列表项被点击
     * @param item 点击的SUG项
     * @param position 位置索引
     */
    void onSugItemClick(PoiItemModel item, int position);
}
