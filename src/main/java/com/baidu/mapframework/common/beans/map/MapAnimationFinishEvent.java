package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * A map animation has finished.
 */
public class MapAnimationFinishEvent extends BaseEvent {
}
