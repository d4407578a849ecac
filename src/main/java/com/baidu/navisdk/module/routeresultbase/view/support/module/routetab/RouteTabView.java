/*
 * A vertical container that shows either one single-route tab or a horizontal row of equal-width
 * tabs, one per route. updateTabs rebuilds the row from RouteTabData and then marks the current
 * route. A click on a row tab asks itemSelectListener and moves the selection only when it returns
 * true. Panel scroll progress is forwarded to every tab through setMidStatusScrollProgress and
 * onScroll.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteDataHolder;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.RouteTabItem;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.multi.CarMultiRouteTabItem;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.single.CarSingleRouteTabItem;

/**
 * 路线标签栏：一条路线时显示单路线标签，多条时每条路线一个标签，点中的标签交给 itemSelectListener
 */
public abstract class RouteTabView extends LinearLayout {

    /**
     * getTAG() runs while this field initialises, before the subclass constructor body, so it must
     * not depend on subclass fields.
     */
    protected final String TAG = getTAG();

    protected RouteTabData routeData;
    protected boolean isMultiRoute;
    /**
     * 面板滑到中间状态时的滑动进度
     */
    protected float maxProgress;
    protected RouteTabItem singleRouteTabView;
    protected LinearLayout multiRouteTabView;
    private RouteTabListener.RouteClickListener itemSelectListener;

    public RouteTabView(Context context) {
        super(context);
        init(context);
    }

    public RouteTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by every constructor. The layout is inflated and attached first, then initViews()
     * inserts the single tab at index 0 and the row at index 1, ahead of the inflated children.
     * getLayoutId() also runs during construction, with the same limit as getTAG().
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }

    protected abstract String getTAG();

    protected abstract int getLayoutId();

    /**
     * An override must still create both views, because the other methods use singleRouteTabView
     * and multiRouteTabView without null checks.
     */
    protected void initViews() {
        singleRouteTabView = new CarSingleRouteTabItem(getContext());
        multiRouteTabView = new LinearLayout(getContext());
        multiRouteTabView.setOrientation(HORIZONTAL);
        addView(singleRouteTabView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(multiRouteTabView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setItemSelectListener(RouteTabListener.RouteClickListener listener) {
        this.itemSelectListener = listener;
    }

    /**
     * Each row child is cast to RouteTabItem, so any other view type in the row throws
     * ClassCastException here and in onScroll.
     */
    public void setMidStatusScrollProgress(float progress) {
        this.maxProgress = progress;
        singleRouteTabView.setMidStatusScrollProgress(progress);
        for (int i = 0; i < multiRouteTabView.getChildCount(); i++) {
            ((RouteTabItem) multiRouteTabView.getChildAt(i)).setMidStatusScrollProgress(progress);
        }
    }

    /**
     * @return false 表示没有可显示的路线
     */
    public boolean updateTabs(int curIndex, boolean isLongDistance, RouteTabData data, float progress) {
        // Data and progress are stored before the check, so even an empty result replaces the data
        // that click handlers read.
        routeData = data;
        maxProgress = progress;
        if (data == null || data.getTabCount() <= 0) {
            return false;
        }
        // Example: with 3 tabs the row shows three children of width 0 and weight 1, each taking a
        // third of the width; with 1 tab the single view shows instead.
        isMultiRoute = data.getTabCount() > 1;
        singleRouteTabView.setVisibility(isMultiRoute ? GONE : VISIBLE);
        multiRouteTabView.setVisibility(isMultiRoute ? VISIBLE : GONE);
        if (isMultiRoute) {
            multiRouteTabView.removeAllViews();
            for (int i = 0; i < data.getTabCount(); i++) {
                final int index = i;
                CarMultiRouteTabItem item = new CarMultiRouteTabItem(getContext());
                item.update(i, isLongDistance, data.getTab(i), progress);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // routeData is read at click time, so after a later update the tab at
                        // index comes from the newer data.
                        if (itemSelectListener != null && routeData != null
                                && itemSelectListener.onRouteClick(v, routeData.getTab(index), index)) {
                            setCurRouteIndex(index);
                        }
                    }
                });
                multiRouteTabView.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        } else {
            singleRouteTabView.update(0, isLongDistance, data.getTab(0), progress);
        }
        // The base onRouteChanged returns true, so updateTabs returns true whenever there is at
        // least one tab.
        return onRouteChanged(curIndex, false, null, progress);
    }

    public boolean onRouteChanged(int routeIndex, boolean animate, RouteDataHolder holder, float progress) {
        onRouteIndexChanged(routeIndex, animate, holder);
        return true;
    }

    /**
     * Only the child at index is selected; an index outside the row leaves all of them unselected.
     */
    protected void onRouteIndexChanged(int index, boolean animate, RouteDataHolder dataHolder) {
        for (int i = 0; i < multiRouteTabView.getChildCount(); i++) {
            multiRouteTabView.getChildAt(i).setSelected(i == index);
        }
    }

    public void setCurRouteIndex(int curRouteIndex) {
        onRouteIndexChanged(curRouteIndex, false, null);
    }

    public void onScroll(float progress) {
        singleRouteTabView.onScroll(progress);
        for (int i = 0; i < multiRouteTabView.getChildCount(); i++) {
            ((RouteTabItem) multiRouteTabView.getChildAt(i)).onScroll(progress);
        }
    }
}
