package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * The map zoom level changed.
 */
public class MapZoomUpdateEvent extends BaseEvent {
}
