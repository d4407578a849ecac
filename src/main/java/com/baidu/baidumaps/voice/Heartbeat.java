/*
 * Contract for the object whose value answers the service's heartbeat poll.
 */
package com.baidu.baidumaps.voice;

public interface Heartbeat {
    void onHeartbeatConnected();
    int getHeartbeatValue();
}
