/*
 * Two-method callback interface, each method receiving an android.os.Message.
 */
package com.baidu.navisdk.comapi.routeguide;

import android.os.Message;

public interface RouteGuideMessageListener {
    /**
     * GPS状态更新通知消息
     */
    void onGpsStatusChange(Message msg);

    void onRouteMessage(Message msg);
}
