/*
 * Lets the route plan page receive messages in five shapes, from a bare code to code, args and
 * object, each keyed by message code.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

import android.os.Bundle;

/**
 * 算路消息回调：算路结果、引擎消息和算路事件都按消息码转给算路页
 */
public interface MsgCallback {

    void onEmptyMessage(int what);

    void onMessage(int what, Bundle data);

    void onMessageWithArg(int what, int arg, Bundle data);

    void onEngineMessage(int what, int arg, Bundle data);

    void onRouteEvent(int what, int arg1, int arg2, Object obj);
}
