/*
 * Single switch: enableGPS(true) asks for GPS use, false stops it.
 */
package com.baidu.mapframework.app.map;

/**
 * Turns GPS use on and off for the page shown.
 */
public interface GPSSwitcher {
    void enableGPS(boolean enable);
}
