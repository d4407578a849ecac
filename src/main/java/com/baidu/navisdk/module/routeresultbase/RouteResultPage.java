/*
 * Drives one route result page through its lifecycle: onAttach builds the shared pieces and two
 * subclass-supplied controllers, and each later framework callback is logged and most are
 * forwarded to the view controller, the logic controller or both. Attach order is model store,
 * request center, page config, cache, page context, then logic and view controllers, each told
 * onCreate. Showing, loading and resuming reach the logic controller first; hiding, pausing and
 * destroying reach the view controller first. Each forward null-checks its controller, so before
 * attach or after destroy nothing is forwarded. onDestroy drops every shared piece except the
 * model store, which it only clears.
 */
package com.baidu.navisdk.module.routeresultbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.ApiCenter;
import com.baidu.navisdk.apirequest.ApiRequestCenter;
import com.baidu.navisdk.context.AppContext;
import com.baidu.navisdk.context.page.PageContext;
import com.baidu.navisdk.context.support.modelstore.ModelStore;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresultbase.logic.BaseLogicController;
import com.baidu.navisdk.module.routeresultbase.view.BaseRouteResultPresenter;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.util.common.LeakCanaryUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.PageConfig;
import com.baidu.navisdk.util.common.ScreenMetrics;

import app.analytics.PageLifecycleListener;
import app.analytics.ScrollListener;
import cache.Cache;
import cache.SimpleCache;
import event.PageEvent;

/**
 * 线路结果页生命周期
 */
public abstract class RouteResultPage<VC extends BaseRouteResultPresenter, LC extends BaseLogicController, M extends ModelStore> implements PageLifecycleListener, ScrollListener {

    /**
     * Set in onAttach and cleared in onDestroy; initResourceManager does nothing while it is null.
     */
    protected Activity activity;
    protected int pageId;
    protected String logTag;

    /**
     * Created by createViewController in onAttach; null before attach and after destroy, which
     * every forwarding callback checks.
     */
    protected VC viewController;

    protected LC logicController;

    /**
     * Created lazily by initModel; this class only clears it in onDestroy and never sets it back
     * to null, so a later attach reuses the same store.
     */
    protected M modelStore;
    protected PageContext pageManager;
    /**
     * Always an ApiRequestCenter here, which onDestroy relies on when it casts before release.
     */
    private ApiCenter apiRequest;
    private PageConfig resourceManager;
    private Cache cache;
    /**
     * True from onShow or onReady until onHide or onDestroy.
     */
    private boolean visible = false;
    /**
     * False from onAttach, true from onDestroy.
     */
    private boolean destroyed = false;

    /**
     * Called on every onAttach, so each attach gets a new view controller.
     */
    protected abstract VC createViewController();

    protected abstract LC createLogicController();

    protected abstract M createModel();

    protected abstract String getLogTag();

    /**
     * Called first in prepareActivity, on both attach and detach, before screen metrics and the
     * image loader are reset.
     */
    protected abstract void clearResources();

    public RouteResultPage(int id) {
        // getLogTag runs here, before subclass field initializers, so an override must not read
        // subclass instance fields.
        logTag = getLogTag();
        pageId = id;
    }

    private void initResourceManager() {
        // Uses the application context and needs an activity, so it only creates the config after
        // onAttach has set one.
        if (resourceManager == null && activity != null) {
            resourceManager = new PageConfig(activity.getApplicationContext());
        }
    }

    private void initCache() {
        if (cache == null) {
            cache = new SimpleCache();
        }
    }

    private void initView() {
        // A leftover controller is only logged, then overwritten without its onDestroy being
        // called.
        if (viewController != null && SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "initView --> 可能由于路线结果页后台被杀导致 mViewController 对象不为空！");
            VC oldViewController = viewController;
            SwitchableLog.log(logTag, "initView --> oldViewController = " + oldViewController);
        }
        viewController = createViewController();
        if (viewController != null && SwitchableLog.LOGGABLE) {
            VC newViewController = viewController;
            SwitchableLog.log(logTag, "initView --> newViewController = " + newViewController);
        }
    }

    private void prepareActivity(Activity activity) {
        // Order: subclass resources are cleared, screen metrics are read from the activity, the
        // image loader is released and set up again, then the model store is made if missing.
        clearResources();
        ScreenMetrics.getInstance().init(activity);
        IntelliDriveImageLoader.getInstance().release();
        IntelliDriveImageLoader.getInstance().init();

        initModel();
    }

    private void initPageManager() {
        AppContext appContext = AppContext.create(activity, resourceManager);
        pageManager = new PageContext();
        // Binds the model store, request center and cache built earlier in onAttach; run before
        // those, it would pass nulls.
        pageManager.bindWithRequestManager(appContext, activity, modelStore, apiRequest, cache, null);
    }

    private void initApiRequest() {
        if (apiRequest == null) {
            ApiRequestCenter requestCenter = new ApiRequestCenter();
            apiRequest = requestCenter;
            // Reset only on first creation; an existing center is kept untouched.
            requestCenter.reset();
        }
    }

    private void initLogic() {
        if (logicController != null && SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "initLogic --> 可能由于路线结果页后台被杀导致 mLogicController 对象不为空！");
            LC oldLogicController = logicController;
            SwitchableLog.log(logTag, "initLogic --> oldLogicController = " + oldLogicController);
        }
        logicController = createLogicController();
        if (viewController != null && SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "initLogic --> newLogicController = " + logicController);
        }
    }

    /**
     * 通知底部面板滑动的状态变化
     */
    @Override
    public void notifyTransition(PageScrollStatus oldSt, PageScrollStatus newSt) {
        // Forwards to onPageScrollStatusChange; onStatusChanged sends its pair to a different view
        // controller method.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "onSlideStatusChanged() --> oldSt = " + oldSt + " newSt = " + newSt);
        }
        if (viewController != null) {
            viewController.onPageScrollStatusChange(oldSt, newSt);
        }
    }

    /**
     * 对应 doOnLoadData
     */
    @Override
    public void restoreState(Bundle bundle) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle doOnLoadData() --> bundle = " + bundle);
            SwitchableLog.trace("RouteResultPageLifecycle doOnLoadData!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle doOnLoadData --> data = " + bundle);
        }
        // Logic setup runs before the view's panels start.
        if (logicController != null) {
            logicController.onSetup();
        }
        if (viewController != null) {
            viewController.onPanelsStart();
        }
    }

    /**
     * 获取页面在不同状态下的底部滑动范围
     * @param status status
     */
    @Override
    public Pair<PageScrollStatus, PageScrollStatus> mapStatus(PageScrollStatus status) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "getScrollRange() --> status = " + status);
        }
        // Null when no view controller exists, before attach or after destroy.
        return viewController == null ? null : viewController.getBottomScrollPair(status);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Result codes go to the view controller only.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onPreload() --> requestCode = "
                    + requestCode + ", resultCode = " + resultCode + ", data = "
                    + data);
        }
        if (viewController != null) {
            viewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the bundle to restoreTrajectoryArguments; without a logic controller it is dropped.
     */
    public void dispatchLogicData(Bundle bundle) {
        if (logicController != null) {
            logicController.restoreTrajectoryArguments(bundle);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onAttach(Activity activity) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onCreate() --> activity = " + activity);
            SwitchableLog.trace("RouteResultPageLifecycle onCreate!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onCreate --> activity = " + activity);
        }
        // activity must be set before initResourceManager, which skips creation while it is null.
        destroyed = false;
        this.activity = activity;

        // Builds the model store, so initPageManager below gets a non-null one unless createModel
        // returns null.
        prepareActivity(activity);

        initApiRequest();

        initResourceManager();
        initCache();
        initPageManager();

        // Controllers are made only after the page context exists, and then started logic first,
        // view second.
        initLogic();
        initView();

        if (logicController != null) {
            logicController.onCreate();
        }
        if (viewController != null) {
            viewController.onCreate();
        }
    }

    /**
     * 处理语音结果，仅打印日志
     */
    @Override
    public void setTag(String tag) {
        // Only logs the tag; nothing is stored or forwarded.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "handleVoiceResult() --> voiceResult = " + tag);
        }
    }

    @Override
    public String infoToUpload() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "infoToUpload()");
        }
        return null;
    }

    /**
     * 滚动视图触摸抬起
     */
    @Override
    public void onEnter() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "onScrollViewTouchUp()");
        }
        // Forwards to onPanelsLeave, the counterpart of onPanelsStop in onExit.
        if (viewController != null) {
            viewController.onPanelsLeave();
        }
    }

    /**
     * 系统的返回键事件，交给线路结果页处理
     */
    @Override
    public boolean onBackPressed() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onBackPressed()");
            SwitchableLog.trace("RouteResultPageLifecycle onBackPressed!");
        }
        // Returns the view controller's answer, or false when there is none.
        if (viewController != null) {
            return viewController.onBackPressed();
        }
        return false;
    }

    /**
     * 页面被销毁
     */
    @Override
    public void onDestroy() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onDestroy()");
            SwitchableLog.trace("RouteResultPageLifecycle onDestroy!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onDestroy");
        }
        // Flags flip first, so isDestroyed and isVisible already report the end state while
        // controllers tear down.
        destroyed = true;
        setVisible(false);
        // View controller goes first, the reverse of onAttach, where the logic controller is
        // created and started first.
        if (viewController != null) {
            viewController.onDestroy();
        }
        if (logicController != null) {
            logicController.onDestroy();
        }

        // Shared objects are released only after both controllers have been told to destroy.
        if (pageManager != null) {
            pageManager.detachBaseContext();
        }

        if (resourceManager != null) {
            resourceManager.release();
        }

        if (apiRequest != null) {
            ((ApiRequestCenter) apiRequest).release();
        }

        // The store is cleared but kept, so initModel will not build a new one on the next attach.
        if (modelStore != null) {
            modelStore.clear();
        }

        if (cache != null) {
            cache.clear();
        }

        // With these nulled, initApiRequest, initResourceManager and initCache build new ones on
        // the next onAttach.
        activity = null;
        viewController = null;
        logicController = null;

        pageManager = null;
        apiRequest = null;
        resourceManager = null;
        cache = null;

        // Runs last, once all references are dropped.
        LeakCanaryUtil.notifyWatchAll();
    }

    /**
     * 预加载
     */
    @Override
    public void onDetach(Activity activity) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onPreload() --> activity = " + activity);
            SwitchableLog.trace("RouteResultPageLifecycle onPreload!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onPreload --> activity = " + activity);
        }
        // Unlike onAttach, builds no controllers or shared objects; it only resets resources and
        // ensures the model store.
        prepareActivity(activity);
    }

    /**
     * 页面被隐藏
     */
    @Override
    public void onHide() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onHide()");
            SwitchableLog.trace("RouteResultPageLifecycle onHide!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onHide");
        }
        // Visibility drops first, then view before logic.
        setVisible(false);
        if (viewController != null) {
            viewController.onHide();
        }
        if (logicController != null) {
            logicController.onHide();
        }
    }

    /**
     * 页面隐藏完成
     */
    @Override
    public void onHideComplete() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onHideComplete()");
            SwitchableLog.trace("RouteResultPageLifecycle onHideComplete!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onHideComplete");
        }
        if (viewController != null) {
            viewController.onHideComplete();
        }
    }

    /**
     * 页面加载数据
     * @param data bundle
     */
    @Override
    public void onLoadData(Bundle data) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onLoadData() --> data = " + data);
            SwitchableLog.trace("RouteResultPageLifecycle onLoadData!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onLoadData --> data = " + data);
        }
        // The event carries this page's id and is posted before the model store check and the
        // controllers.
        MessageBus.getInstance().post(new PageEvent(pageId));
        initModel();
        // Logic loads the data before the view prepares its panels.
        if (logicController != null) {
            logicController.onLoadData(data);
        }
        if (viewController != null) {
            viewController.onPanelsPrepare();
        }
    }

    /**
     * 当前页面被暂停
     */
    @Override
    public void onPause() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onPause()");
            SwitchableLog.trace("RouteResultPageLifecycle onPause!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onPause");
        }
        // View pauses before logic, while onResume resumes logic before view.
        if (viewController != null) {
            viewController.onPause();
        }
        if (logicController != null) {
            logicController.onPause();
        }
    }

    /**
     * 页面准备就绪
     */
    @Override
    public void onReady() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onReady()");
            SwitchableLog.trace("RouteResultPageLifecycle onReady!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onReady");
        }
        // Marks visible before either controller runs, the same as onShow.
        setVisible(true);
        if (logicController != null) {
            logicController.onReady();
        }
        if (viewController != null) {
            viewController.onReady();
        }
    }

    /**
     * 页面重载数据-刷新
     * @param data bundle
     */
    @Override
    public void onReload(Bundle data) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onReload() --> data = " + data);
            SwitchableLog.trace("RouteResultPageLifecycle onReload!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onReload --> data = " + data);
        }
        // Only the logic controller is told; the view controller is not.
        if (logicController != null) {
            logicController.onReload(data);
        }
    }

    /**
     * 当前页面被恢复
     */
    @Override
    public void onResume() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onResume()");
            SwitchableLog.trace("RouteResultPageLifecycle onResume!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onResume");
        }
        if (logicController != null) {
            logicController.onResume();
        }
        if (viewController != null) {
            viewController.onResume();
        }
    }

    /**
     * Forwards the raw offset; onOffsetChanged sends it with its range to onScrollProgress.
     */
    @Override
    public void onScroll(int scrollY) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "onScroll() --> scrollY = " + scrollY);
        }
        if (viewController != null) {
            viewController.onScroll(scrollY);
        }
    }

    /**
     * 页面正在显示
     */
    @Override
    public void onShow() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onShow()");
            SwitchableLog.trace("RouteResultPageLifecycle onShow!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onShow");
        }
        // Visible is set before the logic controller, then the view controller, is shown.
        setVisible(true);
        if (logicController != null) {
            logicController.onShow();
        }
        if (viewController != null) {
            viewController.onShow();
        }
    }

    /**
     * 页面显示完成
     */
    @Override
    public void onShowComplete() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "RouteResultPageLifecycle onShowComplete()");
            SwitchableLog.trace("RouteResultPageLifecycle onShowComplete!");
        }
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(logTag, "ResultPageLifecycle onShowComplete");
        }
        if (logicController != null) {
            logicController.onShowComplete();
        }
        if (viewController != null) {
            viewController.onShowComplete();
        }
    }

    @Override
    public void onStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "onStatusChanged() --> oldSt = " + oldSt + " newSt = " + newSt);
        }
        if (viewController != null) {
            viewController.onStatusChanged(oldSt, newSt);
        }
    }

    /**
     * 滚动视图触摸按下
     */
    @Override
    public void onExit() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "onScrollViewTouchDown()");
        }
        if (viewController != null) {
            viewController.onPanelsStop();
        }
    }

    protected void initModel() {
        if (modelStore == null) {
            // Double-checked: the lock is taken only while no store exists, and the second check
            // keeps two racing callers from each calling createModel.
            synchronized (this) {
                if (modelStore == null) {
                    modelStore = createModel();
                }
            }
        }
    }

    /**
     * Passes offset and range to onScrollProgress unchanged.
     */
    @Override
    public void onOffsetChanged(int scrollY, int maxVal, int minVal) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(logTag, "onScroll() --> scrollY = " + scrollY + " maxVal = " + maxVal + " minVal = " + minVal);
        }
        if (viewController != null) {
            viewController.onScrollProgress(scrollY, maxVal, minVal);
        }
    }
}
