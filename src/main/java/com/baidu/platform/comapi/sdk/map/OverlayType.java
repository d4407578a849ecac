/*
 * Lists the ten map overlay kinds as lowercase constants.
 */
package com.baidu.platform.comapi.sdk.map;

public enum OverlayType {
    logo, popup, marker, ground, text, arc, dot, circle, polyline, polygon
}
