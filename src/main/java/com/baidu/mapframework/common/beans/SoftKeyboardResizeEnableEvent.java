/*
 * enable is public and not final, so receivers read it directly and it can change after
 * construction.
 */
package com.baidu.mapframework.common.beans;

/**
 * Turns resizing the page for the soft keyboard on or off.
 */
public class SoftKeyboardResizeEnableEvent extends BaseEvent {

    public boolean enable;

    public SoftKeyboardResizeEnableEvent(boolean enable) {
        this.enable = enable;
    }
}
