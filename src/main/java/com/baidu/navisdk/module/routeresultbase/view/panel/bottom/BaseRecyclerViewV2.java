/*
 * RecyclerView for the bottom panel that tracks each intercepted touch to infer the scroll
 * direction, and offers helpers that scroll to a card or a position. onInterceptTouchEvent first
 * reports a height to the SlideController depending on scrollAccepted. It then lets
 * handleTouchEvent snapshot the first visible item and its top into a TouchInfo and compare it
 * with the previous event's snapshot, before the normal RecyclerView interception runs. The
 * snapshot and scroll helpers cast the layout manager to VirtualLayoutManager, and the card
 * helpers cast the adapter to CellAdapter, so both must be set before touches or scroll calls
 * arrive. setRecyclerVisibleHeight narrows the area that smoothScrollToPosition scrolls into.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.CellAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutOffsetHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.VirtualLayoutManager;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.analytics.SlideController;

/**
 * a {@link RecyclerView} used in the panel, customized TouchEvent handle and scroll function.
 */
public abstract class BaseRecyclerViewV2 extends RecyclerView {
    private static final String  TAG = "BaseRecyclerViewV2";
    /**
     * Raw screen coordinates of the previous event, reset to 0 on up or cancel.
     */
    protected double             lastX;
    protected double             lastY;
    /**
     * Raw movement between two consecutive move events; 0 after down, up and cancel.
     */
    protected double             diffX;
    protected double             diffY;
    protected double             scrollStartX;
    protected double             scrollStartY;
    /** 默认上滑: -1, 下滑: 1 */
    protected int                scrollDirection;
    /**
     * Snapshot taken at the last ACTION_DOWN, kept until the next down.
     */
    protected TouchInfo          touchDownInfo;
    /**
     * Snapshot of the previous handled event; handleTouchEvent compares the new snapshot with it
     * to set scrollDirection.
     */
    private   TouchInfo          lastTouchInfo;

    protected SlideController scrollCallback;
    /**
     * Created once from the first layout manager passed to getLayoutHelper and reused afterwards.
     */
    @Nullable
    private LayoutOffsetHelper layoutHelper;

    public BaseRecyclerViewV2(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public abstract int getBottomPanelHeight();
    public abstract int getStatusBarHeight();

    /**
     * Records the first visible position and that item's top as measured by the offset helper;
     * when no view is laid out for that position, the offset is 0. Requires a
     * VirtualLayoutManager, otherwise the cast throws.
     */
    private TouchInfo createTouchInfo(MotionEvent event) {
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) this.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisiblePosition);
        TouchInfo touchinfo = new TouchInfo();
        touchinfo.position = firstVisiblePosition;
        touchinfo.viewOffset = view == null ? 0 : this.getLayoutHelper(layoutManager).getViewTop(view);
        touchinfo.rawX = event.getRawX();
        touchinfo.rawY = event.getRawY();
        return touchinfo;
    }

    @NonNull
    protected LayoutOffsetHelper getLayoutHelper(@NonNull VirtualLayoutManager layoutManager) {
        if (layoutHelper == null) {
            layoutHelper = LayoutOffsetHelper.create(layoutManager);
        }
        return layoutHelper;
    }

    /**
     * Treats a scroll as handled only when distanceY is negative. GestureDetector measures
     * distance as previous minus current position, so this means the finger moved down.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            SwitchableLog.log(TAG, "YScrollDetector --> distanceY = " +distanceY);
            if (distanceY < 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Chooses the value passed to the slide callback on each intercepted event: 0 while true, 2
     * otherwise.
     */
    protected boolean scrollAccepted = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // An exception here, including one from a missing callback, is only logged, so the touch
        // still reaches handleTouchEvent and the normal interception.
        try {
            if (scrollAccepted) {
                scrollCallback.setHeight(0);
            } else {
                scrollCallback.setHeight(2);
            }
        } catch (Exception ex) {
            SwitchableLog.log(TAG, "onInterceptTouchEvent --> onNestedScrollAccepted exception = " + ex);
        }

        this.handleTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    /**
     * The previous snapshot is read into a local before lastTouchInfo is overwritten at the end,
     * so each event is compared against the one before it.
     */
    protected void handleTouchEvent(MotionEvent event) {
        TouchInfo lastTouchInfo =  this.lastTouchInfo;
        TouchInfo currTouchInfo = createTouchInfo(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownInfo = currTouchInfo;
                diffX = 0;
                diffY = 0;
                lastX = event.getRawX();
                lastY = event.getRawY();
                scrollDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // On move, direction is decided first by the first visible position, then by that
                // item's top offset, then by raw y. For example, position 3 to 5 gives -1; the
                // same position with offset 10 to 4 gives -1; the same position and offset with
                // rawY 300 to 320 gives 1; no change at all gives 0.
                diffX = event.getRawX() - lastX;
                diffY = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                // 滚动方向判断，item position
                if (lastTouchInfo == null)
                    scrollDirection = 0;
                else if ((currTouchInfo.position > lastTouchInfo.position)) //item 顺序和屏幕滚动方向相反
                    scrollDirection = -1;
                else if ((currTouchInfo.position < lastTouchInfo.position))
                    scrollDirection = 1;
                else
                    // item view offset check
                    if ((currTouchInfo.viewOffset < lastTouchInfo.viewOffset))
                        scrollDirection = -1;
                    else if ((currTouchInfo.viewOffset > lastTouchInfo.viewOffset))
                        scrollDirection = 1;
                    else
                        // raw y
                        if (currTouchInfo.rawY > lastTouchInfo.rawY)
                            scrollDirection = 1;
                        else if (currTouchInfo.rawY < lastTouchInfo.rawY)
                            scrollDirection = -1;
                        else scrollDirection = 0;

                break;
            case MotionEvent.ACTION_UP:
            // Up, cancel and any other action clear the deltas and the direction. After the
            // switch, lastTouchInfo is set to this event's snapshot, as for every action.
            case MotionEvent.ACTION_CANCEL:
            default:
                diffX = 0;
                diffY = 0;
                lastX = 0;
                lastY = 0;
                this.lastTouchInfo = null;
                scrollDirection = 0;
                break;
        }
        this.lastTouchInfo = currTouchInfo;
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "handleTouchEvent --> action = "
                    + event.getAction()
                    + ", x = " + event.getRawX()
                    + ", y = " + event.getRawY()
                    + ", mLastX = " + lastX
                    + ", mLastY = " + lastY
                    + ", mDiffX = " + diffX
                    + ", mDiffY = " + diffY);
        }
    }

    public void relayout() {
        requestLayout();
    }

    /**
     * Jumps without animation so the first cell of the card sits at the top, offset 0. The adapter
     * must be a CellAdapter; an unknown card type is asserted and then ignored.
     */
    public void scrollToCard(String cardType) {
        CellAdapter adapter = (CellAdapter) this.getAdapter();
        LayoutHelper<Integer> cellRange = adapter.getCardRange(cardType);
        CheckUtil.assertNotNull(cellRange, "smoothScrollToCard cellRange is null!");
        if (cellRange == null) {
            return;
        }
        // The lower end of the card's cell range is the adapter position of its first cell.
        int targetPos = cellRange.getLower().intValue();

        VirtualLayoutManager layoutManager = (VirtualLayoutManager) this.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(targetPos, 0);
    }

    /**
     * Animated counterpart of scrollToCard: the scroller snaps to start, so the card's first cell
     * stops at the top padding instead of only entering view.
     */
    public void smoothScrollToCard(String cardType) {
        CellAdapter adapter = (CellAdapter) this.getAdapter();
        LayoutHelper<Integer> cellRange = adapter.getCardRange(cardType);
        CheckUtil.assertNotNull(cellRange, "smoothScrollToCard cellRange is null!");
        if (cellRange == null) {
            return;
        }
        int targetPos = cellRange.getLower().intValue();

        VirtualLayoutManager layoutManager = (VirtualLayoutManager) this.getLayoutManager();

        RecyclerView.SmoothScroller smoothScroller =
                new LinearSmoothScroller(this.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        //返回可以控制滑动到顶部还是底部，-1到顶部 SNAP_TO_START  1 到底部 SNAP_TO_END
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };


        smoothScroller.setTargetPosition(targetPos);
        if (layoutManager != null) layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Returns 0 when the layout manager is not a LinearLayoutManager, which callers cannot tell
     * apart from a real first position of 0.
     */
    protected int getFirstVisiblePosition() {
        final RecyclerView.LayoutManager layout = this.getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayout = (LinearLayoutManager) layout;
            return linearLayout.findFirstVisibleItemPosition();
        } else return 0;

    }

    /**
     * Like getFirstVisiblePosition, returns 0 when the layout manager is not a
     * LinearLayoutManager.
     */
    protected int getLastVisiblePosition() {
        final RecyclerView.LayoutManager layout = this.getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayout = (LinearLayoutManager) layout;
            return linearLayout.findLastVisibleItemPosition();
        } else return 0;
    }

    public TouchInfo getTouchDownInfo() {
        return touchDownInfo;
    }

    /**
     * Animates the given adapter position to the top padding; without a layout manager nothing
     * happens.
     */
    public void smoothScrollToPositionAtTop(int position) {
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) this.getLayoutManager();
        RecyclerView.SmoothScroller smoothScroller =
                new LinearSmoothScroller(this.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        //返回可以控制滑动到顶部还是底部，-1到顶部 SNAP_TO_START  1 到底部 SNAP_TO_END
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
        smoothScroller.setTargetPosition(position);
        if (layoutManager != null) layoutManager.startSmoothScroll(smoothScroller);
    }

    public void setScrollCallback(SlideController scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Bottom edge used by smoothScrollToPosition, in the same units as the view's height; 0 or
     * less means the view height minus its bottom padding is used instead.
     */
    private int visibleHeight = 0;

    public void setRecyclerVisibleHeight(int height) {
        this.visibleHeight = height;

    }

    /**
     * Overrides the scroller's visibility check so the target only has to fit between the top
     * padding and visibleHeight, when that is set; calculateDtToFit then gives the distance, with
     * margins counted in the item's extent. Example: an item spanning 900 to 1000, with
     * visibleHeight 600 and an end snap, gives 600 - 1000 = -400, moving it up until its bottom
     * sits at 600.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) this.getLayoutManager();
        RecyclerView.SmoothScroller smoothScroller =
                new LinearSmoothScroller(this.getContext()) {
                    @Override
                    public int calculateDyToMakeVisible(View view, int snapPreference) {
                        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
                        if (layoutManager != null && layoutManager.canScrollVertically()) {
                            RecyclerView.LayoutParams params =
                                    (RecyclerView.LayoutParams) view.getLayoutParams();
                            int top = layoutManager.getDecoratedTop(view) - params.topMargin;
                            int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
                            int start = layoutManager.getPaddingTop();
                            int end = visibleHeight > 0? visibleHeight : layoutManager.getHeight() - layoutManager.getPaddingBottom();
                            return this.calculateDtToFit(top, bottom, start, end, snapPreference);
                        } else {
                            return 0;
                        }
                    }
                };

        smoothScroller.setTargetPosition(position);
        if (layoutManager != null) layoutManager.startSmoothScroll(smoothScroller);
    }

}
