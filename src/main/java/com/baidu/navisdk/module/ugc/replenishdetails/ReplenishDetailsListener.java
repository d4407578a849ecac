package com.baidu.navisdk.module.ugc.replenishdetails;

public interface ReplenishDetailsListener {
    String getEventId();

    int getEventType();

    String getEventName();
}
