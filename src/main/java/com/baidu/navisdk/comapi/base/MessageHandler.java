/*
 * Handler bound to the main looper that records the message what codes a subclass declares it
 * observes.
 */
package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * 引擎消息的接收者：careAbout() 里用 observe(what) 声明关心的消息，在主线程收到
 */
public abstract class MessageHandler extends Handler {
    private final Set<Integer> observed = new HashSet<>();

    public MessageHandler() {
        super(Looper.getMainLooper());
        // careAbout runs inside this constructor, before subclass field initializers run, so it
        // cannot rely on subclass fields; observed is already initialized by then.
        careAbout();
    }

    public abstract void careAbout();

    protected void observe(int what) {
        observed.add(what);
    }

    public boolean isObserved(int what) {
        return observed.contains(what);
    }
}
