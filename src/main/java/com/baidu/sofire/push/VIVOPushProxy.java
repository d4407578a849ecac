/*
 * Process-wide wrapper around the vivo PushClient that initializes the client once, reports
 * support and turns push on and off. As the IPushActionListener for turnOnPush, it turns each
 * state change into an "onReceiveRegister" dispatch with type 3. onStateChanged fires only after
 * registerPush has been called.
 */
package com.baidu.sofire.push;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import push.util.PushHelper;

/**
 * vivo push代理类
 */

public class VIVOPushProxy implements IPushActionListener {
    private Context mContext;
    private PushClient mPushClient;
    private static volatile VIVOPushProxy sInstance;

    private VIVOPushProxy(Context context) {
        // The first caller's Context is kept for the singleton's whole life, and later getInstance
        // arguments are ignored.
        mContext = context;
        mPushClient = PushClient.getInstance(context);
        try {
            // An initialize failure is only printed, and the instance is still created and
            // published.
            mPushClient.initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
    }

    public static VIVOPushProxy getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VIVOPushProxy.class) {
                if (sInstance == null) {
                    sInstance = new VIVOPushProxy(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断vivo push是否可用
     */
    public boolean isSupport() {
        return mPushClient.isSupport();
    }

    @Override
    public void onStateChanged(int state) {
        // 分发
        Intent intent = new Intent();
        intent.putExtra("resultCode", state);
        // The registration id is read from the client when the callback runs, so it is sent with
        // every state code, including failures.
        intent.putExtra("regestId", mPushClient.getRegId());
        intent.putExtra("sdkVersion", PushHelper.getSdkVersion(mContext, 3));
        intent.putExtra("type", 3);

        PushHelper.dispatchPushEvent(mContext, "onReceiveRegister", intent);
    }

    /**
     * vivo push注册，结果在onStateChanged中分发
     */
    public void registerPush() {
        mPushClient.turnOnPush(this);
    }

    /**
     * vivo push反注册，不处理返回
     */
    public void unRegisterPush() {
        // No listener is passed, so turning push off never leads to a dispatch from this class.
        mPushClient.turnOffPush(null);
    }
}
