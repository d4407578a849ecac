package com.baidu.navisdk.module.ugc.replenishdetails;

public class ReplenishDetailsManager {
    private static final ReplenishDetailsManager INSTANCE = new ReplenishDetailsManager();

    public static ReplenishDetailsManager getInstance() {
        return INSTANCE;
    }
}
