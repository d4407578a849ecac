/*
 * A UiModule that holds child modules in ModuleSlots keyed by funcName, in insertion order, and
 * loads them lazily when a tag arrives through updateByTag. A load either attaches a child's view
 * on the calling thread or, for preload slots, hands the child to PreloadTask or InflateTask on a
 * LiteWorker thread, followed by a main-thread continuation that calls attachView. A slot moves
 * from IDLE to LOADING to LOADED. Tags that arrive meanwhile wait in pendingTags and are forwarded
 * to a child group once attachView runs. Activity results, back presses, messages and
 * state-machine callbacks reach only LOADED children.
 */
package com.baidu.navisdk.uiframe.module;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.framework.func.Func;
import com.baidu.navisdk.framework.statemachine.State;
import com.baidu.navisdk.framework.statemachine.StateMachine;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lb.ApplicationProxy;

public abstract class UiModuleGroup<C extends ApplicationProxy> extends UiModule<C> {

    /**
     * Per-child bookkeeping: load state, preload flag, the queued worker and main-thread tasks,
     * and tags waiting to be forwarded; pendingTags is only read or changed under the group's
     * lock.
     */
    protected static final class ModuleSlot<C extends ApplicationProxy> {

        public static final int STATE_IDLE = 0;

        public static final int STATE_LOADING = 1;

        public static final int STATE_LOADED = 2;

        /**
         * 是 - 提前异步加载
         */
        public boolean preload;

        /**
         * 异步加载任务
         */
        public LiteTask preloadTask;
        /**
         * Main-thread task that finishes a preload; cancelled and replaced whenever a new one is
         * posted for the slot.
         */
        public LiteTask continueTask;
        /**
         * 0-未初始化，1-正在加载，2-加载完成
         */
        public volatile int state = STATE_IDLE;
        /**
         * 加载完成后，还需继续传递的 tag
         */
        public final Set<String> pendingTags = new HashSet<>();

        public UiModule<C> module;

        /**
         * Cancels queued tasks and resets preload to false, so a task that still runs afterwards
         * returns on its preload check instead of attaching.
         */
        public void clear() {
            if (preloadTask != null) {
                LiteWorker.cancelTask(preloadTask);
            }
            if (continueTask != null) {
                LiteWorker.cancelTask(continueTask);
            }
            module = null;
            preload = false;
            state = STATE_IDLE;
            pendingTags.clear();
            preloadTask = null;
            continueTask = null;
        }
    }

    /**
     * Guards pendingTags between loadModule, which adds tags, and attachView, which drains them.
     */
    private final Object lock = new Object();

    /**
     * 记录状态，准备懒加载
     * <p>
     * 如果 findModule 返回了 null，则该 module 不存在
     */
    protected final Map<String, ModuleSlot<C>> modules = new LinkedHashMap<>();

    public UiModuleGroup(C context) {
        this(context, null);
    }

    /**
     * parentView becomes this group's rootView, where attachView looks up child containers and
     * loadModule looks up child views by id.
     */
    public UiModuleGroup(C context, View parentView) {
        super(context);
        this.rootView = parentView;
    }

    /**
     * Records the tag first, then chooses how to bring the child to LOADED: an already LOADED
     * child only gets the tag forwarded through attachView. A preload already LOADING just
     * returns. Otherwise the slot becomes LOADING and one of four paths runs: no layout with or
     * without preload, or a layout inflated by InflateTask or here.
     */
    @SuppressLint("ResourceType")
    private void loadModule(String tag, ModuleSlot<C> slot) {
        if (slot == null) {
            return;
        }
        final UiModule<C> module = slot.module;
        if (module == null) {
            return;
        }

        // 无论如何，都记录下 tag
        synchronized (lock) {
            slot.pendingTags.add(tag);
        }

        // 不再预加载时，取消预加载任务
        if (!slot.preload && slot.preloadTask != null) {
            // Once preload is off, the queued worker task is cancelled and loading continues
            // synchronously below, even if the slot was already LOADING.
            LiteWorker.cancelTask(slot.preloadTask);
        }
        // The preload in flight drains pendingTags when its continuation attaches, so the tag just
        // added is forwarded then.
        if (slot.state == ModuleSlot.STATE_LOADING && slot.preload) {
            return;
        }

        // Together with the next check this leaves LOADED untouched and turns IDLE or LOADING into
        // LOADING, so the early attach below happens only for a slot loaded before this call.
        if (slot.state != ModuleSlot.STATE_LOADED) {
            slot.state = ModuleSlot.STATE_LOADING;
        }

        if (ModuleSlot.STATE_LOADED == slot.state) {
            // 已加载完成，只传递 tag
            attachView(slot, module.rootView);
            return;
        }

        // 没有布局资源，不需要 inflate
        if (module.getLayoutId() <= 0) {
            // With no layout id the child supplies its view from createView, or else by
            // getViewId() in this group's rootView. The view's current parent becomes the
            // container, so attachView will not add it a second time.
            View view = module.createView();
            if (view == null && module.getViewId() > 0) {
                view = rootView.findViewById(module.getViewId());
            }
            if (view != null) {
                module.rootView = view;
                module.container = (ViewGroup) view.getParent();
            }
            // Preloading a view that already exists only needs onPreload on a worker; both older
            // tasks are cancelled first so a repeated load does not leave an older chain queued.
            if (slot.preload) {
                if (null != slot.preloadTask) {
                    LiteWorker.cancelTask(slot.preloadTask);
                }
                if (null != slot.continueTask) {
                    LiteWorker.cancelTask(slot.continueTask);
                }
                slot.preloadTask = new PreloadTask(this, module.getFuncName() + "::preload", slot, module);
                LiteWorker.submitTask(slot.preloadTask, 10002);
            } else {
                attachView(slot, module.rootView);
            }
            return;
        }

        // With a layout and preload, inflation moves to InflateTask on a worker, and attachView
        // happens later on the main thread.
        if (slot.preload) {
            if (null != slot.preloadTask) {
                LiteWorker.cancelTask(slot.preloadTask);
            }
            if (null != slot.continueTask) {
                LiteWorker.cancelTask(slot.continueTask);
            }
            slot.preloadTask = new InflateTask(this, module.getFuncName() + "::preload", slot, module);
            LiteWorker.submitTask(slot.preloadTask, 10002);
        } else {
            // 如果没有进行预加载
            View view = module.createView();
            // createView may supply the view even when a layout id is set; only a null result
            // makes the layout inflate here on the calling thread.
            if (view == null) {
                if (NavLogger.B4NAV.isOpen()) {
                    ((ApplicationProxy) context).startTrace(getFuncName(), "main thread inflate " + module.getFuncName() + " layout!");
                }
                // 进行主线程加载
                view = LayoutInflater.from(((ApplicationProxy) getContext()).getAndroidContext()).inflate(module.getLayoutId(), null, false);
                if (NavLogger.B4NAV.isOpen()) {
                    ((ApplicationProxy) context).endTrace(getFuncName(), "main thread inflate " + module.getFuncName() + " layout!");
                }
            }
            attachView(slot, view);
        }
    }

    /**
     * Tags are copied and removed under the lock before anything else, so a tag added during this
     * call waits for the next drain instead of being lost. View setup, observer registration,
     * LOADED and onLoaded happen only on the first call for a slot; later calls only forward tags.
     * Example: pending {a, b} is emptied and a then b go to the child group.
     */
    final void attachView(ModuleSlot<C> slot, View view) {
        if (slot == null || slot.module == null) {
            return;
        }

        // 记住所有 tag
        Set<String> tags;
        synchronized (lock) {
            tags = new HashSet<>(slot.pendingTags);
            slot.pendingTags.removeAll(tags);
        }

        if (slot.state != ModuleSlot.STATE_LOADED) {
            UiModule<C> target = slot.module;
            // The container is resolved lazily by getContainerId in this group's rootView; if
            // rootView is null or the id is not found, the view is recorded on the module but not
            // added to any parent.
            if (target.container == null && rootView != null) {
                // 父 view 还未找到
                target.container = (ViewGroup) rootView.findViewById(target.getContainerId());
            }
            ViewGroup parent = target.container;
            target.rootView = view;
            // Skips the add when the view already sits in the container, as views found by id do,
            // since addView throws for a view that already has a parent.
            if (parent != null && view != null && view.getParent() != parent) {
                parent.addView(view);
            }
            // The child observes this group's lifecycle from now on, so it receives the group's
            // later lifecycle events.
            getLifecycle().addObserver(slot.module);
            slot.state = ModuleSlot.STATE_LOADED;
            slot.module.onLoaded();
        }
        // 通知下
        for (String subTag: tags
             ) {
            propagateTag(subTag, slot);
        }
    }

    /**
     * Only child groups take tags; a plain module ignores them, and a child group runs its own
     * updateByTag, so a tag travels down the whole tree.
     */
    private void propagateTag(String tag, ModuleSlot<C> slot) {
        if (slot != null && slot.module != null && (slot.module instanceof UiModuleGroup)) {
            // 子 group 继续向其子模块传递 tag
            ((UiModuleGroup) slot.module).updateByTag(tag);
        }
    }

    /**
     * The slot starts IDLE with preload taken from the module; a second module with the same
     * funcName replaces the earlier slot without clearing it.
     */
    public void addModule(UiModule<C> module) {
        if (module == null) {
            return;
        }
        ModuleSlot<C> slot = new ModuleSlot<>();
        slot.module = module;
        slot.preload = module.isPreload();
        modules.put(module.getFuncName(), slot);
    }

    /**
     * Unchecked cast: the caller chooses M, and a wrong type fails only where the result is used.
     */
    @Nullable
    public <M extends UiModule<C>> M findModule(String funcName) {
        ModuleSlot<C> slot = modules.get(funcName);
        if (slot == null) {
            return null;
        }
        return (M) slot.module;
    }

    /**
     * Decides per slot whether the tag triggers loadModule and whether the slot keeps preloading.
     * Example: loadTags {"a"}, preloadTags {"b"}, IDLE slot with preload on: tag "c" leaves it
     * unloaded and preloading, and tag "b" loads it with preload. A module with no preload tags
     * loses preload on the first tag it sees.
     */
    public void updateByTag(String tag) {
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null) {
                continue;
            }
            UiModule<C> module = slot.module;
            if (module == null) {
                continue;
            }
            boolean loadAble = true;
            // 首先过滤
            String[] include = module.getLoadTags();
            // Load tags filter only IDLE slots; once LOADING or LOADED, every tag reaches
            // loadModule so it can be forwarded.
            if (include != null && ModuleSlot.STATE_IDLE == slot.state) {
                loadAble = containsTag(include, tag);
            }

            // 只有配置了预加载 tag 的模块才保持预加载
            boolean prepare = false;
            String[] preload = module.getPreloadTags();
            if (preload != null) {
                prepare = true;
                if (containsTag(preload, tag)) {
                    boolean preloadSwitch = Func.Switches.preloadOn;
                    // 命中预加载 tag 时一定加载
                    loadAble = true;
                }
            }
            // Preload can only be switched off here, never back on; it stays off until the module
            // is added again.
            slot.preload = slot.preload && prepare;

            if (loadAble) {
                loadModule(tag, slot);
            }
        }
    }

    /**
     * Every slot is cleared, cancelling its tasks, before the map is emptied, so a task that runs
     * afterwards returns without attaching a released child.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        for (ModuleSlot<C> slot: modules.values()
        ) {
            slot.clear();
        }
        modules.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            if (slot.module == null) {
                continue;
            }
            slot.module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Children are asked in insertion order; the first LOADED child that returns true consumes the
     * press and the rest are not asked.
     */
    @Override
    public boolean onBackPressed() {
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            if (slot.module == null) {
                continue;
            }
            if (slot.module.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // The group handles the message itself first, then passes it to each LOADED child.
        super.handleMessage(msg);
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null || slot.module == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            slot.module.handleMessage(msg);
        }
    }

    /* State Transition */

    @Override
    public List<Animator> createEnterAnimators(State ruleLeave, State ruleEnter, State ruleCurrent, long speed, StateMachine.Pathway pathway) {
        // Only LOADED children contribute, in insertion order, and a null list adds nothing; with
        // no loaded child the result is an empty list.
        List<Animator> all = new ArrayList<>();
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null) {
                continue;
            }
            if (slot.module == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            List<Animator> children = slot.module.createEnterAnimators(ruleLeave, ruleEnter, ruleCurrent, speed, pathway);
            if (children != null) {
                all.addAll(children);
            }
        }
        return all;
    }

    @Override
    public void onTransitionStart(State ruleLeave, State ruleEnter, State ruleCurrent, StateMachine.Pathway pathway) {
        // The group's own handling runs before each LOADED child's; onTransitionEnd below follows
        // the same order.
        super.onTransitionStart(ruleLeave, ruleEnter, ruleCurrent, pathway);
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null || slot.module == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            slot.module.onTransitionStart(ruleLeave, ruleEnter, ruleCurrent, pathway);
        }
    }

    @Override
    public void onTransitionEnd(State ruleLeave, State ruleEnter, State ruleCurrent, StateMachine.Pathway pathway) {
        super.onTransitionEnd(ruleLeave, ruleEnter, ruleCurrent, pathway);
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null || slot.module == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            slot.module.onTransitionEnd(ruleLeave, ruleEnter, ruleCurrent, pathway);
        }
    }

    @Override
    public List<Animator> createExitAnimators(State ruleLeave, State ruleEnter, State ruleCurrent, long speed, StateMachine.Pathway pathway) {
        // Collects exit animators the same way as the enter animators, from LOADED children only.
        List<Animator> all = new ArrayList<>();
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null) {
                continue;
            }
            if (slot.module == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            List<Animator> children = slot.module.createExitAnimators(ruleLeave, ruleEnter, ruleCurrent, speed, pathway);
            if (children != null) {
                all.addAll(children);
            }
        }
        return all;
    }

    @Override
    public final void onStateChanged(State ruleLeave, State ruleEnter, State ruleCurrent, StateMachine.Pathway pathway) {
        // Declared final, so subclasses cannot override it, and the group's own handling always
        // runs before each LOADED child's.
        super.onStateChanged(ruleLeave, ruleEnter, ruleCurrent, pathway);
        for (ModuleSlot<C> slot : modules.values()) {
            if (slot == null || slot.module == null || slot.state != ModuleSlot.STATE_LOADED) {
                continue;
            }
            slot.module.onStateChanged(ruleLeave, ruleEnter, ruleCurrent, pathway);
        }
    }
}
