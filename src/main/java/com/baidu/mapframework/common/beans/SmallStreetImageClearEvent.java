package com.baidu.mapframework.common.beans;

/**
 * The small street-view image is to be cleared.
 */
public class SmallStreetImageClearEvent extends BaseEvent {
}
