/*
 * Base view for one panel of a route-result page: it holds the page as host, that page's activity
 * and the inflated root container, and answers the page contract's view calls. Subclasses give the
 * layout id and initViews. release() runs initViews, then inflates the layout into the container
 * when none exists yet, or else empties the container's current parent so the container can be
 * attached again. findView and setViewVisibility both work through the container, destroy() drops
 * the references and passes the object to LeakCanaryUtil.watch, and the lifecycle hooks are empty
 * by default.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.util.common.LeakCanaryUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.page.contract.PageContract;

import inflater.ViewInflater;

import app.layout.Panel;
import app.layout.SubModule;

/**
 * 模板视图
 */
public abstract class PanelView<T extends RouteResultPage> implements PageContract.ContractView {
    private static final String TAG = "PanelView";
    protected static final int VISIBLE = View.VISIBLE;
    protected static final int INVISIBLE = View.INVISIBLE;
    protected static final int GONE = View.GONE;

    protected ViewGroup container;
    protected T host;
    private Panel panelType = Panel.INVALID;
    private PageContract.Presenter listener;
    protected Activity activity;

    /**
     * The host must be non-null, since its activity is read here and kept for inflation in
     * release().
     */
    public PanelView(T routeResultPage, Panel panelType) {
        this.panelType = panelType;
        host = routeResultPage;
        activity = host.getActivity();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected abstract void updateData(Object data);


    @Override
    public void onReset() {
        if (SwitchableLog.LOGGABLE) SwitchableLog.log(TAG, "onSizeChanged()");
    }

    /**
     * Returns null while no container has been inflated. The cast is unchecked, so asking for the
     * wrong view type fails only where the caller assigns the result.
     */
    protected <T extends View> T findView(int id) {
        if (container == null) {
            return null;
        }
        return (T) container.findViewById(id);
    }

    /**
     * Null views and values other than VISIBLE, INVISIBLE and GONE are ignored. A view tagged with
     * a SubModule gets the requested value only when that module has an init time and its module
     * is valid; otherwise it is forced to GONE. For example, asking for VISIBLE on a view whose
     * SubModule has no init time leaves it GONE.
     */
    protected <T extends View> void setViewVisibility(T view, int visibility) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setVisibility --> view = " + view
                    + ", viewTag = " + (view == null ? "null" : view.getTag())
                    + ", visibility = " + (visibility == View.VISIBLE ? "可见" : "不可见"));
        }
        if (view != null && isVisibilityValid(visibility)) {
            Object tagObj = view.getTag();
            if (tagObj != null && tagObj instanceof SubModule) {
                SubModule subModule = (SubModule) tagObj;
                if (subModule.hasInitTime() && subModule.getModule().isValid()) {
                    view.setVisibility(visibility);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(visibility);
            }
        }
    }

    private boolean isVisibilityValid(int visibility) {
        return visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE;
    }

    @Override
    public T getRouteView() {
        return host;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public abstract void onClose();

    @Override
    public void onFinish() {

    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onEnter() {

    }

    public void onExit() {

    }

    @Override
    public ViewGroup getRootView() {
        return container;
    }

    @Override
    public void release() {
        initViews();
        if (container == null && activity != null) {
            container = (ViewGroup) ViewInflater.inflate(activity, getLayoutId(), null);
        } else if (container != null) {
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeAllViews();
            }
        }
    }

    public void destroy() {
        host = null;
        panelType = null;
        activity = null;
        container = null;
        LeakCanaryUtil.watch(this);
    }

    @Override
    public void bindTo(PageContract.Presenter listener) {
        this.listener = listener;
    }
}
