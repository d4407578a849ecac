/*
 * Worker-thread first step of preloading a module that has a layout resource: it inflates the
 * layout, runs onPreload when that worked, then posts an InflateContinueTask to the main thread to
 * attach the result. The lifecycle and preload checks let a destroyed group or a withdrawn preload
 * stop the chain. Any continuation already queued on the slot is cancelled, so only the newest one
 * is left queued.
 */
package com.baidu.navisdk.uiframe.module;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import lb.ApplicationProxy;

class InflateTask extends LiteTask {

    final UiModuleGroup.ModuleSlot slot;

    final UiModuleGroup group;

    final UiModule module;

    /**
     * The parameter named method is the owning group.
     */
    InflateTask(UiModuleGroup method, String name, UiModuleGroup.ModuleSlot slot, UiModule module) {
        super(name);
        this.group = method;
        this.slot = slot;
        this.module = module;
    }

    /**
     * 执行 inflate
     */
    @Override
    public void run() {
        if (group.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        if (!slot.preload) {
            // 已经被设置为不预加载
            return;
        }
        // Stays null if inflate throws; the exception is only logged, and the null is handed on so
        // the main-thread step retries the inflate.
        View inflated = null;
        if (NavLogger.B4NAV.isOpen()) {
            ((ApplicationProxy) group.context).startTrace(group.getFuncName(), "thread thread inflate " + module.getFuncName() + " layout!");
        }
        // 进行 inflate，获取 view 实例
        try {
            inflated = ((ApplicationProxy) group.context)
                    .getLayoutInflater()
                    .inflate(module.getLayoutId(), null);
        } catch (Exception e) {
            if (NavLogger.B4NAV.isOpen()) {
                NavLogger.B4NAV.printException(group.getFuncName() + " inflate content layout exception!", e);
            }
        }
        if (NavLogger.B4NAV.isOpen()) {
            ((ApplicationProxy) group.context).endTrace(group.getFuncName(), "thread thread inflate " + module.getFuncName() + " layout!");
        }
        // end 进行 inflate，获取 view 实例
        if (inflated != null) {
            // 配置当前该 inflate 出来的 view
            module.onPreload();
        }

        // 继续挂载
        if (null != slot.continueTask) {
            LiteWorker.cancelTask(slot.continueTask);
        }
        // The slot keeps the posted task so a later load or clear() can cancel it.
        slot.continueTask = new InflateContinueTask(this, module.getFuncName() + "::continueLoad1", inflated);
        LiteWorker.postToMainThread(slot.continueTask);
    }
}
