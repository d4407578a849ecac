/*
 * Main-thread second step after PreloadTask: it attaches the module's existing rootView to the
 * group through attachView. It does nothing if the group's lifecycle is DESTROYED or the slot's
 * preload flag was cleared after the worker step ran.
 */
package com.baidu.navisdk.uiframe.module;

import androidx.lifecycle.Lifecycle;

import com.baidu.navisdk.util.worker.lite.LiteTask;

class ContinueLoadTask extends LiteTask {

    final PreloadTask owner;

    ContinueLoadTask(PreloadTask owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.group.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // UiModuleGroup 已经被销毁
            return;
        }
        if (!owner.slot.preload) {
            // 已经被设置为不预加载
            return;
        }
        // 这个时候才真正执行 attach
        owner.group.attachView(owner.slot, owner.module.rootView);
    }
}
