/*
 * Immutable carrier of one boolean, set at construction and read through getStatus.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * The voice assistant turns the traffic layer on or off.
 */
public class RoadConditionVoiceEvent extends BaseEvent {

    private final boolean status;

    public RoadConditionVoiceEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
