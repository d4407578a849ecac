package com.baidu.baidumaps.process.callback;

import com.baidu.platform.comapi.network.NetworkStateManager;

import java.util.concurrent.CountDownLatch;

/**
 * Waits until boot has counted the latch down, then notifies the network state manager.
 */
public class LatchAwaitTask implements Runnable {

    private final CountDownLatch latch;

    public LatchAwaitTask(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        // onAppReady runs in finally, so it fires even when the wait is interrupted instead of
        // counted down.
        try {
            latch.await();
        } catch (InterruptedException e) {
        } finally {
            NetworkStateManager.getInstance().onAppReady();
        }
    }
}
