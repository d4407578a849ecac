package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * A map layer was switched.
 */
public class MapLayerChangeEvent extends BaseEvent {
}
