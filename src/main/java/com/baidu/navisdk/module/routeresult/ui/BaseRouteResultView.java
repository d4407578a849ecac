/*
 * Base for overlay views on the route-result page, with two entry paths that share the showing
 * flag. show builds content on first use through onCreate, lets onPreShow veto, makes the root
 * visible and records onShow's answer. start always runs onCreate, then needs isReady, canShow and
 * onStart to pass. hide and dismiss undo these; dismiss also removes the root and calls onDestroy
 * unless onStop vetoes. Animations play only when the params ask for inner animation, and an
 * animated hide ends through hide(false).
 */
package com.baidu.navisdk.module.routeresult.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.route.callback.BindableHost;
import app.routeresult2.BaseParams;

/**
 * 算路结果页上的浮层视图：start() 依次调 onCreate、isReady、canShow，都通过后 onShow，onShow 返回是否已显示。
 * 内容由 setContentView 填进参数给的容器。
 */
public class BaseRouteResultView<T extends BaseParams> implements BindableHost<T> {

    protected Context context;
    protected T params;
    protected View rootView;
    protected ViewGroup containerView;
    protected ResultListener resultListener;
    protected Activity activity;
    /**
     * Keeps the constructor's params; setData replaces only params, so the two can differ
     * afterwards.
     */
    protected T viewParams;
    /**
     * Computed once at construction and not updated when the configuration changes later.
     */
    protected boolean isLandscape;
    protected View panelView;
    protected View contentView;
    protected BindableHost.Dispatcher eventDispatcher;
    private boolean showing;
    private boolean autoDismiss;

    public BaseRouteResultView(Context context, T params) {
        this.context = context;
        this.params = params;
        this.viewParams = params;
        // Null whenever the context is not an Activity, so subclasses must check it before use.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Builds the view on first use; onPreShow may veto. An animated show plays playShowAnimation.
     */
    public void show(boolean animate, Bundle savedInstanceState) {
        if (rootView == null) {
            onCreate(savedInstanceState);
        }
        // With the default onCreateContent no layout is set, so rootView stays null and show does
        // nothing.
        if (rootView == null || !onPreShow()) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // The root is made visible even when onShow returns false; showing then stays false, and
        // isVisible reports false.
        showing = onShow();
        if (showing && animate && params != null && params.isUseInnerAnimation()) {
            playShowAnimation();
        }
    }

    /**
     * An animated hide only plays playHideAnimation, which calls hide(false) when it ends.
     */
    public void hide(boolean animate) {
        // The animated path returns early, so showing stays true and onHide waits until the
        // animation calls hide(false).
        if (animate && params != null && params.isUseInnerAnimation()) {
            playHideAnimation();
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        showing = false;
        onHide();
    }

    public void setData(T params) {
        this.params = params;
    }

    public void setAnimationEnabled(boolean enabled) {
        // Dereferences params directly, so params must be non-null when this is called.
        params.setUseInnerAnimation(enabled);
    }

    public boolean isVisible() {
        return showing && rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    protected boolean onPreShow() {
        return true;
    }

    /**
     * Inflates the layout into the params' container; the panel and content views are its root.
     */
    protected void setLayoutId(int layoutId) {
        setContentView(layoutId);
        panelView = rootView;
        // Panel and content are the same inflated root, so findView and findViewById search the
        // same tree.
        contentView = rootView;
        applyTransparentBackground();
    }

    protected boolean applyTransparentBackground() {
        return false;
    }

    protected View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Asks the host, through eventDispatcher, to show or hide the search box (action 3).
     */
    protected void showSearchBox(boolean show) {
        if (eventDispatcher != null) {
            eventDispatcher.dispatch(this, 3, show);
        }
    }

    public void start() {
        // onCreate runs on every start, unlike show, which builds only while rootView is null.
        onCreate(null);
        if (isReady() && canShow() && onStart()) {
            // onVisible runs only when onShow returns true, because the && short-circuits.
            showing = onShow() && onVisible();
            if (showing && params != null && params.isUseInnerAnimation()) {
                playShowAnimation();
            }
        }
    }

    /**
     * Hides and removes the view from its container (an animated dismiss leaves the view to the
     * hide animation); onStop may veto it.
     */
    public void dismiss(boolean animate) {
        if (!onStop()) {
            return;
        }
        // onHide and onDismiss run before the animation choice, so they fire on both the animated
        // and the direct path.
        onHide();
        onDismiss();
        if (animate && params != null && params.isUseInnerAnimation()) {
            playHideAnimation();
            // This return skips removeView and onDestroy, so the default hide animation leaves the
            // root in its container with its content unreleased.
            return;
        }
        if (containerView != null && rootView != null) {
            containerView.removeView(rootView);
        }
        // Clears showing and calls onReleaseContent after the root has left the container.
        onDestroy();
    }

    protected boolean onStart() {
        return true;
    }

    protected boolean onVisible() {
        return true;
    }

    protected boolean onStop() {
        return true;
    }

    protected void onDismiss() {
    }

    protected void playShowAnimation() {
        showPanel();
    }

    /**
     * Must end in hide(false); the default does it through hidePanel.
     */
    protected void playHideAnimation() {
        hidePanel();
    }

    protected void showPanel() {
    }

    protected void hidePanel() {
        hide(false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        onCreateContent(savedInstanceState);
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    protected void setContentLayout(int layoutId) {
        setLayoutId(layoutId);
    }

    /**
     * True: the view is added over the container's other children; false: it replaces them.
     */
    protected boolean isOverlayMode() {
        return true;
    }

    protected void onReleaseContent() {
    }

    protected void onPause() {
    }

    protected void removePanel(boolean animate) {
        dismiss(animate);
    }

    protected boolean isActive() {
        return showing;
    }

    protected boolean isReady() {
        // Becomes true only once a layout has been set through setContentView.
        return rootView != null;
    }

    protected boolean canShow() {
        return true;
    }

    protected boolean onShow() {
        return true;
    }

    protected void onHide() {
    }

    protected void onResume() {
    }

    protected void onDestroy() {
        showing = false;
        onReleaseContent();
    }

    protected void setContentView(int layoutId) {
        ViewGroup container = params == null ? null : params.getContainerView();
        containerView = container;
        // In replace mode, every existing child of the container is removed before the new root is
        // added.
        if (container != null && !isOverlayMode()) {
            container.removeAllViews();
        }
        // Inflating with attachToRoot false lets the container supply layout params, and the root
        // is then added explicitly; with a null container the root stays detached and its XML
        // layout params are dropped.
        rootView = LayoutInflater.from(context).inflate(layoutId, container, false);
        if (container != null) {
            container.addView(rootView);
        }
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller.
        return rootView == null ? null : (V) rootView.findViewById(id);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        // Changes only the flag; the root's visibility is left as it is.
        this.showing = showing;
    }

    public void setPaused(boolean paused) {
        if (paused) {
            onPause();
        } else {
            onResume();
        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        // Only stored here; subclasses read it through isAutoDismiss.
        this.autoDismiss = autoDismiss;
    }

    protected boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setClickable(boolean clickable) {
        if (rootView != null) {
            rootView.setClickable(clickable);
        }
    }

    public interface ResultListener {
        void onResult(Object data, int option);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void bindItem(T param, int position) {
    }
}
