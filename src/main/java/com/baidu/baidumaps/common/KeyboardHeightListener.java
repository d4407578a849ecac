/*
 * Estimates the soft keyboard's height from how much of the screen the watched view leaves
 * uncovered, and recomputes it after every layout pass of the view tree. onGlobalLayout does no
 * measuring itself. It queues a task through ConcurrentManager, and that task writes the
 * keyboardHeight, visibleBottom and lastKeyboardHeight fields, so these fields change off the
 * layout callback. Nothing runs until the instance is registered as a global layout listener.
 */
package com.baidu.baidumaps.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.route.util.ViewUtils;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * 该监听监听页面底部软键盘高度
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View contentView;

    private int keyboardHeight;

    private int visibleBottom;

    /**
     * Height from the previous run; it starts at 0, so the first nonzero measurement counts as a
     * change.
     */
    private int lastKeyboardHeight = 0;

    public KeyboardHeightListener(View view) {
        contentView = view;
    }

    @Override
    public void onGlobalLayout() {
        ConcurrentManager.executeTask(Module.UNDEFINED_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                Rect r = ViewUtils.getVisibleRect(contentView);
                visibleBottom = r.bottom;
                Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                if (null != activity && !activity.isFinishing()) {
                    int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
                    int screenHeight = ScreenUtils.getViewScreenHeight(TaskManagerFactory.getTaskManager().getContainerActivity());
                    // The height is the screen height plus the status bar, less the visible
                    // bottom. For example, a screen of 1920, a status bar of 60 and a visible
                    // bottom of 1200 give 780.
                    keyboardHeight = screenHeight + statusBarHeight - visibleBottom;

                    if (lastKeyboardHeight != keyboardHeight) {
                        // Only heights above 300 pixels, and only in portrait, lead to the
                        // task-manager lookup; smaller changes still update lastKeyboardHeight
                        // below.
                        if (keyboardHeight > 300) {
                            Context context = BaiduMapApplication.getInstance().getApplicationContext();
                            if (null != context && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                TaskManagerFactory.getTaskManager().getLatestRecord();
                            }
                        }
                        lastKeyboardHeight = keyboardHeight;
                    }
                }
            }
        }, ScheduleConfig.forData());
    }
}
