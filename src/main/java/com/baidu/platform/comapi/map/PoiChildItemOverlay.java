package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class PoiChildItemOverlay extends InnerOverlay {
    private int poiIndex;
    private boolean showSpecialChild;

    public PoiChildItemOverlay() {
        super(22);
    }

    public PoiChildItemOverlay(AppBaseMap baseMap) {
        super(22, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "poichild";
    }

    public void setPoiIndex(int index) {
        poiIndex = index;
    }

    public void setShowSpecialChild(boolean show) {
        showSpecialChild = show;
    }

    /**
     * 子点所属 POI 的下标与是否显示特殊子点，随下次刷新交给引擎
     */
    @Override
    public Bundle getParam() {
        Bundle param = new Bundle();
        param.putInt("poi_index", poiIndex);
        param.putBoolean("show_special_child", showSpecialChild);
        return param;
    }
}
