/*
 * Singleton that takes an activity request for a navigation session.
 */
package com.baidu.navisdk.module;

import android.app.Activity;
import android.os.Handler;

public class BusinessManager {
    private static final BusinessManager INSTANCE = new BusinessManager();

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    private Handler watchHandler;
    private int watchWhat;

    /**
     * 为本次导航请求运营活动；活动结束时向 handler 发 what。没有活动来源时请求不产生活动
     */
    public void startActivity(Activity activity, Handler handler, int what, boolean isNavi) {
        // Only the handler and message code are stored here; activity and isNavi are not kept.
        watchHandler = handler;
        watchWhat = what;
    }
}
