package com.baidu.navisdk.module.navisafeguard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
    /**
     * 查询该车牌是否已加入行车保障；保障服务不在本构建中，回调在主线程报告未加入
     */
    public void checkJoinSafeguard(Context context, int type, String plate, final SafeguardJoinListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false);
            }
        });
    }

    public interface SafeguardJoinListener {
        void onResult(boolean alreadyJoinSafe);
    }
}
