/*
 * Supplies the list-specific readiness test that PullToRefreshBase checks before it lets a
 * downward drag take over touches. Footer handling is left to subclasses through two abstract
 * hooks.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh wrapper of a list: pulling starts only while the list shows its first item at
 * the top. Subclasses add and remove the list's footer.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    // whether the footer is in the list now
    protected boolean mHasAddFooter;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, StateModeInfo.Mode mode) {
        super(context, mode);
    }

    protected abstract void addFooterView(View footerView);

    protected abstract void removeFooterView(View footerView);

    @Override
    protected boolean isReadyForPullDown() {
        // An empty list has nothing to scroll, so a pull may always start.
        if (mRefreshableView.getCount() == 0) {
            return true;
        }
        // Any first visible item other than item 0 means the list is scrolled down, so the pull
        // belongs to the list.
        if (mRefreshableView.getFirstVisiblePosition() != 0) {
            return false;
        }
        // Ready only when the first child's top is at or below the top padding. For example, with
        // 8px padding, a first row at top 8 is ready, while one at top -3 (partly scrolled off) is
        // not. A null child counts as not ready.
        View first = mRefreshableView.getChildAt(0);
        return first != null && first.getTop() >= mRefreshableView.getPaddingTop();
    }
}
