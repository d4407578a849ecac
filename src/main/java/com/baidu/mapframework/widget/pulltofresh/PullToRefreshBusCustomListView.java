/*
 * Pull-to-refresh wrapper around RouteBusCustomListView. createRefreshableView builds the inner
 * InternalListView, and the footer overrides add or remove a footer view on that list while the
 * mHasAddFooter flag records whether one is attached. InternalListView exposes the empty-view and
 * context-menu calls that the outer class relies on.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import com.baidu.baidumaps.route.bus.widget.RouteBusCustomListView;

public class PullToRefreshBusCustomListView extends PullToRefreshAdapterViewBase<RouteBusCustomListView> {

    public PullToRefreshBusCustomListView(Context context) {
        super(context);
    }

    public PullToRefreshBusCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View footerView) {
        // The flag makes repeated calls add the footer only once.
        if (!mHasAddFooter) {
            mRefreshableView.addFooterView(footerView);
            mHasAddFooter = true;
        }

    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds as long as the refreshable view is the InternalListView built by
        // createRefreshableView.
        return ((InternalListView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    public void setCurPageText(int curPage) {
        super.setCurPageText(curPage);
    }

    @Override
    public void setUseCustomLabel(boolean isCustom) {
        super.setUseCustomLabel(isCustom);
    }

    public PullToRefreshBusCustomListView(Context context, StateModeInfo.Mode mode) {
        super(context, mode);
    }

    @Override
    protected RouteBusCustomListView createRefreshableView(Context context, AttributeSet attrs) {
        RouteBusCustomListView lv = new PullToRefreshBusCustomListView.InternalListView(context, attrs);

        lv.setId(android.R.id.list);
        return lv;
    }

    class InternalListView extends RouteBusCustomListView implements EmptyViewMethodAccessor {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Re-declared public so the outer class can call this method, which is protected on View.
         */
        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public void setEmptyView(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Gives the accessor interface a direct path to the list's own empty-view handling.
            super.setEmptyView(emptyView);
        }

    }

    @Override
    public void refleshing() {
        super.refleshing();
    }

    @Override
    protected void removeFooterView(View footerView) {

        try {
            mRefreshableView.removeFooterView(footerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is cleared even when removal throws, so the next addFooterView adds the footer
        // again.
        mHasAddFooter = false;

    }
}
