/*
 * Created by MainAppProcess with itself as the lifecycle object and with the shared boot latch,
 * and held in its startup gate until a LaunchReadyEvent dispatches it.
 */
package com.baidu.baidumaps.process;

import android.os.Handler;
import android.os.Looper;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import event.ApplicationStartupEvent;
import app.module.lifecycle.ModuleLifecycle;
import app.lifecycle2.AppState;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for the async boot tasks, then posts the startup event and runs the
 * lifecycle's enter and foreground callbacks on the main thread.
 */
public class StartupTaskRunnable implements Runnable {
  private ModuleLifecycle task;
  private CountDownLatch latch;

  public StartupTaskRunnable(ModuleLifecycle task, CountDownLatch latch) {
    this.task = task;
    this.latch = latch;
  }

  @Override
  public void run() {
    try {
      SwitchableLog.log(BAIDU_MAP_APPLICATION_RUN_ONCE, "BaiduMapApplication::RunOnceInitTask wait asyncTaskDoneLatch");
      // Blocks the calling thread until the latch reaches zero; an interrupt ends the wait early,
      // and the finally block still posts the event and callbacks.
      latch.await();
    } catch (InterruptedException e) {
    } finally {
      SwitchableLog.log(BAIDU_MAP_APPLICATION_RUN_ONCE, "BaiduMapApplication::RunOnceInitTask async ApplicationStartupEvent");
      BMEventBus.getInstance().postSticky(new ApplicationStartupEvent());

      final Handler postHandler = new Handler(Looper.getMainLooper());
      // Nothing runs outside the main process. The inner post queues the foreground callback
      // behind onEnter on the main looper and is skipped if the app has gone to BACKGROUND in the
      // meantime.
      postHandler.post(new Runnable() {
        @Override
        public void run() {
          if (!ProcessUtil.isMainProcess(BaiduMapApplication.getInstance().getApplicationContext())) {
            return;
          }
          task.onEnter();
          postHandler.post(new Runnable() {
            @Override
            public void run() {
              if (AppState.getCurrent() != AppState.BACKGROUND) {
                task.onDestroy();
              }
            }
          });
        }
      });
    }
  }

  private static final String BAIDU_MAP_APPLICATION_RUN_ONCE = "MapAppBoot";
}
