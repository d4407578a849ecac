/*
 * A ListView that shares vertical drags with a BusCommonCustomScrollView, found by tag in the
 * current activity's content view. When the scroll view reports TOP or NULL, the list keeps the
 * touches unless it sits at its very top and the gesture detector sees a downward drag. In that
 * case it lets the scroll view intercept and returns false. In MID it lets the scroll view
 * intercept moves; in any other status it handles nothing, and without a scroll view it acts as a
 * plain ListView.
 */
package com.baidu.baidumaps.route.bus.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.baidumaps.route.bus.adapter.BusSolutionDetailAdapter;
import com.baidu.baidumaps.route.buscommon.widget.BusCommonCustomScrollView;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.PageScrollStatus;

public class BusSolutionDetailListView extends ListView {
    /**
     * An identity object used as the view tag, so findViewWithTag(TAG_KEY) matches this list.
     */
    public static final Object TAG_KEY = new Object();

    public BusSolutionDetailListView(Context context) {
        this(context, null);
    }

    public BusSolutionDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusSolutionDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.setTag(TAG_KEY);
        this.setVerticalScrollBarEnabled(false);
        gestureDetector = new GestureDetector(this.getContext(), new ScrollGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getScrollView() == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (scrollView.getStatus() == PageScrollStatus.TOP || scrollView.getStatus() == PageScrollStatus.NULL) {
            // The list counts as at the top only when the first adapter position is shown and its
            // view starts at the list's top edge; a missing first child gives childTop 0.
            int firstPosition = getFirstVisiblePosition();
            View firstView = getChildAt(0);
            int childTop = firstView == null ? 0 : firstView.getTop();
            // Short-circuit evaluation means the detector sees the event only while the list is at
            // its top, and there it returns true only for a downward drag.
            if (firstPosition != 0 || childTop != 0 || !gestureDetector.onTouchEvent(ev)) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releases the lock when the finger lifts, so the next gesture starts
                        // without it.
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
            } else {
                // At the top and pulled down: hands the drag to the scroll view and refuses the
                // event here.
                scrollView.requestDisallowInterceptTouchEvent(false);
                return false;
            }
            return super.dispatchTouchEvent(ev);
        } else if (scrollView.getStatus() == PageScrollStatus.MID) {
            // In MID, the down event primes the detector and moves let the scroll view intercept,
            // so it may take over the drag.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    gestureDetector.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getScrollView() == null) {
            return super.onTouchEvent(ev);
        }
        if (scrollView.getStatus() == PageScrollStatus.TOP || scrollView.getStatus() == PageScrollStatus.NULL) {
            View c = getChildAt(0);
            int childTop = c == null ? 0 : c.getTop();

            // Same rule as in dispatchTouchEvent, except that only the first child's top is
            // checked here, not the first visible position.
            if (childTop != 0 || !gestureDetector.onTouchEvent(ev)) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
            } else {
                scrollView.requestDisallowInterceptTouchEvent(false);
                return false;
            }
            super.onTouchEvent(ev);
            // Reports the event as handled even when the ListView itself did not consume it.
            return true;
        } else if (scrollView.getStatus() == PageScrollStatus.MID) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    gestureDetector.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            super.onTouchEvent(ev);
            return true;
        }
        return false;
    }

    private Activity activity;
    protected BusCommonCustomScrollView scrollView;//一般不变

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Falls back to the container activity when none was set; once the scroll view is found it is
     * cached and not looked up again.
     */
    protected BusCommonCustomScrollView getScrollView() {
        if (activity == null) {
            activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        }
        if (activity != null) {
            View v = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (v != null && scrollView == null) {
                scrollView = (BusCommonCustomScrollView) v.findViewWithTag(BusCommonCustomScrollView.TAG_SCROLL_VIEW);
            }
        }
        return scrollView;
    }

    protected GestureDetector gestureDetector;

    private BusSolutionDetailAdapter adapter;

    public BusSolutionDetailAdapter getMyAdapter() {
        return adapter;
    }

    public void setAdapterCache(BusSolutionDetailAdapter adapter) {
        // Keeps a typed reference, so getMyAdapter returns the adapter without a cast.
        this.setAdapter(adapter);
        this.adapter = adapter;
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // GestureDetector passes distanceY as the previous y minus the current y, so a
            // negative value means the finger moved down.
            if (distanceY < 0) {
                return true;
            }
            return false;
        }

    }
}
