/*
 * Mutable holder for one public boolean, set at construction.
 */
package com.baidu.mapframework.voice.sdk.utils;

public class ToggleState {
    public boolean on;

    public ToggleState(boolean on) {
        this.on = on;
    }
}
