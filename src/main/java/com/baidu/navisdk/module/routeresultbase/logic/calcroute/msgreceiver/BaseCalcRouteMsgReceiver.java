/*
 * Forwards every engine message it receives to the callback's onEngineMessage, passing the message
 * code, the first argument and the data bundle. It keeps the page's CalcRouteData for subclasses.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

import android.os.Message;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;

/**
 * 算路页的引擎消息接收者：关心的消息按消息码转给回调
 */
public class BaseCalcRouteMsgReceiver extends EngineMsgHandler {

    protected final CalcRouteData data;

    public BaseCalcRouteMsgReceiver(CalcRouteData data) {
        this.data = data;
    }

    @Override
    public void careAbout() {
    }

    @Override
    public void onMessage(Message msg) {
        // The callback is null before setCallback and after release, and messages that arrive then
        // are dropped.
        if (callback != null) {
            // getData never returns null, so the callback always gets a Bundle, though it may be
            // empty.
            callback.onEngineMessage(msg.what, msg.arg1, msg.getData());
        }
    }
}
