/*
 * Holds a panel's root view and its presenter. On its first call, release inflates the layout from
 * getLayoutId. On later calls it detaches the existing root from its parent so the root can be
 * attached again, and in both cases it then hands off to onRootViewReady. findView works only
 * after that.
 */
package com.baidu.navisdk.carresult.ui.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import inflater.ViewInflater;

public abstract class BasePanelView<P extends BasePanel> implements PanelContracts.PanelHolder<P> {

    protected Context context;
    protected View rootView;
    private final String tag;
    protected P presenter;

    public BasePanelView(Context context) {
        // createTag runs before subclass field initializers, so overrides must not depend on
        // subclass instance fields.
        this.tag = createTag();
        this.context = context;
    }

    protected abstract String createTag();

    /**
     * 暴露rootview
     *
     * @return 面板的根视图
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    protected abstract int getLayoutId();

    /**
     * 初始化面板视图
     */
    @Override
    public final void release() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "initRootView()");
        }
        if (rootView == null) {
            // Without a context nothing is inflated, and rootView stays null for the check below.
            if (context != null) {
                rootView = ViewInflater.inflate(context,
                        getLayoutId(), null);
            }

        } else {
            // A view can have only one parent, so detaching it lets the caller add the same root
            // to a new container.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        CheckUtil.checkNotNull(rootView, tag + " initRootView failed, mRootView is null!");
        onRootViewReady();
    }

    protected abstract void onRootViewReady();

    /**
     * 查找对应的view
     *
     * @param viewId 要找的view的ID
     * @param <T>    找到对应的View
     * @return 找到对应的View
     */
    protected <T extends View> T findView(int viewId) {
        // Throws NullPointerException if called before release has inflated rootView.
        return rootView.findViewById(viewId);
    }

    protected void onPanelDestroy() {
        if (SwitchableLog.LOGGABLE) {
            // Builds the tag again through createTag instead of reusing the stored one.
            SwitchableLog.log(createTag(), "onDestroy,clz:" + getClass().getSimpleName());
        }
    }

    @Override
    public void bindTo(P p) {
        this.presenter = p;
    }
}
