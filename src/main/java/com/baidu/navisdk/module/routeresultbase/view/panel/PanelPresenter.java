/*
 * Drives one route result panel: it sorts the panel's sub-modules by init time and runs three
 * one-shot init phases over the matching ViewModules. The constructor binds to the view callback
 * and takes the page's state group for the panel; onCreate builds the three sets and registers
 * with the page. onReady runs the loading phase, plus the normal phase if the panel is already
 * shown; onShowComplete runs the normal phase and onDetach the delay phase. Each phase has its own
 * flag in the state group, so repeats do nothing. onDestroy unregisters, drops all references,
 * then lets the subclass release.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.support.panelstate.InitState;
import com.baidu.navisdk.module.routeresultbase.view.support.panelstate.PanelStateGroup;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.util.common.LeakCanaryUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import app.layout.NavModule;
import app.layout.Panel;
import app.layout.SubModule;
import moduleparams.BaseModuleParams;
import app.page.contract.PageContract;
import app.page.contract.PageScrollListener;
import app.page.contract.RouteStateListener;
import viewmodule.ViewModule;

/**
 * 路线结果页面板presenter基类
 * <p>子模块按三种初始化时机进行初始化
 * <ol>
 *     <li>InitTime.BEFORE_LOADING：加载页初始化时</li>
 *     <li>InitTime.AFTER_SHOW：面板普通初始化时</li>
 *     <li>InitTime.AFTER_TAB_SHOW：延迟初始化时</li>
 * </ol>
 */
public abstract class PanelPresenter<T extends RouteResultPage> implements PageContract.Presenter, PageScrollListener {

    //存储所有子模块
    protected ConcurrentHashMap<NavModule, ViewModule> subModules;
    //加载页初始化时的模块
    private HashSet<SubModule> beforeLoadingModules;
    //普通初始化时的模块
    private HashSet<SubModule> afterShowModules;
    //延迟初始化时的模块
    private HashSet<SubModule> afterTabShowModules;
    //当前面板类型，包含其子模块
    protected Panel subModuleLoadState = Panel.INVALID;
    //根据subModuleLoadState从页面获取的面板初始化状态
    protected PanelStateGroup panelStateMachine;
    //面板视图回调
    private PageContract.ContractView callback;
    //当前主页面
    protected T page;
    private static final String TAG = "PanelPresenter";

    /**
     * @param callback       面板视图回调
     * @param children       当前页面的所有子模块
     * @param subModuleState 当前面板类型
     */
    public PanelPresenter(PageContract.ContractView callback,
                          ConcurrentHashMap<NavModule, ViewModule> children,
                          Panel subModuleState) {
        // subModules is kept even without a callback; with a null callback or page the state group
        // stays null and the panel stays INVALID, so onReady, onShowComplete and onDetach do
        // nothing.
        this.callback = callback;
        this.subModules = children;
        if (this.callback == null) {
            return;
        }
        // Unchecked cast: the callback's route view must be a T, or a later call on page fails.
        this.page = (T) this.callback.getRouteView();
        if (this.page == null) {
            return;
        }
        this.callback.bindTo(this);
        subModuleLoadState = subModuleState;
        panelStateMachine = page.getPanelState(subModuleState);
    }

    /**
     * 按初始化时机将子模块归类
     */
    private void categorizeSubModules() {
        // The sets are created before any check, so after onCreate they are never null, only empty
        // for an invalid panel or one with no sub-modules.
        beforeLoadingModules = new HashSet<>();
        afterShowModules = new HashSet<>();
        afterTabShowModules = new HashSet<>();

        if (!subModuleLoadState.isValid()) {
            return;
        }

        if (subModuleLoadState.getSubModules() == null || subModuleLoadState.getSubModules().length == 0) {
            return;
        }

        // Modules with any other init time go into no set; as these are HashSets, duplicates
        // collapse and iteration order need not follow the array.
        for (SubModule subModule : subModuleLoadState.getSubModules()) {
            if (subModule.getInitTime() == SubModule.InitTime.BEFORE_LOADING) {
                beforeLoadingModules.add(subModule);
            } else if (subModule.getInitTime() == SubModule.InitTime.AFTER_SHOW) {
                afterShowModules.add(subModule);
            } else if (subModule.getInitTime() == SubModule.InitTime.AFTER_TAB_SHOW) {
                afterTabShowModules.add(subModule);
            }
        }
    }

    /**
     * Sends each module a generic event with null params ahead of its phase-specific init.
     */
    private void dispatchPreInitEvents(HashSet<SubModule> events) {
        if (events == null || events.isEmpty()) {
            return;
        }

        for (SubModule subModule : events) {
            // Rechecked on every pass, so a map emptied or nulled during dispatch stops the loop.
            if (hasNoSubModules()) {
                return;
            }
            dispatchEvent(subModule, null);
        }
    }

    private void dispatchDelayInit(HashSet<SubModule> modules) {
        if (modules == null || modules.isEmpty()) {
            return;
        }

        for (SubModule module : modules) {
            if (hasNoSubModules()) {
                return;
            }
            // Modules with no ViewModule in the map are skipped; get can still return null if the
            // key is removed by another thread after containsKey.
            if (!subModules.containsKey(module.getModule())) {
                continue;
            }

            ViewModule subModule = subModules.get(module.getModule());
            if (subModule == null) {
                continue;
            }

            subModule.initDelay(module);
        }
    }

    private void dispatchLoadingInit(HashSet<SubModule> modules) {
        if (modules == null || modules.isEmpty()) {
            return;
        }

        for (SubModule module : modules) {
            if (hasNoSubModules()) {
                return;
            }
            if (!subModules.containsKey(module.getModule())) {
                continue;
            }

            ViewModule subModule = subModules.get(module.getModule());
            if (subModule == null) {
                continue;
            }

            subModule.initLoading(module);
        }
    }

    private void dispatchNormalInit(HashSet<SubModule> modules) {
        if (modules == null || modules.isEmpty()) {
            return;
        }

        for (SubModule module : modules) {
            if (hasNoSubModules()) {
                return;
            }

            if (!subModules.containsKey(module.getModule())) {
                continue;
            }

            ViewModule subModule = subModules.get(module.getModule());
            if (subModule == null) {
                continue;
            }

            subModule.initNormal(module);
        }
    }

    /**
     * 判断是否拥有子模块
     *
     * @return 返回true则代表没有子模块
     */
    private boolean hasNoSubModules() {
        return subModules == null || subModules.isEmpty();
    }

    /**
     * The runtime subclass is the registration key, matching cancelRequest in unregisterPage;
     * nothing is registered when getPageInfo returns null.
     */
    private void registerPage() {
        if (getPageInfo() == null) {
            return;
        }

        if (page != null) {
            page.registerCallback(getClass(), getPageInfo());
        }
    }

    /**
     * 从当前页面注销
     */
    private void unregisterPage() {
        if (getPageInfo() == null) {
            return;
        }

        if (page != null) {
            page.cancelRequest(getClass());
        }
    }

    /**
     * 初始化加载页，并通知BEFORE_LOADING时机的子模块
     */
    private void initLoadingView() {
        long startTime = System.currentTimeMillis();
        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "initLoadingView --> start init loading view!!!");
        }
        if (callback == null || page == null) {
            return;
        }

        // The loading phase uses the center flag, while the normal and delay phases use the bottom
        // and screen flags. The state group is not null-checked here because the only caller,
        // onReady, already checked it.
        if (panelStateMachine.isCenterInit()) {
            return;
        }

        // Order: panel setup, START_INIT, onOpen, own content, generic events, initLoading on the
        // BEFORE_LOADING modules, then END_INIT.
        initLoadingPanel();

        panelStateMachine.setCenterState(InitState.START_INIT);
        callback.onOpen();
        initLoadingContent();
        dispatchPreInitEvents(beforeLoadingModules);
        dispatchLoadingInit(beforeLoadingModules);
        panelStateMachine.setCenterState(InitState.END_INIT);

        long endTime = System.currentTimeMillis();

        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "initLoadingView --> end init loading view!!!"
                    + " cost time is " + (endTime - startTime));
        }
    }

    private void initNormalView() {
        long startTime = System.currentTimeMillis();
        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "initNormalView --> start init normal view!!!");
        }
        if (callback == null || page == null) {
            return;
        }

        if (panelStateMachine.isBottomInit()) {
            return;
        }

        // Same order as the loading phase, with onClose and initNormal on the AFTER_SHOW modules.
        panelStateMachine.setBottomState(InitState.START_INIT);
        callback.onClose();
        initNormalContent();
        dispatchPreInitEvents(afterShowModules);
        dispatchNormalInit(afterShowModules);
        panelStateMachine.setBottomState(InitState.END_INIT);

        long endTime = System.currentTimeMillis();

        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "initNormalView --> end init normal view!!!"
                    + " cost time is " + (endTime - startTime));
        }
    }

    /**
     * 向子模块分发事件
     *
     * @param module 接收事件的模块
     * @param params 事件参数
     */
    private void dispatchEvent(SubModule module, Object params) {
        if (hasNoSubModules()) {
            return;
        }

        if (!subModules.containsKey(module.getModule())) {
            return;
        }

        ViewModule subModule = subModules.get(module.getModule());
        if (subModule == null) {
            return;
        }

        subModule.dispatchEvent(module, params);
    }

    /**
     * 子模块页面状态通知
     *
     * @param pageType     页面所处状态类型
     * @param state        页面所处状态
     * @param subModuleArr 接收此状态通知的子模块
     */
    protected void notifySubModulesState(RoutePreferType pageType,
                                         RouteResultState state,
                                         SubModule... subModuleArr) {
        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "notifySubModulesState --> pageType = " + pageType
                    + ", pageState = " + state + ", subModules = " + Arrays.toString(subModuleArr));
        }

        if (subModuleArr == null || subModuleArr.length == 0) {
            return;
        }

        for (SubModule subModule : subModuleArr) {
            if (hasNoSubModules()) {
                return;
            }

            if (!subModules.containsKey(subModule.getModule())) {
                continue;
            }

            // Map values are ViewModules used here as RouteStateListeners; a module missing from
            // the map is skipped and the rest are still notified.
            RouteStateListener handler = subModules.get(subModule.getModule());
            if (handler != null) {
                if (SwitchableLog.isEnabled) {
                    SwitchableLog.log(TAG, "notifySubModulesState --> pageType = " + pageType
                            + ", pageState = " + state + ", subModule = " + subModule);
                }

                handler.onStateChanged(pageType, state);
            }
        }
    }

    /**
     * 数据加载完成通知
     */
    protected void notifySubModuleData(SubModule subModule, BaseModuleParams params) {
        if (hasNoSubModules()) {
            return;
        }

        // Checked because ConcurrentHashMap.containsKey throws on a null key.
        if (subModule.getModule() == null) {
            return;
        }

        if (!subModules.containsKey(subModule.getModule())) {
            return;
        }

        ViewModule dataViewModule = subModules.get(subModule.getModule());
        if (dataViewModule == null) {
            return;
        }

        dataViewModule.putData(subModule, params);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onStatusChanged(PageScrollStatus scrollStatus, PageScrollStatus pageScrollStatus) {
    }

    @Override
    public void restore() {

    }

    @Override
    public void collapse() {

    }

    @Override
    public void expand() {
        // Expanding only asks the callback to reset; the other scroll hooks here are empty for
        // subclasses to override.
        if (callback != null) {
            callback.onReset();
        }
    }

    @Override
    public void fadeOut() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void transition(PageScrollStatus from, PageScrollStatus to) {

    }

    @Override
    public void setOffset(float offset) {

    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public void onReady() {
        // Returns once the loading phase has run, so only the first effective onReady can start
        // the normal phase; after that it comes from onShowComplete. For example, if the panel is
        // hidden on the first onReady, only loading runs and onShowComplete runs normal later.
        if (panelStateMachine == null || panelStateMachine.isCenterInit()) {
            return;
        }
        initLoadingView();

        if (page.isPanelShown()) {
            if (panelStateMachine.isBottomInit()) {
                return;
            }
            initNormalView();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStateChanged(RoutePreferType pageState, RouteResultState state) {
        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "enterState: " + state);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Walks the panel's declared sub-modules, expecting a non-null array, and forwards the
        // result to each one that has a ViewModule; null entries are skipped.
        SubModule[] subModules = subModuleLoadState.getSubModules();
        for (SubModule subModule : subModules) {
            if (subModule == null) {
                continue;
            }

            ViewModule mode = getSubModule(subModule.getModule());
            if (mode != null) {
                mode.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns null when the map is null or empty or has no entry for the type.
     */
    protected ViewModule getSubModule(@NonNull NavModule type) {
        if (hasNoSubModules()) {
            return null;
        }
        if (subModules.containsKey(type)) {
            return subModules.get(type);
        }

        return null;
    }

    @Override
    public boolean onBackPressed() {
        boolean needIntercept = false;

        SubModule[] subModules = subModuleLoadState.getSubModules();
        for (SubModule subModule : subModules) {
            if (subModule == null) {
                continue;
            }

            ViewModule mode = getSubModule(subModule.getModule());
            if (mode != null) {
                // Short-circuits: once a module returns true, later modules are not asked. With
                // modules A, B, C where A returns false and B true, C's onBackPressed never runs
                // and the result is true.
                if (needIntercept || mode.onBackPressed()) {
                    needIntercept = true;
                }
            }
        }

        return needIntercept;
    }

    /**
     * 将子模块归类并向页面注册
     */
    @Override
    public void onCreate() {
        if (callback == null) {
            return;
        }

        // The callback is released before categorizing and registering; with no callback none of
        // this runs and the sets stay null, which the dispatch methods treat as empty.
        callback.release();

        categorizeSubModules();

        registerPage();
    }

    /**
     * 销毁时释放资源
     */
    protected abstract void releaseResources();

    public void onPanelShown() {
    }

    public void onPanelHidden() {
    }

    public void registerCallbacks() {
    }

    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onQuit() {
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onHide() {
        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "presenter onHide: ");
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Unregisters first, while page and getPageInfo are still usable; releaseResources then
        // runs with subModules, callback, page and the state group already null.
        unregisterPage();
        subModules = null;
        callback = null;
        page = null;
        panelStateMachine = null;
        releaseResources();
        LeakCanaryUtil.watch(this);
    }

    /**
     * 延迟初始化，并通知AFTER_TAB_SHOW时机的子模块
     */
    private void initDelayView() {
        long startTime = System.currentTimeMillis();
        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "initDelayView --> start init delay view!!!");
        }
        if (callback == null || page == null) {
            return;
        }

        if (panelStateMachine.isScreenInit()) {
            return;
        }

        // Delay phase: screen flag, onFinish, own content, generic events, then initDelay on the
        // AFTER_TAB_SHOW modules.
        panelStateMachine.setScreenState(InitState.START_INIT);
        callback.onFinish();
        initDelayContent();
        dispatchPreInitEvents(afterTabShowModules);
        dispatchDelayInit(afterTabShowModules);
        panelStateMachine.setScreenState(InitState.END_INIT);

        long endTime = System.currentTimeMillis();

        if (SwitchableLog.isEnabled) {
            SwitchableLog.log(TAG, "initDelayView --> end init delay view!!!"
                    + " cost time is " + (endTime - startTime));
        }
    }

    @Override
    public void onShowComplete() {
        // The normal phase runs here only if onReady has not already run it.
        if (panelStateMachine == null || panelStateMachine.isBottomInit()) {
            return;
        }
        initNormalView();
    }

    /**
     * 触发延迟初始化
     */
    @Override
    public void onDetach() {
        // After onDestroy this does nothing, because callback and page are null.
        initDelayView();
    }

    /**
     * @return 向页面注册时使用的请求对象，为null时不注册
     */
    protected abstract ApiExecutor getPageInfo();

    /**
     * 加载页初始化前调用
     */
    protected abstract void initLoadingPanel();

    /**
     * 面板自身内容的初始化，在分发给各模块之前调用；默认无内容
     */
    protected void initLoadingContent() {
    }

    protected void initNormalContent() {
    }

    protected void initDelayContent() {
    }

    /**
     * Null after onDestroy, and also when the presenter was built without a callback.
     */
    public PageContract.ContractView getCallback() {
        return callback;
    }
}
