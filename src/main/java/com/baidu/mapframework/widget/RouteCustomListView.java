/*
 * ListView that shares vertical touch handling with an outer RouteBaseScrollView, found by tag in
 * the container activity's content view. While the outer view's status is neither TOP nor NULL and
 * page scrolling is enabled, the list turns touches down. At the top of the list, a downward drag
 * lets the outer view intercept. Any other gesture is claimed by the list until ACTION_UP. While
 * attached, the list listens for ScreenHeightChangeEvent and lays itself out again on each one.
 */
package com.baidu.mapframework.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.baidu.baidumaps.common.beans.ScreenHeightChangeEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.platform.comapi.util.BMEventBus;

public class RouteCustomListView extends ListView implements BMEventBus.OnEvent {

    //检测手势
    private GestureDetector mGestureDetector;

    //用外层的scrollview
    private RouteBaseScrollView scrollView;

    private int height = 0;

    /**
     * onScroll's distanceY is the previous Y minus the current Y, so a finger moving from y=300 to
     * y=320 gives -20 and returns true. That true comes back from GestureDetector.onTouchEvent and
     * marks a pull-down gesture.
     */
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (distanceY < 0) {
                return true;
            }
            return false;
        }
    }

    public RouteCustomListView(Context context) {
        this(context, null);
    }

    public RouteCustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mGestureDetector = new GestureDetector(getContext(),
                new ScrollGestureListener());
        height = ScreenUtils.dip2px(161);
    }

    /**
     * Looks up the view only when an activity exists and nothing is cached yet, and casts the
     * tagged view to RouteBaseScrollView. The result stays cached until resetScrollView clears it.
     */
    protected ScrollView getScrollView() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity != null && scrollView == null) {
            View view = activity
                    .getWindow().getDecorView().findViewById(android.R.id.content);
            if (view != null) {
                scrollView = (RouteBaseScrollView)view.findViewWithTag(RouteBaseScrollView.scrollTag);
            }
        }
        return scrollView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes the registration.
        BMEventBus.getInstance().regist(this, ScreenHeightChangeEvent.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof ScreenHeightChangeEvent) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an outer scroll view the list behaves like a plain ListView.
        if (getScrollView() == null) return super.onTouchEvent(event);
        // The outer page is not at TOP (or NULL) and may still scroll, so the list returns false
        // and does not consume the touch.
        if (scrollView.getStatus() != PageScrollStatus.TOP &&
                scrollView.getStatus() != PageScrollStatus.NULL &&
                scrollView.isPageScrollEnabled()) {
            return false;
        }
        // A first-child top of 0 at position 0 means the list is scrolled to its start; an empty
        // list has no child and also counts as at the start.
        int scrollY = getChildAt(0) == null ? 0 : getChildAt(0).getTop();
        int firstVisiblePosition = getFirstVisiblePosition();
        // Because of the short-circuit, the gesture detector only receives events while the list
        // is at its start.
        if (scrollY == 0 && firstVisiblePosition == 0 && mGestureDetector.onTouchEvent(event)) {
            scrollView.requestDisallowInterceptTouchEvent(false);
            return false;
        }
        // Claims the gesture for the list; clearing the flag on ACTION_UP lets the outer view
        // intercept the next gesture again.
        scrollView.requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Clears the cache so that the next touch searches for the tagged scroll view again.
     */
    public void resetScrollView() {
        scrollView = null;
    }

    public void setCardHeight(int cardHeight) {
        height = cardHeight;
    }
}
