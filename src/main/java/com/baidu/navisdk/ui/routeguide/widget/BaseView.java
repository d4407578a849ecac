/*
 * Base for route-guide views: it holds the context, parent, callback, nav type and night-mode
 * flag, and it tracks a shown flag through show and hide. It also gives subclasses a cancellable
 * auto-hide task and helpers that hand code to WorkerCenter. Lifecycle hooks such as onEnter,
 * onResume and onRefresh are empty here. Call release last, because it clears the context and the
 * callback.
 */
package com.baidu.navisdk.ui.routeguide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.common.LeakCanaryUtil;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import app.navi.ui.ChildViews;

public abstract class BaseView implements ChildViews {
    protected Context context;
    protected ViewGroup parent;
    protected SubviewCallback subView;
    protected int navType;
    private boolean shown = false;
    protected boolean nightMode = true;
    protected int style = 1;

    /**
     * One reusable task instance, so scheduleAutoHide and cancelAutoHide always target the same
     * pending run; its doInBackground calls onAutoHide and returns null.
     */
    private WorkerTask<String, String> autoHideTask = new WorkerTask<String, String>("BNBaseView-autoHideTask", null) {

        @Override
        protected String doInBackground() {
            onAutoHide();
            return null;
        }
    };

    public BaseView(Context context, ViewGroup parent) {
        init(context, parent, null);
    }

    public BaseView(Context context, ViewGroup parent, SubviewCallback subView) {
        init(context, parent, subView);
    }

    public BaseView(Context context, ViewGroup parent, SubviewCallback subView, int style) {
        this.style = style;
        init(context, parent, subView);
    }

    /**
     * Night mode and nav type are read only once here, so later changes reach the view only
     * through setNightMode and updateParent. The instance is also registered with LeakCanaryUtil.
     */
    private void init(Context context, ViewGroup parent, SubviewCallback subView) {
        this.context = context;
        this.parent = parent;
        this.subView = subView;
        this.nightMode = ResourceUtils.isNightMode();
        this.navType = RouteGuideControl.getInstance().getNavType();
        LeakCanaryUtil.addWatchObj(this);
    }

    public void onEnter() {

    }

    public void onExit() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public View[] getChildViews() {
        // Subclasses that expose child views must override this, because the default returns null
        // rather than an empty array.
        return null;
    }

    public void onRefresh() {
    }

    public void onSaveState(Bundle viewCache) {

    }

    public void setSubView(SubviewCallback subView) {
        this.subView = subView;
    }

    /**
     * Both show and hide pass a null Bundle, so overrides of doShow and doHide must accept null.
     */
    public boolean show() {
        return doShow(null);
    }

    /**
     * The shown flag changes only here and in doHide. Overrides must call super, or isShown goes
     * stale.
     */
    public boolean doShow(Bundle viewCache) {
        shown = true;
        return true;
    }

    public void hide() {
        doHide(null);
    }

    public void doHide(Bundle viewCache) {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    public void onDetach() {

    }

    public void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
    }

    public void updateParent(ViewGroup parent, int navType) {
        this.parent = parent;
        this.navType = navType;
    }

    /**
     * After this call, getDrawable and getDimension still work, but any code that uses context or
     * subView sees null.
     */
    public void release() {
        subView = null;
        context = null;
    }

    protected void onAutoHide() {
    }

    protected void scheduleAutoHide(int delay) {
        // Cancelling first leaves at most one pending run, so each call restarts the delay: calls
        // at t=0 and t=1000 with delay 3000 give one hide, at t=4000.
        WorkerCenter.getInstance().cancelTask(autoHideTask, false);
        WorkerCenter.getInstance().submitTaskDelayed(autoHideTask, new WorkerConfig(2, 0), delay);
    }

    protected void cancelAutoHide() {
        WorkerCenter.getInstance().cancelTask(autoHideTask, false);
    }

    protected Drawable getDrawable(int resId) {
        return ResourceUtils.getDrawable(resId, nightMode);
    }

    protected int getDimension(int id) {
        return ResourceUtils.getDimension(id, nightMode);
    }

    /**
     * Wraps the Runnable in a named WorkerTask and passes it to submitTask; postBackgroundLow
     * differs only in using enqueueTask.
     */
    protected void postBackground(String name, final Runnable runnable) {
        WorkerCenter.getInstance().submitTask(new WorkerTask<String, String>(name, null) {

            @Override
            protected String doInBackground() {
                runnable.run();
                return null;
            }

        }, new WorkerConfig(2, 0));
    }

    protected void postBackgroundLow(String name, final Runnable runnable) {
        WorkerCenter.getInstance().enqueueTask(new WorkerTask<String, String>(name, null) {

            @Override
            protected String doInBackground() {
                runnable.run();
                return null;
            }

        }, new WorkerConfig(2, 0));
    }
}
