/*
 * Base for panels whose content view is built lazily by createContentView on the first show and
 * added to a fixed container. hide only sets the view GONE, while destroy removes it, so the next
 * show builds a new one. Margins and paddings set before the view exists are kept and applied when
 * it is created; after that, they take effect at once.
 */
package com.baidu.navisdk.module.routepreference.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 路线偏好面板：内容视图放进容器，显示/隐藏、收起、内外边距与返回键处理
 */
public abstract class RoutePreferPanel {
    protected final Activity activity;
    protected final ViewGroup container;
    protected View contentView;
    /**
     * Read only by isExpanded, so collapsing never changes visibility by itself.
     */
    private boolean collapsed;
    private int[] margins;
    private int[] paddings;

    protected RoutePreferPanel(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    protected abstract View createContentView();

    public void show() {
        if (contentView == null) {
            contentView = createContentView();
            if (paddings != null) {
                // Stored paddings are applied before the view is added, so the first layout
                // already uses them.
                contentView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
            }
            container.addView(contentView);
            // Runs after addView; if the view's layout params are not MarginLayoutParams, the
            // margins are skipped.
            applyMargins();
        }
        contentView.setVisibility(View.VISIBLE);
        // The container is made visible as well, because the content counts as shown on screen
        // only when its ancestors are visible too.
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (contentView != null) {
            container.removeView(contentView);
            contentView = null;
        }
    }

    public boolean isShowing() {
        // Checks only the content view's own visibility; a hidden container can still leave this
        // true, which is the case isContentShowing rules out.
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    /** 内容确实显示在屏幕上（容器也可见） */
    public boolean isContentShowing() {
        return isShowing() && contentView.isShown();
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isExpanded() {
        return isShowing() && !collapsed;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        margins = new int[]{left, top, right, bottom};
        applyMargins();
    }

    private void applyMargins() {
        if (contentView != null && margins != null
                && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) contentView.getLayoutParams())
                    .setMargins(margins[0], margins[1], margins[2], margins[3]);
            contentView.requestLayout();
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddings = new int[]{left, top, right, bottom};
        if (contentView != null) {
            contentView.setPadding(left, top, right, bottom);
        }
    }

    /** 面板显示时返回键关闭面板 */
    public boolean onBackPressed() {
        if (isShowing()) {
            hide();
            // Returning true consumes the back press; subclasses that override hide, such as
            // RoutePreferView, also receive their dismissal callback here.
            return true;
        }
        return false;
    }
}
