/*
 * Visibility is final, so one instance can be shared between receivers.
 */
package com.baidu.nplatform.comapi.map;

/**
 * 全览显示或隐藏的消息
 */
public class FullViewEvent {
    public final boolean visible;

    public FullViewEvent(boolean visible) {
        this.visible = visible;
    }
}
