package com.baidu.mapframework.common.mapview;

/**
 * Asks the map to center on the current location.
 */
public class ShowLocationCenterEvent {
}
