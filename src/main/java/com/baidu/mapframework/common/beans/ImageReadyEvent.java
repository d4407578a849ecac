/*
 * Event naming which image is ready through a public, mutable type string; the three constants
 * give the type values defined here.
 */
package com.baidu.mapframework.common.beans;

public class ImageReadyEvent {

    public static final String SPLASH = "splash";
    public static final String CORNER_ENTRY = "head_corner_mark";
    public static final String EVENT_ENTRY = "event_entry";

    public String type;

    public ImageReadyEvent(String type) {
        this.type = type;
    }
}
