package com.baidu.mapframework.common.beans;

/**
 * An entry from another app has opened the map.
 */
public class ThirdEntryEvent extends BaseEvent {
}
