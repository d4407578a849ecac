package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * The home map view is ready.
 */
public class MapInitEvent extends BaseEvent {
}
