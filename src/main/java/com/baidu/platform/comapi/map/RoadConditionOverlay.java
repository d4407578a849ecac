package com.baidu.platform.comapi.map;

/**
 * 路况图层：数据为引擎可读的路况 JSON
 */
public class RoadConditionOverlay extends InnerOverlay {

    public RoadConditionOverlay() {
        super(10);
    }

    @Override
    public String getLayerTag() {
        return "roadcondition";
    }
}
