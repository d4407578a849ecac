package com.baidu.navisdk.module.ugc.replenishdetails;

public interface ReplenishDetailsListener {
}
