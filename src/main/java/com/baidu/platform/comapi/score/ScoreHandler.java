/*
 * Turns engine messages into EventBus events: register subscribes this handler to six message ids
 * through MessageProxy, and onMessage maps each id to a ScoreEvent of the matching type. For
 * CAR_NAVI, arg1 is forwarded directly. For the other five, a nonzero arg2 is used as the result
 * type to fetch a string from ScoreManager, giving arg 0 with that text, while an arg2 of zero or
 * a null result gives arg 1 with empty text. ScoreController registers it once per live engine and
 * unregisters it on release.
 */
package com.baidu.platform.comapi.score;

import android.os.Message;

import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comjni.engine.MessageProxy;

import de.greenrobot.event.EventBus;

class ScoreHandler extends MainLooperHandler {
    /**
     * These ids are both the MessageProxy subscription keys and the dispatch keys in onMessage;
     * adding one means updating register, unregister and onMessage together.
     */
    public static final int MSG_CAR_NAVI = 639;
    public static final int MSG_TIMELINE_SHARE = 0x280;
    public static final int MSG_REPORT_ERROR = 0x281;
    public static final int MSG_WALK_NAVI = 0x284;
    public static final int MSG_LOGIN_REWARD = 0x282;
    public static final int MSG_SIGN_IN = 0x283;

    ScoreHandler() {
        super(com.baidu.mapframework.nirvana.module.Module.MAP_ENGINE, ScheduleConfig.forData());
    }

    void register() {
        // Called by ScoreController.startMessageHandler, which only calls it when no handler
        // exists yet.
        MessageProxy.registerMessageHandler(MSG_CAR_NAVI, this);
        MessageProxy.registerMessageHandler(MSG_TIMELINE_SHARE, this);
        MessageProxy.registerMessageHandler(MSG_REPORT_ERROR, this);
        MessageProxy.registerMessageHandler(MSG_WALK_NAVI, this);
        MessageProxy.registerMessageHandler(MSG_LOGIN_REWARD, this);
        MessageProxy.registerMessageHandler(MSG_SIGN_IN, this);
    }

    void unregister() {
        // Mirrors register id for id, so no subscription is left behind after release.
        MessageProxy.unRegisterMessageHandler(MSG_CAR_NAVI, this);
        MessageProxy.unRegisterMessageHandler(MSG_TIMELINE_SHARE, this);
        MessageProxy.unRegisterMessageHandler(MSG_REPORT_ERROR, this);
        MessageProxy.unRegisterMessageHandler(MSG_WALK_NAVI, this);
        MessageProxy.unRegisterMessageHandler(MSG_LOGIN_REWARD, this);
        MessageProxy.unRegisterMessageHandler(MSG_SIGN_IN, this);
    }

    @Override
    public void onMessage(Message msg) {
        // CAR_NAVI passes arg1 straight through as the event arg with empty text and, unlike the
        // other branches, never reads a stored result.
        if (msg.what == MSG_CAR_NAVI) {
            // 获取积分结果
            ScoreEvent carNaviEvent = new ScoreEvent(ScoreEvent.ScoreEventType.CAR_NAVI, msg.arg1, "");
            EventBus.getDefault().post(carNaviEvent);
        } else if (msg.what == MSG_TIMELINE_SHARE) {
            // arg2 is the result type passed to getMapIntegralResult; zero means there is no
            // result to fetch, and it is posted as failure with arg 1.
            if (msg.arg2 != 0) {
                String info = ScoreManager.getInstance().getMapIntegralResult(msg.arg2);
                // Null also comes back once the engine has been released, since the controller
                // then returns null.
                if (info == null) {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.TIMELINE_SHARE, 1, "");
                    EventBus.getDefault().post(scoreEvent);
                } else {
                    // Success: arg 0 with the raw result string as text, e.g. arg2 = 3 and a
                    // non-null result s posts TIMELINE_SHARE with arg 0 and text s.
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.TIMELINE_SHARE, 0, info);
                    EventBus.getDefault().post(scoreEvent);
                }
            } else {
                ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.TIMELINE_SHARE, 1, "");
                EventBus.getDefault().post(scoreEvent);
            }
        } else if (msg.what == MSG_REPORT_ERROR) {
            // Same arg2 rule as TIMELINE_SHARE, tagged REPORT_ERROR.
            if (msg.arg2 != 0) {
                String info = ScoreManager.getInstance().getMapIntegralResult(msg.arg2);
                if (info == null) {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.REPORT_ERROR, 1, "");
                    EventBus.getDefault().post(scoreEvent);
                } else {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.REPORT_ERROR, 0, info);
                    EventBus.getDefault().post(scoreEvent);
                }
            } else {
                ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.REPORT_ERROR, 1, "");
                EventBus.getDefault().post(scoreEvent);
            }
        } else if (msg.what == MSG_WALK_NAVI) {
            // Same arg2 rule, tagged WALK_NAVI.
            if (msg.arg2 != 0) {
                String info = ScoreManager.getInstance().getMapIntegralResult(msg.arg2);
                if (info == null) {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.WALK_NAVI, 1, "");
                    EventBus.getDefault().post(scoreEvent);
                } else {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.WALK_NAVI, 0, info);
                    EventBus.getDefault().post(scoreEvent);
                }
            } else {
                ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.WALK_NAVI, 1, "");
                EventBus.getDefault().post(scoreEvent);
            }
        } else if (msg.what == MSG_LOGIN_REWARD) {
            // Same arg2 rule, tagged LOGIN_REWARD.
            if (msg.arg2 != 0) {
                String info = ScoreManager.getInstance().getMapIntegralResult(msg.arg2);
                if (info == null) {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.LOGIN_REWARD, 1, "");
                    EventBus.getDefault().post(scoreEvent);
                } else {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.LOGIN_REWARD, 0, info);
                    EventBus.getDefault().post(scoreEvent);
                }
            } else {
                ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.LOGIN_REWARD, 1, "");
                EventBus.getDefault().post(scoreEvent);
            }
        } else if (msg.what == MSG_SIGN_IN) {
            if (msg.arg2 != 0) {
                String info = ScoreManager.getInstance().getMapIntegralResult(msg.arg2);
                if (info == null) {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.SIGN_IN, 1, "");
                    EventBus.getDefault().post(scoreEvent);
                } else {
                    ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.SIGN_IN, 0, info);
                    EventBus.getDefault().post(scoreEvent);
                }
            } else {
                ScoreEvent scoreEvent = new ScoreEvent(ScoreEvent.ScoreEventType.SIGN_IN, 1, "");
                EventBus.getDefault().post(scoreEvent);
            }
        }
    }
}
