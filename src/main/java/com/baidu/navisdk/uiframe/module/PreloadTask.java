/*
 * Worker-thread step for preloading a module with no layout resource, whose view loadModule has
 * already created or found by id. It runs onPreload off the main thread. Then it replaces any
 * queued continuation on the slot with a ContinueLoadTask posted to the main thread to attach that
 * view.
 */
package com.baidu.navisdk.uiframe.module;

import androidx.lifecycle.Lifecycle;

import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

class PreloadTask extends LiteTask {

    final UiModuleGroup.ModuleSlot slot;
    final UiModule module;

    final UiModuleGroup group;

    PreloadTask(UiModuleGroup method, String name, UiModuleGroup.ModuleSlot slot, UiModule module) {
        super(name);
        this.group = method;
        this.slot = slot;
        this.module = module;
    }

    /**
     * 预加载模块，然后继续挂载
     */
    @Override
    public void run() {
        if (group.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            // UiModuleGroup 已经被销毁
            return;
        }
        if (!slot.preload) {
            // 已经被设置为不预加载
            return;
        }
        module.onPreload();

        // 继续挂载
        if (null != slot.continueTask) {
            LiteWorker.cancelTask(slot.continueTask);
        }
        slot.continueTask = new ContinueLoadTask(this, module.getFuncName() + "::continueLoad1");
        LiteWorker.postToMainThread(slot.continueTask);
    }
}
