/*
 * WebView that shares vertical drags with an enclosing CustomScrollView, found by tag in the
 * activity's content view. On attach and on each touch it registers itself as the scroll view's
 * inner view and continue-scroll listener, and the scroll view asks isContinueScroll whether to
 * keep scrolling itself. Once the scroll view passes a threshold, either topValue + btnHeight or a
 * fixed range from setFixedScrollRange, touch events are shifted before the WebView sees them. A
 * Flag event from the event bus sets keepScrollDisabled, which removes the early false result for
 * a downward drag at the top of the web content.
 */
package com.baidu.baidumaps.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.CustomScrollView;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.platform.comapi.util.BMEventBus;

import flag.Flag;

/**
 * 配合CustomScrollView使用
 */
public class CustomWebView extends WebView implements CustomScrollView.OnContinueScrollStatus, BMEventBus.OnEvent {

    protected CustomScrollView scrollView;
    /**
     * Default threshold part: view screen height minus 101dp. Example at density 3 with a 2000px
     * view: topValue = 2000 - 303 = 1697, btnHeight = 207, threshold 1904.
     */
    protected int topValue;
    protected int btnHeight = 0;
    protected GestureDetector gestureDetector;
    /**
     * Cleared by setFixedScrollRange; no call here sets it back to true.
     */
    private boolean isDefaultScrollMode = true;
    private int fixedScrollThreshold;
    private int fixedOffset;
    private OnScrollChangeListener scrollListener;
    private Activity activity;

    private boolean keepScrollDisabled = false;
    private void initView() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
        btnHeight = ScreenUtils.dip2px(69.0F, getContext());
        topValue = ScreenUtils.getViewScreenHeight(getContext()) - ScreenUtils.dip2px(101.0F, getContext());
        // getScrollView needs this activity to search its content view for the scroll view.
        setActivity(TaskManagerFactory.getTaskManager().getContainerActivity());
    }

    private int getScrollViewTopMargin(){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        // Requires the scroll view's params to be MarginLayoutParams or the cast throws; null
        // params count as a margin of 0.
        return layoutParams!=null? layoutParams.topMargin:0;
    }

    /**
     * scrollThreashold is compared with the scroll view's scrollY; offsetViewPort is subtracted
     * from touch y once that threshold is reached.
     */
    public void setFixedScrollRange(int scrollThreashold,int offsetViewPort){
        isDefaultScrollMode = false;
        this.fixedScrollThreshold = scrollThreashold;
        this.fixedOffset  = offsetViewPort;
    }

    public CustomWebView(Context context) {
        super(context);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public int getBtnHeight() {
        return btnHeight;
    }

    /**
     * The search runs only while scrollView is null and activity is set, so the first match stays
     * cached until onDetachedFromWindow clears it.
     */
    protected CustomScrollView getScrollView() {
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            View view = decorView.findViewById(android.R.id.content);
            if (view != null && scrollView == null)
                scrollView = (CustomScrollView) view.findViewWithTag(CustomScrollView.TAG);
        }
        return scrollView;
    }

    /**
     * Reads the cached scrollView without a lookup, so it returns false until a lookup has
     * succeeded.
     */
    public boolean isContinueScroll(MotionEvent event) {
        if (scrollView != null) {
            if (scrollView.getStatus() == PageScrollStatus.TOP
                    || scrollView.getStatus() == PageScrollStatus.NULL) {
                // True only when the detector fires onScroll with a downward finger movement
                // during this event.
                boolean downward = gestureDetector.onTouchEvent(event);
                if (getScrollY() == 0 && downward && !keepScrollDisabled) {
                    return false;
                }

                int i = scrollView.getScrollY();
                // Example in default mode with threshold 1904: scrollY 1900 and an upward drag
                // gives false; scrollY 1910 gives true either way.
                return (isDefaultScrollMode?topValue + btnHeight:fixedScrollThreshold) <= i || downward;
            } else if (scrollView.getStatus() == PageScrollStatus.MID) {
                // This branch uses topValue + btnHeight regardless of scroll mode.
                if (scrollView.getScrollY() >= (topValue + btnHeight)) {
                    if (getScrollY() > 0 || !gestureDetector.onTouchEvent(event))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // File URLs containing "../../" are dropped without loading; every other URL loads
        // normally.
        if (url.startsWith("file://") && url.contains("../../")) {
            return;
        } else {
            super.loadUrl(url);
        }
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2, float distanceX,
                                float distanceY) {
            // distanceY is previous y minus current y, so it is negative when the finger moves
            // down.
            return distanceY < 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (getScrollView() != null) {
            scrollView.setInnerView(this);
            scrollView.setContinueScrollListener(this);
        }
        // Paired with unregist in onDetachedFromWindow; only Flag events are delivered here.
        BMEventBus.getInstance().regist(this,Flag.class);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getScrollView() != null) {
            scrollView.setInnerView(null);
            scrollView.setContinueScrollListener(null);
        }
        BMEventBus.getInstance().unregist(this);
        // Clearing the cache lets the next attach look the scroll view up again.
        scrollView = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(Object o) {
        if (o != null && o instanceof Flag) {
            keepScrollDisabled = ((Flag) o).enabled;
        }
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {

        if (scrollListener != null){
            scrollListener.onScrollChanged(l,t,oldl,oldt);
        }
        super.onScrollChanged(l,t,oldl,oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getScrollView() == null) {
            return super.onTouchEvent(ev);
        } else {
            // Registration repeats on every touch, not only on attach.
            scrollView.setInnerView(this);
            scrollView.setContinueScrollListener(this);
            if (ev.getAction() != MotionEvent.ACTION_CANCEL) {
                if (isDefaultScrollMode) {
                    if (scrollView.getScrollY() >= topValue + btnHeight) {//若手指又到button的下边
                        // Example: scrollY 2000, topValue 1697, btnHeight 207, top margin 0,
                        // status bar 75 gives y = 21, so the event moves by 21 - 207 = -186.
                        int y = scrollView.getScrollY() - topValue - btnHeight + getScrollViewTopMargin() - ScreenUtils.getStatusBarHeightFullScreen(getContext());
                        ev.offsetLocation(0, y - btnHeight);
                    }
                } else {
                    if (scrollView.getScrollY() >= fixedScrollThreshold) {
                        ev.offsetLocation(0, -fixedOffset);
                    }
                }
                // Exceptions from WebView touch handling are caught, and true is returned either
                // way, so the event counts as consumed while a scroll view exists.
                try {
                    super.onTouchEvent(ev);
                } catch (Exception e) {
                }
            }
            return true;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBtnHeight(int btnHeight) {
        this.btnHeight = btnHeight;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        scrollListener = listener;
    }

    public void setTopValue(int topValue) {
        this.topValue = topValue;
    }

    public interface OnScrollChangeListener{
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
