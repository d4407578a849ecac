/*
 * Mutable holder for one public boolean, set at construction.
 */
package com.baidu.mapframework.voice.sdk.utils;

public class SwitchState {
    public boolean on;

    public SwitchState(boolean on) {
        this.on = on;
    }
}
