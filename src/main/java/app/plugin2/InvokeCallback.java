/*
 * Records the outcome of an asynchronous call so that a waiting thread can read it. onEnd stores
 * status 0 and the first result into the shared CallArgs, onError stores the error code, and both
 * release the CountDownLatch.
 */
package app.plugin2;

import android.os.Bundle;

import app.common.ErrorCodes;

import com.baidu.sofire.ac.Callback;
import com.baidu.sofire.core.CallArgs;

import java.util.concurrent.CountDownLatch;

/**
 * 调用回调 - 处理方法调用的成功和失败回调
 */
public final class InvokeCallback extends Callback {
    public final Bundle statusBundle;
    public final CallArgs callArgs;
    public final CountDownLatch latch;

    public InvokeCallback(Bundle status, CallArgs args, CountDownLatch l, String tag) {
        this.statusBundle = status;
        this.callArgs = args;
        this.latch = l;
    }

    @Override
    public Object onEnd(Object... args) {
        try {
            statusBundle.putInt("status", 0);
            // An empty args array throws here; the catch absorbs it and the latch is still
            // released.
            callArgs.f = args[0];
        } catch (Throwable e) {
            // invoke success callback failed
            int flag = ErrorCodes.flag;
        } finally {
            // countDown sits in finally so a waiter is released even if storing the result fails;
            // otherwise an await without a timeout could block indefinitely.
            latch.countDown();
        }
        return null;
    }

    @Override
    public Object onError(Object... args) {
        try {
            // args[0] must be an Integer; anything else raises an exception that is caught,
            // leaving the status key unset.
            statusBundle.putInt("status", (Integer) args[0]);
        } catch (Throwable e) {
            // invoke error callback failed
            int flag = ErrorCodes.flag;
        } finally {
            latch.countDown();
        }
        return null;
    }
}
