package com.baidu.navisdk.module.navisafeguard;

public class SafeguardManager {
    private static final SafeguardManager INSTANCE = new SafeguardManager();

    public static SafeguardManager getInstance() {
        return INSTANCE;
    }

    private int showCount;

    public void updateShowCount(int count) {
        showCount += count;
    }

    public int getShowCount() {
        return showCount;
    }
    public interface SafeguardJoinListener {
        void onResult(boolean alreadyJoinSafe);
    }
}
