/*
 * No constructor takes relayoutMapView, so it is 0 until assigned after construction.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * Moves the home map view: 0 puts it into its container, 1 takes it out.
 */
public class MapViewEvent extends BaseEvent {

    public int relayoutMapView;
}
