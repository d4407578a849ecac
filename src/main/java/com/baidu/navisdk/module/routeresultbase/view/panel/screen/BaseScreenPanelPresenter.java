/*
 * Base presenter for the screen panel: the constructor binds it to Panel.SCREEN_PANEL and hands
 * the module map to PanelPresenter, and subclasses must supply onEnter, onShowPanel, onHidePanel
 * and onDismiss. Most other lifecycle, event and layout hooks are empty defaults that a subclass
 * overrides as needed. isShowFullScreenPanel combines three overridable page checks into one
 * answer. showServicePanel takes the container and title bar from a ScreenPanelView and passes
 * them to the long-distance service sub-module through notifySubModuleData.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.screen;

import android.os.Bundle;

import com.baidu.navisdk.comapi.base.BaseEvent;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.panel.PanelPresenter;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.concurrent.ConcurrentHashMap;

import viewmodule.ViewModule;
import app.page.contract.PageContract;
import app.layout.NavModule;
import app.layout.Panel;
import app.layout.SubModule;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;

public abstract class BaseScreenPanelPresenter<T extends RouteResultPage> extends PanelPresenter<T> {

    private static final String LOG_TAG = "BaseScreenPanelPresenter";

    public BaseScreenPanelPresenter(PageContract.ContractView page,
                                    ConcurrentHashMap<NavModule, ViewModule> mModules) {
        super(page, mModules, Panel.SCREEN_PANEL);
    }



    public void onCreate() {

    }

    public void onStart() {

    }

    public void onRestoreState(Bundle bundle) {

    }

    public void onResume() {

    }

    /**
     * Uses priority 0, so a subclass that overrides only the two-argument form changes both
     * overloads.
     */
    public boolean canShowPanel(int panelType) {
        return canShowPanel(panelType, 0);
    }

    /**
     * By default every panel type is refused at every priority, so a subclass that shows panels
     * must override this.
     */
    public boolean canShowPanel(int panelType, int priority) {
        return false;
    }

    public void onPause() {

    }

    /**
     * Returns true as soon as any of the three checks holds, in the order ugc detail, route full
     * view, service detail. Each branch returns true, so the order decides only which log line is
     * written. With the base defaults all three are false and the result is false.
     */
    public boolean isShowFullScreenPanel() {
        if (isUgcDetailPage()) {
            // The message is written only when SwitchableLog.LOGGABLE is set, and the result is
            // the same either way.
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(LOG_TAG, "isShowFullScreenPanel ugc detail page ");
            }
            return true;
        }
        if (isRouteFullViewPage()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(LOG_TAG, "isShowFullScreenPanel route_full_View page ");
            }
            return true;
        }
        if (isServiceDetailPanel()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(LOG_TAG, "isShowFullScreenPanel service detail panel ");
            }
            return true;
        }
        return false;
    }

    public boolean isRouteFullViewPage() {
        return false;
    }

    public boolean isUgcDetailPage() {
        return false;
    }

    public boolean isServiceDetailPanel() {
        return false;
    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onConfigChanged() {

    }

    public boolean isSwitchable() {
        return false;
    }

    public boolean isAnimating() {

        return false;
    }

    public abstract void onEnter();

    public abstract void onShowPanel();

    public abstract void onHidePanel();

    public void onReset() {

    }

    public void onMessage(String who, int what) {

    }

    public void onEvent(BaseEvent event, int eventType, int type, Object object) {

    }

    public void onSwitch() {

    }

    public void onFullScreenChanged(boolean isFullScreen) {

    }

    public void onBackground() {

    }

    public void onForeground() {

    }

    public void hideForBaseMap() {

    }

    public void hideTop() {

    }

    public void hideBottom() {

    }

    public void onLayoutChanged() {

    }

    public void onRefresh() {

    }

    public void onDataUpdate(Object object) {

    }

    public void onTransition(String enterPageName, boolean isTransitionBackToFront, Bundle bundle, boolean override, boolean singleTop) {

    }

    public abstract void onDismiss();

    /**
     * The view's initViews must have run first, because frameLayout stays null until then and the
     * container would be passed as null.
     */
    public void showServicePanel(ScreenPanelView<T> panelView) {
        BaseModuleParams moduleParams = new ViewModuleParams();
        // The container is the FrameLayout that initViews tagged with
        // SUB_LONG_DISTANCE_SERVICE_PANEL, the same sub-module id that is notified below.
        moduleParams.containerView = panelView.getFrameLayout();
        moduleParams.rootView = panelView.getTitleBar();
        notifySubModuleData(SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL, moduleParams);
    }
}
