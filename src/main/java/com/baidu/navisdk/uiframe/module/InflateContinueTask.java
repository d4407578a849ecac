/*
 * Main-thread step that follows InflateTask: it takes the view inflated off the main thread and
 * attaches it to the group through attachView. If the background inflate failed and left the view
 * null, it inflates the layout again here and runs onPreload before attaching.
 */
package com.baidu.navisdk.uiframe.module;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.lite.LiteTask;

import lb.ApplicationProxy;

class InflateContinueTask extends LiteTask {

    final InflateTask owner;
    final View view;

    InflateContinueTask(InflateTask owner, String name, View view) {
        super(name);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (owner.group.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // 已经被销毁了
            return;
        }
        if (!owner.slot.preload) {
            // 已经被设置为不预加载
            return;
        }
        // 这个时候才真正执行add，前面都只是初始化赋值
        View view = this.view;
        // A null view means InflateTask caught an exception while inflating and skipped onPreload,
        // so onPreload is called here after the retry instead.
        if (view == null) {
            if (NavLogger.B4NAV.isOpen()) {
                ((ApplicationProxy) owner.group.context).startTrace(owner.group.getFuncName(), "because of exception, try main thread inflate " + owner.module.getFuncName() + " layout!");
            }
            // 进行主线程加载
            view = LayoutInflater.from(((ApplicationProxy) owner.group.getContext()).getAndroidContext())
                    .inflate(owner.module.getLayoutId(), null, false);
            if (NavLogger.B4NAV.isOpen()) {
                ((ApplicationProxy) owner.group.context).endTrace(owner.group.getFuncName(), "because of exception, try main thread inflate " + owner.module.getFuncName()
                        + " layout!");
            }
            owner.module.onPreload();
        }
        owner.group.attachView(owner.slot, view);
    }
}
