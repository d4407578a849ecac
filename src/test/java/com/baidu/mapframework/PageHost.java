/*
 * Starts the app and drives its page stack from a test thread. start hands back the home task.
 * open navigates through the task manager on the main thread and then reads the page on top. await
 * polls a condition on the main thread. Every call goes through AppHost, so the test keeps its own
 * thread while app code runs on the main looper.
 */
package com.baidu.mapframework;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;


import java.util.concurrent.Callable;

/**
 * The app as a user starts it, for tests of pages reached from it (LooperMode INSTRUMENTATION_TEST): the launcher
 * icon, the terms accepted on a fresh install, then the home activity, whose pages open through the project's own
 * TaskManager.
 */
public final class PageHost {

    private PageHost() {
    }

    /** Starts the app from its launcher icon; the home activity. */
    public static BaseTask start() throws Exception {
        // The cast succeeds only if AppHost.home returns a BaseTask; any other activity type
        // throws ClassCastException here.
        return (BaseTask) AppHost.home();
    }

    /** Opens the page as the app does (TaskManager.navigateTo); the page on top. */
    public static BasePage open(BaseTask home, String page, Bundle args) throws Exception {
        AppHost.onMain(() -> {
            TaskManagerFactory.getTaskManager().navigateTo(home, page, args);
            return null;
        });
        // The top page is read right after onMain returns, with no wait, so the caller gets the
        // navigated page only if navigateTo has pushed it within that main-thread call.
        return PageSteps.top(home);
    }

    /** Waits up to five seconds for work the app does on its own threads, checking on the main thread. */
    public static void await(Callable<Boolean> done) throws Exception {
        // The loop polls at most 100 times with 50 ms sleeps, about five seconds in all. On
        // timeout it returns quietly, so the caller must assert the condition itself afterwards.
        for (int i = 0; i < 100 && !AppHost.onMain(done); i++) {
            Thread.sleep(50);
        }
    }
}
