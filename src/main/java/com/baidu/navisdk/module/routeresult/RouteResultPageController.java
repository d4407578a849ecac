/*
 * Runs the route result page as one shared controller whose base class calls three factory hooks
 * to build a model manager, a logic controller and a view controller, which this class then wires
 * together. The panel implementation and the logic object it creates are also kept in its own
 * fields, so that page callbacks, listener setup, node edits and queries can be forwarded to the
 * right layer. Almost every forwarder checks for null first and falls back to a default, so calls
 * made before creation or after destroy do nothing. While shown, it listens on the message bus for
 * IntCodeItem2 messages. On destroy it releases and clears its own fields, so a later lifecycle
 * builds them again.
 */
package com.baidu.navisdk.module.routeresult;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.comapi.trajectory.TrajectoryConfig;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicController;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicModel;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerView;
import com.baidu.navisdk.module.routeresult.view.EnergyCarRouteResultView;
import com.baidu.navisdk.module.routeresult.view.RouteResultCacheView;
import com.baidu.navisdk.module.routeresult.view.RouteResultView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.ConfigInitializer;
import com.baidu.navisdk.module.routeresultbase.BaseRouteResultPageController;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxItemFactory;
import com.baidu.navisdk.module.ugc.interaction.UgcInteractionManager;
import com.baidu.navisdk.module.init.NaviInitializer;
import com.baidu.navisdk.skyeye.SkyeyeManager;
import com.baidu.navisdk.skyeye.event.SkyeyeDestroyEvent;
import com.baidu.navisdk.skyeye.event.SkyeyeLoadEvent;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.StatisticManager;

import app.model2.IntCodeItem2;
import app.mapui.RoutePanelHost;
import app.routeresult2.RouteResultPageModelManager;
import app.analytics.BottomPanel;
import app.analytics.SlideController;
import permit.PermitInfo;
import route.RouteListener;
import app.navi.scene.VoiceCommand;
import app.upload.info.UploadInfoProvider;
import app.voice2.VoiceRouteHandler;

/**
 * 路线规划结果页面
 */
public class RouteResultPageController extends BaseRouteResultPageController<RouteResultView, RouteResultLogicController, RouteResultPageModelManager> implements RouteResultPage, MessageBus.MessageListener {

    /**
     * Log tag, also returned by getLogTag; getName returns the same text.
     */
    private static final String TAG = "BNRouteResultPageController";
    /**
     * The one shared controller, created lazily by getInstance.
     */
    private static RouteResultPageController sInstance;
    /**
     * Panel implementation built in createViewController, also passed to the voice handler, and
     * cleared in onDestroy; while it is null, index and full-screen queries return their defaults.
     */
    private RouteResultPageImpl routeResultPanel;
    /**
     * Logic object built in createLogicController; onDestroy detaches it from its context and
     * clears it.
     */
    private RouteResultLogic routeResultLogic;
    /**
     * Voice route handler created on first use by setTag or infoToUpload and shared by both;
     * released and cleared in onDestroy.
     */
    private UploadInfoProvider infoUploader;
    /**
     * Map layer held only through setMapLayer and getMapLayer.
     */
    private MapLayerView mapLayer = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private RouteResultPageController() {
        super(1);
    }

    /**
     * Double-checked locking: the first call creates the controller under the class lock, and
     * every later call returns that same object.
     */
    public static RouteResultPageController getInstance() {
        if (sInstance == null) {
            synchronized (RouteResultPageController.class) {
                if (sInstance == null)
                    sInstance = new RouteResultPageController();
            }
        }
        return sInstance;
    }

    @Override
    protected RouteResultLogicController createLogicController() {
        // Builds the logic object and hands it the page manager, then wraps it with the logic
        // model from modelStore, so the model store must already exist when this runs.
        routeResultLogic = new RouteResultLogic();
        routeResultLogic.setPageManager(pageManager);
        return new RouteResultLogicController(routeResultLogic, modelStore.getLogicModel());
    }

    @Override
    protected RouteResultView createViewController() {
        // Builds the panel with the page manager, the logic controller as route manager and the
        // view model, then wraps it in a RouteResultView that shares the same view model; if
        // logicController is still null here, the panel gets a null route manager.
        routeResultPanel = new RouteResultPageImpl();
        routeResultPanel.setPageManager(pageManager);
        routeResultPanel.setRouteManager(logicController);
        routeResultPanel.setDetailView(modelStore.getViewModel());
        return new RouteResultView(routeResultPanel, modelStore.getViewModel());
    }

    @Override
    protected RouteResultPageModelManager createModel() {
        // Registers the energy car view model and the logic model; when switchable logging is on,
        // it logs the new manager and dumps the current stack.
        RouteResultPageModelManager routeResultPageModelManager = new RouteResultPageModelManager();
        routeResultPageModelManager.addModel(new EnergyCarRouteResultView());
        routeResultPageModelManager.addModel(new RouteResultLogicModel());
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG, "createModelManager --> routeResultPageModelManager = " + routeResultPageModelManager);
            SwitchableLog.dumpStack();
        }
        return routeResultPageModelManager;
    }

    @Override
    protected void clearResources() {
        // Cleanup for this page consists only of reinitialising the view configuration.
        ConfigInitializer.initConfig();
    }

    public int getSelectedRouteIndex() {
        if (routeResultPanel != null) {
            // Reads the index from the panel's page state; returns -1 when the panel has not been
            // built yet or has been cleared by onDestroy.
            return routeResultPanel.getPageState().getValue();
        }
        return -1;
    }

    private void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
    }

    public boolean showDialog(int dialogID, String route, int msgType, String popText,
            PermitInfo permit) {
        // Forwards the dialog request to the center panel and returns its result; returns false
        // when there is no view controller.
        if (viewController == null) {
            return false;
        }
        return viewController.dispatchCenterPanelEvent(dialogID, route, msgType, popText, permit);
    }

    public void setViewState(int which) {
        if (viewController == null) {
            return;
        }
        viewController.setCenterPanelSelected(which);
    }

    public void showMessage(int msgType, String view) {
        if (viewController == null) {
            return;
        }
        viewController.updateCenterPanel(msgType, view);
    }

    public void updateRouteDisplay(BottomPanel controller) {
        // Gives the same bottom panel to the logic controller, to the view controller as its
        // scroll controller, and to the panel; any layer that is null is skipped.
        if (logicController != null) {
            logicController.setBottomPanel(controller);
        }
        if (viewController != null) {
            viewController.setScrollController(controller);
        }
        if (this.routeResultPanel != null) {
            this.routeResultPanel.setBottomPanel(controller);
        }
    }

    /** 返回是否详情页显示 */
    public boolean isDetailPanelShown() {
        // False when either the logic controller or its route logic is missing.
        return logicController == null || logicController.getRouteLogic() == null ? false
                : logicController.getRouteLogic().isDetailPanelShown();
    }

    public boolean isLogicRunning() {
        if (logicController == null)
            return false;
        return logicController.isRunning();
    }

    public boolean isPageExist() {
        // The page counts as existing only while it is attached to an activity and not destroyed.
        return activity != null && !isDestroyed();
    }

    /**
     * 在线转离线的弹框只在页面存在且没有子页面、详情面板时弹出
     */
    public boolean canShowOfflineDialog() {
        return isPageExist() && !isSubPageShowing() && !isDetailPanelShown();
    }

    public boolean isSubPageShowing() {
        // Reads the sub-page flag from the view model; false when there is no model store.
        return modelStore != null && modelStore.getViewModel().isSubPageShown();
    }

    public MapLayerView getMapLayer() {
        return mapLayer;
    }

    public void setMapLayer(MapLayerView layer) {
        mapLayer = layer;
    }

    public RouteResultPageModelManager getModelManager() {
        // Builds the model on demand through initModel, so callers can reach the store before the
        // page is created.
        if (modelStore == null) {
            initModel();
        }
        return modelStore;
    }

    /** 提供tab页、路线、detail信息等model的算路控制器 */
    public app.routeresult.RouteResultPage getPageModel() {
        return logicController.getPresenter();
    }

    /**
     * 注册RouteListener
     * 
     * @param l 结果回调
     */
    @Override
    public void setResultListener(RouteListener l) {
        // The listener is dropped without notice when the logic controller or its route page is
        // missing.
        if (logicController != null && logicController.getRoutePage() != null) {
            logicController.getRoutePage().setResultListener(l);
        }
    }

    /**
     * 注册RouteListener
     * 
     * @param l 选点回调
     */
    @Override
    public void setSelectListener(RouteListener l) {
        // Same guard as setResultListener: no route page, no registration.
        if (logicController != null && logicController.getRoutePage() != null) {
            logicController.getRoutePage().setSelectListener(l);
        }
    }

    @Override
    public View getMainView() {
        // Main view maps to the screen panel; null without a view controller.
        return viewController == null ? null : viewController.getScreenPanelView();
    }

    @Override
    public View getTopView() {
        // Top view maps to the head panel.
        return viewController == null ? null : viewController.getHeadPanelView();
    }

    @Override
    public View getBottomView() {
        // The bottom view is the center panel's view, not the bottom panel's.
        return viewController == null ? null : viewController.getCenterPanelView();
    }

    @Override
    public View getContentView() {
        // The content view is the bottom panel's view.
        return viewController == null ? null : viewController.getBottomPanelView();
    }

    @Override
    public int getSelectedIndex() {
        // Returns the bottom panel height rather than an index, or 160 when there is no view
        // controller.
        return viewController != null ? viewController.getBottomPanelHeight() : 160;
    }

    @Override
    public void addItem(ItemInfo item) {
        if (viewController != null) {
            viewController.showItemInfo(item);
        }
    }

    @Override
    public void clearItems() {
        // Clearing items restores the bottom panel and screen layout.
        if (viewController != null) {
            viewController.restoreBottomAndScreen();
        }
    }

    @Override
    public void reloadRoutes() {
        if (viewController != null) {
            viewController.resetCenterPanel();
        }
    }

    @Override
    public void setSlideController(SlideController listener) {
        if (viewController != null) {
            viewController.setBottomPanelListener(listener);
        }
    }

    @Override
    public RoutePanelHost getRoutePlanner() {
        // The logic controller itself serves as the route panel host.
        return logicController;
    }

    @Override
    public boolean isRouteEmpty() {
        // Reads the logic model's trigger-precalc flag, the same flag that setScrollEnabled
        // writes, and builds the model first if needed.
        if (modelStore == null) {
            initModel();
        }
        return modelStore.getLogicModel().isTriggerPreCalcRoute();
    }

    /** 国际算路时页面逻辑标记的"无导航"；模型缺失时为 false */
    public boolean isInternationalNoNav() {
        return modelStore != null && modelStore.getLogicModel() != null && modelStore.getLogicModel().isInternationalNoNav();
    }

    @Override
    public boolean isExpanded() {
        // False while the page is not visible, even if the panel is expanded.
        if (viewController != null && isVisible()) {
            return viewController.isBottomPanelExpanded();
        }
        return false;
    }

    @Override
    public boolean isLoading() {
        // Reads the not-calc flag that setNaviMode writes; false when no logic model exists.
        if (modelStore != null && modelStore.getLogicModel() != null) {
            return modelStore.getLogicModel().isNotCalcWhenOnValue();
        }

        return false;
    }

    public void setNaviMode(boolean isInNavi) {
        if (modelStore != null && modelStore.getLogicModel() != null) {
            modelStore.getLogicModel().setNotCalcWhenOnValue(isInNavi);
        }
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        // Writes the trigger-precalc flag read by isRouteEmpty, building the model first if
        // needed.
        if (modelStore == null) {
            initModel();
        }
        modelStore.getLogicModel().setTriggerPreCalcRoute(enabled);
    }

    @Override
    public boolean isEnabled() {
        if (logicController == null || logicController.getRouteLogic() == null) {
            return false;
        }
        return logicController.getRouteLogic().isEnabled();
    }
    
    @Override
    public void onHide() {
        // Unregisters from the message bus to match the registration in onShow, then sends UGC
        // interaction type 1.
        super.onHide();
        MessageBus.getInstance().unregister(this);
        sendUgcInteraction(1);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Subscribes only to IntCodeItem2 messages, which onEvent handles while the page is shown.
        MessageBus.getInstance().register(this, IntCodeItem2.class);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageAction(int type) {
        // Type 1 hides the page through the view controller and type 2 hides the panel's bottom
        // panel; any other value does nothing.
        if (1 == type) {
            if (viewController != null) {
                viewController.onPageHide();
            }
        } else if (2 == type) {
            if (routeResultPanel != null) {
                routeResultPanel.hideBottomPanel();
            }
        }
    }

    @Override
    public void onReady() {
        super.onReady();
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void onScroll(int scroll) {
        super.onScroll(scroll);
    }

    @Override
    public void onOffsetChanged(int x, int y, int offset) {
        super.onOffsetChanged(x, y, offset);
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShowComplete() {
        super.onShowComplete();
    }

    @Override
    public void onHideComplete() {
        super.onHideComplete();
    }

    @Override
    public void onStatusChanged(PageScrollStatus oldStatus, PageScrollStatus newStatus) {
        super.onStatusChanged(oldStatus, newStatus);
    }

    @Override
    public void restoreState(android.os.Bundle bundle) {
        super.restoreState(bundle);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getName() {
        return "BNRouteResultPageController";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onReload(android.os.Bundle bundle) {
        super.onReload(bundle);
    }

    @Override
    public void onLoadData(android.os.Bundle bundle) {
        // After the base class loads data, posts a Skyeye load event with 1.
        super.onLoadData(bundle);
        SkyeyeManager.getInstance().post(new SkyeyeLoadEvent(1));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Refreshes screen metrics from the framework context; the base method is not called here.
        ScreenMetrics.getInstance().onConfigChanged(FrameworkContext.getInstance().getContext());
    }

    @Override
    public void onDetach(Activity activity) {
        // After the base detach, lets screen metrics drop the activity and preloads the toolbox
        // icons.
        super.onDetach(activity);
        ScreenMetrics.getInstance().onDetach(activity);
        ToolboxItemFactory.preloadIcons();
    }

    @Override
    public void onDestroy() {
        // The trajectory destroy event is sent before the base teardown runs.
        TrajectoryManager.getInstance().getPostInfo().sendEvent("onDestroy", TrajectoryConfig.TrajectorySource.TRAJECTORY_FROM_ROUTE_CAR);
        super.onDestroy();
        // Releases the voice handler and detaches the logic and panel from their contexts before
        // clearing the fields, so the shared controller keeps no stale page objects and later
        // queries return their defaults.
        if (infoUploader != null) {
            infoUploader.release();
        }
        if (routeResultLogic != null) {
            routeResultLogic.detachBaseContext();
        }
        if (routeResultPanel != null) {
            routeResultPanel.detachBaseContext();
        }
        infoUploader = null;
        routeResultLogic = null;
        routeResultPanel = null;

        // Resets the cached views and reports the destroy to Skyeye after the rest of the
        // teardown.
        RouteResultCacheView.resetAll();
        SkyeyeManager.getInstance().post(new SkyeyeDestroyEvent(1));
    }

    @Override
    public void onEvent(Object subscriber) {
        // Any IntCodeItem2 message makes the view controller show a null item info.
        if (subscriber instanceof IntCodeItem2) {
            addItem(null);
        }
    }

    @Override
    public void setTag(String clicksrc) {
        // Creates the handler on first use from the current panel and view controller, then
        // attaches the command parsed from the click source.
        if (infoUploader == null) {
            infoUploader = new VoiceRouteHandler(routeResultPanel, viewController);
        }
        infoUploader.attachListener(VoiceCommand.parse(clicksrc));
    }

    @Override
    public boolean isFullScreen() {
        // The full-screen flag is stored on the panel's long-distance model; false when no panel
        // exists.
        if (routeResultPanel != null) {
            return routeResultPanel.getLongDistanceModel().fullScreen;
        }
        return false;
    }

    @Override
    public void setFullScreen(boolean full) {
        if (routeResultPanel != null) {
            // Does nothing when no panel exists.
            routeResultPanel.getLongDistanceModel().fullScreen = full;
        }
    }

    public void sendUgcInteraction(int type) {
        // Sends the interaction only once the navigation SDK reports that it is initialized.
        if (NaviInitializer.isInitialized()) {
            UgcInteractionManager.getInstance().sendInteraction(type);
        }
    }

    @Override
    public String infoToUpload() {
        // Uses the same lazy handler as setTag, so both calls share state.
        if (infoUploader == null) {
            infoUploader = new VoiceRouteHandler(routeResultPanel, viewController);
        }
        return infoUploader.infoToUpload();
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public boolean canSelectNode(RoutePlanNode onlineNode) {
        // False when the logic controller or its route page is missing.
        return (logicController == null || logicController.getRoutePage() == null) ? false
                : logicController.getRoutePage().canSelectNode(onlineNode);
    }

    @Override
    public boolean hasNode(RouteInfo node) {
        // Node presence is decided by the input checker's validity test; false without a checker.
        return (logicController == null || logicController.getInputChecker() == null) ? false
                : logicController.getInputChecker().isNodeValid(node);
    }

    @Override
    public void addNode(RouteInfo node) {
        if (logicController != null && logicController.getRoutePage() != null) {
            logicController.getRoutePage().addNode(node);
        }
    }

    @Override
    public void removeNode(RouteInfo node) {
        if (logicController != null && logicController.getRoutePage() != null) {
            logicController.getRoutePage().removeNode(node);
        }
    }

    @Override
    public RouteInfo getNode() {
        // Null when the logic controller or its route page is missing.
        return (logicController == null || logicController.getRoutePage() == null) ? null
                : logicController.getRoutePage().getNode();
    }

    @Override
    public void recalculate() {
        // Starts a new route search through the refresher when one exists.
        if (logicController != null && logicController.getRouteRefresher() != null) {
            logicController.getRouteRefresher().searchRouteWithPb();
        }
    }

    @Override
    public void setDestination(RouteInfo inputInfo) {
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG, "onInputChanged, param:" + inputInfo.toString());
        }
        // Passes the new input to the logic controller first, then runs the node check.
        if (logicController != null) {
            logicController.onDataUpdated(inputInfo);
        }
        hasNode(inputInfo);

        // Records the current time in milliseconds as the last update time.
        StatisticManager.getInstance().setLastUpdateTime(System.currentTimeMillis());
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDataChanged(int code, int type, int status, Object msg) {
        // Passes all four values to the logic controller unchanged.
        if (logicController != null) {
            logicController.onDataChanged(code, type, status, msg);
        }
    }

}
