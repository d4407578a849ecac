package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.LayerButtonEvent;

/**
 * 路况按钮
 */
public class RoadConditionButtonEvent extends
        LayerButtonEvent {

}
