/*
 * A route card list that decides, on every touch event, whether to scroll itself or let the parent
 * panel take the gesture. Without a scroll callback it behaves as a plain RecyclerView. Otherwise
 * it reads the callback state and the inherited scrollDirection, and locates the card keyed "1010"
 * and the "BLANK" card through the CellAdapter. To hand the gesture to the parent it sets state 0,
 * allows interception and returns false; to keep it, it sets state 2 and disallows interception.
 * The panel height comes from the shared currentSlideY.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.routeresult2.RouteResultPageModelManager;

import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BaseRecyclerViewV2;
import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.CellAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.VirtualLayoutManager;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;

public class CardRecyclerViewV2 extends BaseRecyclerViewV2 {

    private static final String TAG = "CardRecyclerViewV2";

    public CardRecyclerViewV2(Context context) {
        super(context);
    }

    public CardRecyclerViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardRecyclerViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getBottomPanelHeight() {
        // Reports the shared slide offset from RouteResultPageModelManager, not a measured view
        // height.
        return RouteResultPageModelManager.currentSlideY;
    }

    @Override
    public int getStatusBarHeight() {
        return ScreenMetrics.getInstance().getStatusBarHeight(RouteResultPageController.getInstance().getActivity());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (scrollCallback == null) {
            return super.onTouchEvent(e);
        }
        // On every event with a callback set, this runs before the state and direction are read.
        handleTouchEvent(e);

        // state keeps the value read here, because the setState calls below do not update it, so
        // every later test uses the state from before this event.
        int state = scrollCallback.getState();
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG, "onTouchEvent --> MotionEvent = " + e.getAction());
            SwitchableLog.log(TAG, "onTouchEvent --> getStatus = " + state);
        }
        // 面板不在状态1/2时，按滑动方向决定由父容器还是列表处理事件
        if (state != 2 && state != 1 && scrollCallback.isDraggable()) {
            // A negative direction on DOWN or MOVE hands the gesture to the parent; other actions
            // fall through.
            if (scrollDirection < 0) {
                if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
                    scrollAccepted = true;
                    scrollCallback.setState(0);
                    scrollCallback.requestDisallowInterceptTouchEvent(false);
                    if (SwitchableLog.enabled) {
                        SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(false), recycler不处理事件！！！");
                    }
                    return false;
                }
            }
            // CANCEL keeps the list as owner and still forwards the event to RecyclerView,
            // returning true.
            if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                scrollAccepted = false;
                scrollCallback.setState(2);
                scrollCallback.requestDisallowInterceptTouchEvent(true);
                if (SwitchableLog.enabled) {
                    SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(true), recycler处理事件！！！");
                }
                super.onTouchEvent(e);
                return true;
            }
            return super.onTouchEvent(e);
        }

        // The adapter must be a CellAdapter that holds both keyed cards. The first adapter
        // position of each card (getLower) locates the detail card, the blank card and the item
        // just before the blank card.
        int firstVisibleViewPos = getFirstVisiblePosition();
        int lastVisibleViewPos = getLastVisiblePosition();
        CellAdapter dataAdapter = (CellAdapter) getAdapter();

        LayoutHelper<Integer> routeDetailCardRange = dataAdapter.getRange(dataAdapter.findPosition("1010"));
        View routeDetailView = getLayoutManager().findViewByPosition(routeDetailCardRange.getLower());

        LayoutHelper<Integer> blankCardRange = dataAdapter.getRange(dataAdapter.findPosition("BLANK"));
        View blankView = getLayoutManager().findViewByPosition(blankCardRange.getLower());
        View prevBlankView = getLayoutManager().findViewByPosition(blankCardRange.getLower() - 1);

        // Top of the first attached child, or 0 when there is none. The -1 values below mark a
        // card that is not laid out.
        int top = getChildAt(0) == null ? 0 : getChildAt(0).getTop();
        int routeDetailTop = -1;
        int blankViewTop = -1;
        int prevBlankViewBottom = -1;
        if (routeDetailView != null) {
            routeDetailTop = getLayoutHelper((VirtualLayoutManager) getLayoutManager()).getViewTop(routeDetailView);
        }
        if (blankView != null) {
            blankViewTop = getLayoutHelper((VirtualLayoutManager) getLayoutManager()).getViewTop(blankView);
        }
        if (prevBlankView != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) prevBlankView.getLayoutParams();
            // Bottom of the item before the blank card, plus its bottom margin and 6 more pixels.
            prevBlankViewBottom = getLayoutHelper((VirtualLayoutManager) getLayoutManager()).getViewBottom(prevBlankView) + layoutParams.bottomMargin + 6;
        }

        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG, "onTouchEvent --> top = " + top + ", routeDetailTop = " + routeDetailTop + ", firstVisibleViewPos = " + firstVisibleViewPos + ", deltaY = " + scrollDirection);
        }

        // The list gives up the gesture when the detail card is laid out at or below the list top,
        // the first visible item is at or before it, and the direction is positive. It then
        // scrolls by routeDetailTop; for example, a top of 120 gives scrollBy(0, 120).
        if (routeDetailView != null && state == 2 && routeDetailTop >= 0 && firstVisibleViewPos <= routeDetailCardRange.getLower() && scrollDirection > 0) {
            scrollAccepted = true;
            scrollCallback.setState(0);
            scrollCallback.requestDisallowInterceptTouchEvent(false);
            scrollBy(0, routeDetailTop);
            if (SwitchableLog.enabled) {
                SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(false), recycler不处理事件！！！");
            }
            return false;
        }

        // At the very top, with position 0 first and its top at 0, a positive direction hands the
        // gesture to the parent.
        if (state == 1 && top == 0 && firstVisibleViewPos == 0 && scrollDirection > 0) {
            scrollAccepted = true;
            scrollCallback.setState(0);
            scrollCallback.requestDisallowInterceptTouchEvent(false);
            if (SwitchableLog.enabled) {
                SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(false), recycler不处理事件！！！");
            }
            return false;
        }

        // The opposite case: the detail card top is at or above the list top, the first visible
        // item is at or past it, and the direction is negative. scrollBy then receives the zero or
        // negative top.
        if (routeDetailView != null && state == 1 && routeDetailTop <= 0 && firstVisibleViewPos >= routeDetailCardRange.getLower() && scrollDirection < 0) {
            scrollAccepted = true;
            scrollCallback.setState(0);
            scrollCallback.requestDisallowInterceptTouchEvent(false);
            scrollBy(0, routeDetailTop);
            if (SwitchableLog.enabled) {
                SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(false), recycler不处理事件！！！");
            }
            return false;
        }
        // No hand-off rule matched, so the list keeps the gesture for now; the MOVE and UP cases
        // below can still release it.
        scrollAccepted = false;
        scrollCallback.setState(2);
        scrollCallback.requestDisallowInterceptTouchEvent(true);
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(true), recycler处理事件！！！");
        }

        // Room between the item before the blank card and the helper's value. For example, a value
        // of 1800 and a bottom of 1526 give 274, so hasScrollableItem is true. The -1 default
        // never matters, because hasScrollableItem also requires prevBlankView.
        int maxScrollDistance = getLayoutHelper((VirtualLayoutManager) getLayoutManager()).getValue() - prevBlankViewBottom;
        boolean shownBlankMorePosition = blankView != null && (lastVisibleViewPos >= blankCardRange.getLower());
        boolean hasScrollableItem = prevBlankView != null && maxScrollDistance >= 0;
        boolean routeDetailMoreThanHalfScreen = routeDetailTop >= 0 && firstVisibleViewPos <= routeDetailCardRange.getLower();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // On MOVE in state 2, the gesture passes to the parent when the blank card is
                // visible or there is room, and the detail card is still at or below the top.
                if ((state == 2)
                    && ((shownBlankMorePosition || hasScrollableItem) && routeDetailMoreThanHalfScreen)) {
                    scrollAccepted = true;
                    scrollCallback.setState(0);
                    scrollCallback.requestDisallowInterceptTouchEvent(false);
                    if (SwitchableLog.enabled) {
                        SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(false), recycler不处理事件！！！");
                    }
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger always re-allows parent interception.
                scrollCallback.requestDisallowInterceptTouchEvent(false);

                // If the blank card is showing after the detail card has scrolled past, the fling
                // is stopped and the list scrolls by the helper value minus blankViewTop; for
                // example, 1800 - 1200 gives smoothScrollBy(0, -600).
                if (state == 2 && shownBlankMorePosition && !routeDetailMoreThanHalfScreen) {
                    stopScroll();
                    maxScrollDistance = getLayoutHelper((VirtualLayoutManager) getLayoutManager()).getValue() - blankViewTop;
                    smoothScrollBy(0, -maxScrollDistance);
                    return false;
                }
                break;
        }
        // In all other cases the list handles the event itself and consumes it.
        super.onTouchEvent(e);
        return true;
    }
}
