/*
 * Pairs an event id with its parameter bundle. Both fields are final, but the bundle's contents
 * stay mutable.
 */
package com.baidu.navisdk.module.ugc.interaction;

import android.os.Bundle;

/**
 * 经消息总线送给算路结果页的 UGC 交互：要打开详情的事件和它的参数
 */
public class UgcInteractionEvent {
    public final String eventId;
    public final Bundle bundle;

    public UgcInteractionEvent(String eventId, Bundle bundle) {
        this.eventId = eventId;
        this.bundle = bundle;
    }
}
