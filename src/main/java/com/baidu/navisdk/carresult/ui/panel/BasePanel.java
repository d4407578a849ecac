/*
 * Base for panel presenters that pair a Panel, a BasePanelView and a CarResultUiContext under one
 * lifecycle. onCreate readies the view through panelView.release and then registers the subclass's
 * ApiExecutor with the context, keyed by the subclass's runtime class. onDestroy cancels requests
 * under that same class and clears all three references; after that getView and getUiContext
 * return null and onCreate does nothing. The state-machine callbacks and the remaining lifecycle
 * hooks only write log lines when SwitchableLog.LOGGABLE is set, so subclasses override them to
 * act.
 */
package com.baidu.navisdk.carresult.ui.panel;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import app.aging.StateListener;
import app.carresult.CarResultUiContext;
import app.page2.Panel;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

public abstract class BasePanel<V extends BasePanelView> implements PanelContracts.PanelListener, PanelLifecycle, StateListener {
    /**
     * Set once from createTag in the constructor and used as the log tag by every log call in this
     * class.
     */
    private final String tag;

    protected Panel panel;
    protected V panelView;
    protected CarResultUiContext uiContext;

    public BasePanel(@NonNull Panel panel, @NonNull V panelView, @NonNull CarResultUiContext uiContext) {
        // createTag runs from this constructor before the subclass's own field initializers, so
        // overrides must not read subclass instance fields; those fields still hold default values
        // at this point.
        this.tag = createTag();

        // All three arguments go through CheckUtil before any of them is stored.
        CheckUtil.checkNotNull(panel, "panel is null!!!");
        CheckUtil.checkNotNull(panelView, "panelView is null!!!");
        CheckUtil.checkNotNull(uiContext, "uiContext is null!!!");

        this.panel = panel;
        this.panelView = panelView;
        this.uiContext = uiContext;
    }

    protected abstract String createTag();

    @Override
    public void onEnter(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            // Each state callback builds the same message: the tag, then "enter" or "exit" chosen
            // by the flag, then a fixed state name.
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteSuccessState!!!");
        }
    }

    @Override
    public void onExit(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteBaseState!!!");
        }
    }

    @Override
    public void onRouteYawingMessageState(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteYawFailedState!!!");
        }
    }

    public void logChangeToRoute(int routeIndex, boolean auto) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "changeToRoute() --> routeIndex = " + routeIndex + ", isAuto = " + auto);
        }
    }

    @Override
    public void onRouteLoadingState(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteLoadingState!!!");
        }
    }

    @Override
    public void onBasicState(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " BasicState!!!");
        }
    }

    @Override
    public void onRouteYawingState(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteYawingState!!!");
        }
    }

    @Override
    public void onRouteOperateState(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteOperateState!!!");
        }
    }

    @Override
    public void onRouteFailedState(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteFailedState!!!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Supplies the callback that onCreate registers; returning null skips registration.
     */
    protected abstract ApiExecutor getRequestInfo();

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRouteBrowserState(Class<? extends AgingState> clazz, BaseState state, boolean enter) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + (enter ? " enter" : " exit") + " RouteBrowserState!!!");
        }
    }

    @Override
    public void onCreate() {
        // start is read only when logging is on, so the clock is sampled only then, and the
        // closing line reports the milliseconds spent in the method.
        long start = 0L;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(tag, tag + ": onCreate()");
        }

        // panelView is null after onDestroy, so calling create on a destroyed panel stops here
        // without registering anything.
        if (panelView == null) {
            return;
        }

        // release inflates the root view on its first call or detaches the existing one from its
        // parent, and then calls onRootViewReady. This means subclass view setup is finished
        // before registration.
        panelView.release();
        registerPage();

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onCreate() cost " + (System.currentTimeMillis() - start) + "ms!!!");
        }
    }

    @Override
    public void onDestroy() {
        long start = 0L;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(tag, tag + ": onDestroy()");
        }

        if (uiContext != null) {
            // Cancels under getClass(), the same key that registerPage registered under.
            uiContext.cancelRequest(getClass());
        }

        // After these references are cleared, the null checks in onCreate, getView and
        // registerPage keep later calls from using them.
        panel = null;
        panelView = null;
        uiContext = null;

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onDestroy() cost " + (System.currentTimeMillis() - start) + "ms!!!");
        }
    }

    @Override
    public void onHide() {
        long start = 0L;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(tag, tag + ": onHide()");
        }


        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onHide() cost " + (System.currentTimeMillis() - start) + "ms!!!");
        }
    }

    @Override
    public void onHideComplete() {
        long start = 0L;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(tag, tag + ": onHideComplete()");
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onHideComplete() cost " + (System.currentTimeMillis() - start) + "ms!!!");
        }
    }

    @Override
    public void onPause() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onPause()");
        }
    }

    @Override
    public void onResume() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onResume()");
        }
    }

    @Override
    public void onShow() {
        long start = 0L;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(tag, tag + ": onShow()");
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onShow() cost " + (System.currentTimeMillis() - start) + "ms!!!");
        }
    }

    @Override
    public void onShowComplete() {
        long start = 0L;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(tag, tag + ": onShowComplete()");
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + ": onShowComplete() cost " + (System.currentTimeMillis() - start) + "ms!!!");
        }
    }

    public int getTitleResId() {
        // Reads the title as an integer resource; subclasses can override this to supply their
        // own.
        return ResourceUtils.getInteger(2131296693);
    }

    public View getView() {
        if (panelView != null) {
            // Returns null before the view has been inflated and after onDestroy.
            return panelView.getRootView();
        }

        return null;
    }

    public CarResultUiContext getUiContext() {
        return uiContext;
    }

    public void updateRouteTabsInfo() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "updateRouteTabsInfo()");
        }
    }

    private void registerPage() {
        ApiExecutor apiExecutor = getRequestInfo();
        // A null executor means the panel takes no callbacks, so nothing is registered.
        if (apiExecutor == null) {
            return;
        }

        // uiContext is null after onDestroy.
        if (uiContext != null) {
            uiContext.registerCallback(getClass(), getRequestInfo());
        }
    }
}
