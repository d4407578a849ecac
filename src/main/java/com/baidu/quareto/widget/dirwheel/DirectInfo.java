/*
 * Plain holder of one label, read through the public dir field.
 */
package com.baidu.quareto.widget.dirwheel;

/**
 * One direction label on the direction wheel.
 */
public class DirectInfo {
    public String dir;

    public DirectInfo(String dir) {
        this.dir = dir;
    }
}
