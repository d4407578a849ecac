/*
 * Declares a container that clears its views, exposes itself as a View and a ViewGroup, and
 * follows activity lifecycle callbacks.
 */
package app.navi.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图容器接口，定义容器的基本操作
 */
public interface ViewContainer extends ActivityLifecycle {
    /**
     * 清除所有视图
     */
    void clearViews();

    /**
     * 获取容器视图
     * @return 容器视图
     */
    View getView();

    ViewGroup getViewGroup();

    /** 是否浮在页面上而非铺满 */
    boolean isFloating();
}
