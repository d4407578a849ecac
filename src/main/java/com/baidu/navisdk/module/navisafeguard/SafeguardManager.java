package com.baidu.navisdk.module.navisafeguard;

public class SafeguardManager {
    private static final SafeguardManager INSTANCE = new SafeguardManager();

    public static SafeguardManager getInstance() {
        return INSTANCE;
    }
    public interface SafeguardJoinListener {
    }
}
