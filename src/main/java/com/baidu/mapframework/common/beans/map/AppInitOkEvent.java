package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * App start-up has finished.
 */
public class AppInitOkEvent extends BaseEvent {
}
