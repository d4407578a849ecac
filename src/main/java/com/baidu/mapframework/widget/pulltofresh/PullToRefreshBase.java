/*
 * onInterceptTouchEvent watches moves and claims the gesture once a downward drag passes the touch
 * slop while canPullDown holds. onTouchEvent then scrolls the layout's content down by half the
 * finger travel, revealing the header. On release, it either starts refreshing or snaps back. The
 * header is kept above the visible area by a negative top padding equal to headerHeight, so
 * scrolling to -headerHeight shows it fully. refreshing blocks new pulls until onRefreshComplete
 * clears it.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view and shows a header above it while the user pulls the view down from its
 * top. Released past the header height, the header shows the refreshing state and the listener is
 * told; onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    // how much of the finger movement moves the header
    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    /**
     * Only PULL_DOWN_TO_REFRESH allows pulling here; under PULL_UP_TO_REFRESH canPullDown is
     * always false.
     */
    private StateModeInfo.Mode mode = StateModeInfo.Mode.PULL_DOWN_TO_REFRESH;
    private LoadingLayout headerLayout;
    /**
     * The header height in pixels, which is also the pull needed to trigger a refresh. It is 0
     * until setPullDownRefreshHeight is called, and while it is 0 no pull starts.
     */
    private int headerHeight;
    private OnRefreshListener<T> onRefreshListener;
    /**
     * The system touch slop: the smallest move, in pixels, that counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private float lastMotionY;
    /**
     * The ACTION_DOWN position, from which the whole pull distance is measured in onTouchEvent.
     */
    private float initialMotionY;
    private boolean beingDragged;
    private boolean refreshing;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private boolean useCustomLabel;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the wrapped view take whatever height the header leaves.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public PullToRefreshBase(Context context, StateModeInfo.Mode mode) {
        this(context);
        // Assigned after this(context), so it overwrites the default mode set in the field's
        // initializer.
        this.mode = mode;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the wrapped view is scrolled to its top, so a downward pull may start.
     */
    protected abstract boolean isReadyForPullDown();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(StateModeInfo.Mode mode) {
        this.mode = mode;
    }

    /**
     * The listener is also handed to the current header; a header set later receives it in
     * setUseCustomHeaderLayout.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        if (headerLayout != null) {
            headerLayout.setOnRefreshListener(listener);
        }
    }

    /**
     * Puts the given header above the wrapped view, hidden until pulled.
     */
    public void setUseCustomHeaderLayout(LoadingLayout header) {
        // Any previous header is removed first, so at most one header sits at index 0.
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        headerLayout = header;
        header.setOnRefreshListener(onRefreshListener);
        header.setUseCustomLabel(useCustomLabel);
        applyLabels();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Does nothing until setPullDownRefreshHeight supplies a positive height, so the two calls
        // may come in either order.
        updateHeaderHeight();
    }

    public void setPullDownRefreshHeight(int height) {
        headerHeight = height;
        updateHeaderHeight();
    }

    /**
     * Each label is stored and pushed to the header at once if one exists; otherwise it is applied
     * when a header is set.
     */
    public void setPullLabel(String label) {
        pullLabel = label;
        applyLabels();
    }

    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
        applyLabels();
    }

    public void setReleaseLabel(String label) {
        releaseLabel = label;
        applyLabels();
    }

    public void setUseCustomLabel(boolean isCustom) {
        useCustomLabel = isCustom;
        if (headerLayout != null) {
            headerLayout.setUseCustomLabel(isCustom);
        }
    }

    public void setCurPageText(int curPage) {
        if (headerLayout != null) {
            headerLayout.setCurpage(curPage);
        }
    }

    /**
     * Shows the refreshing header and tells the listener, as if the user had pulled.
     */
    public void refleshing() {
        startRefreshing();
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Clears both flags and scrolls back to 0, which hides the header behind the negative padding.
     * This is also the path taken when a pull is released short of headerHeight.
     */
    public void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        if (headerLayout != null) {
            headerLayout.reset();
        }
        scrollTo(0, 0);
    }

    private void applyLabels() {
        if (headerLayout == null) {
            return;
        }
        // Null labels are skipped, so the header keeps its own text for any label never set.
        if (pullLabel != null) {
            headerLayout.setPullLabel(pullLabel);
        }
        if (refreshingLabel != null) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (releaseLabel != null) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
    }

    private void updateHeaderHeight() {
        if (headerLayout == null || headerHeight <= 0) {
            return;
        }
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        params.height = headerHeight;
        headerLayout.setLayoutParams(params);
        // Negative top padding pushes the header above the layout's top edge. For example,
        // headerHeight 120 sets the padding to -120, so the header's 120px sit just off-screen and
        // the wrapped view starts at the top.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * All four conditions must hold: pull-down mode, a header with a positive height, no refresh
     * in progress, and the wrapped view at its top. Since beingDragged is set only when this
     * passes, headerLayout is non-null whenever onTouchEvent uses it.
     */
    private boolean canPullDown() {
        return mode == StateModeInfo.Mode.PULL_DOWN_TO_REFRESH && headerLayout != null && headerHeight > 0
                && !refreshing && isReadyForPullDown();
    }

    private void startRefreshing() {
        refreshing = true;
        if (headerLayout != null) {
            headerLayout.refreshing();
        }
        // headerLayout.refreshing() runs before the scroll, so the header already shows its
        // refreshing state when it comes into full view.
        scrollTo(0, -headerHeight);
        if (onRefreshListener != null) {
            // Called on every start, including refleshing(), so listeners also see refreshes
            // started from code.
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both values are reset on each new gesture, clearing any drag flag left from an
                // earlier gesture.
                lastMotionY = initialMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward moves count, because dy must exceed touchSlop. lastMotionY is not
                // updated before a drag starts, so slow moves add up from the down point until
                // they pass the slop.
                float dy = event.getY() - lastMotionY;
                if (dy > touchSlop && canPullDown()) {
                    lastMotionY = event.getY();
                    beingDragged = true;
                }
                break;
            default:
                // UP, CANCEL and any other action end interception.
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the wrapped view, which then receives
        // ACTION_CANCEL.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not claimed through interception are reported as unhandled and go back to the
        // parent.
        if (!beingDragged) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The pull is measured from the down point, divided by FRICTION and clamped at 0.
                // For example, a finger 300px below its start gives 150, and a finger above its
                // start gives 0.
                int distance = Math.max(0, Math.round((event.getY() - initialMotionY) / FRICTION));
                scrollTo(0, -distance);
                headerLayout.onPullY(distance);
                // The header state is chosen again on every move, so dragging back under
                // headerHeight returns it to the pull state.
                if (distance >= headerHeight) {
                    headerLayout.releaseToRefresh();
                } else {
                    headerLayout.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // -getScrollY() is the pull showing at release. For example, with headerHeight
                // 120, a 150px pull starts refreshing, while a 100px pull snaps back through
                // onRefreshComplete.
                if (-getScrollY() >= headerHeight) {
                    startRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
