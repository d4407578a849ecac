/*
 * Vertical card list that shares drag gestures with a sliding panel through a SlideController.
 * Events seen by onInterceptTouchEvent, and by onTouchEvent once a controller is set, update the
 * finger deltas. Interception claims gestures whose scroll is more vertical than horizontal.
 * onTouchEvent then decides who moves: at the top of the list with the finger moving down it sets
 * isTopDragging and hands the event back to the parent. Otherwise it scrolls the list itself and
 * blocks parent interception until ACTION_UP. onMeasure sizes the list from the screen height and
 * the panel's slide position.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.routeresult2.RouteResultPageModelManager;
import app.analytics.SlideController;

import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;

public class CardRecyclerVew extends RecyclerView {

    private static final String TAG = "CardRecyclerVew";
    /**
     * Raw screen coordinates of the last event and the movement since the event before it, in
     * pixels; filled only by updateTouchDelta.
     */
    private double lastX;
    private double lastY;
    private double diffX;
    private double diffY;
    private int recyclerViewHeight;
    private boolean reservedFlag;
    private double reservedX;
    private double reservedY;
    private GestureDetector yScrollDetector;
    private GestureDetector scrollDetector;
    /**
     * Null until setScrollCallBack is called; onTouchEvent then acts as a plain RecyclerView.
     */
    private SlideController scrollController;
    /**
     * Set in onTouchEvent when a downward drag starts at the top of the list; read by the next
     * onInterceptTouchEvent to pick the controller height value.
     */
    private boolean isTopDragging = false;

    /**
     * One shared object, set as each instance's tag in initDetectors, so an instance can be
     * recognised by comparing getTag() with it by identity.
     */
    public static final Object touchTagKey = new Object();

    public CardRecyclerVew(Context context) {
        this(context, null);
    }

    public CardRecyclerVew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardRecyclerVew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetectors();
    }

    /**
     * 记录触摸位置
     *
     * @param event 事件
     */
    private void updateTouchDelta(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                diffX = 0;
                diffY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Deltas are measured against the previous event, not the DOWN point: DOWN at rawY
                // 500 then MOVE at 520 gives diffY 20, and a further MOVE at 515 gives -5.
                // Positive diffY means the finger is moving down.
                diffX = event.getRawX() - lastX;
                diffY = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                diffX = 0;
                diffY = 0;
                lastX = 0;
                lastY = 0;
                break;

            default:
                diffX = 0;
                diffY = 0;
                lastX = 0;
                lastY = 0;
                break;
        }
    }


    /**
     * 初始化判断滑动轴向
     */
    private void initDetectors() {
        yScrollDetector = new GestureDetector(getContext(), new YScrollDetector());
        scrollDetector = new GestureDetector(getContext(), new ScrollDetector());
        setNestedScrollingEnabled(true);
        setTag(CardRecyclerVew.touchTagKey);
    }

    /**
     * 是否是点击在了路线详情View
     *
     * @param event 事件
     */
    private boolean isTouchDownOnRouteDetailView(MotionEvent event) {
        boolean flag = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float downX = event.getRawX();
            float downY = event.getRawY();
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "isTouchDownOnRouteDetailView --> downX = " + downX + ", "
                        + "downY = " + downY);
            }
            View rrStartDetailView = getLayoutManager().findViewByPosition(0);
            View rrOtherDetailView = getLayoutManager().findViewByPosition(1);

            View routeDetailView = null;
            if (rrStartDetailView != null) {
                if (getLayoutManager().getItemViewType(rrStartDetailView) == 1) {
                    routeDetailView = rrStartDetailView;
                }
            }
            // Only positions 0 and 1 with item view type 1 are checked, and position 1 wins when
            // both qualify.
            if (rrOtherDetailView != null) {
                if (getLayoutManager().getItemViewType(rrOtherDetailView) == 1) {
                    routeDetailView = rrOtherDetailView;
                }
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "isTouchDownOnRouteDetailView --> routeDetailView = "
                        + routeDetailView);
            }
            if (routeDetailView != null) {
                int[] locations = new int[2];
                routeDetailView.getLocationOnScreen(locations);
                int viewHeight = routeDetailView.getHeight();
                int viewWidth = routeDetailView.getWidth();
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "isTouchDownOnRouteDetailView --> x = "
                            + locations[0] +
                            ", y = " + locations[1] +
                            ", viewWidth = " + viewWidth +
                            ", viewHeight" + viewHeight);
                }
                if (downX >= locations[0] && downX <= locations[0] + viewWidth &&
                        downY >= locations[1] &&
                        downY <= locations[1] + viewHeight) {
                    flag = true;
                }
            }
        }

        return flag;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        // The controller height follows the last onTouchEvent decision: 0 during a top drag, 2
        // otherwise. Any exception, including one from a controller not yet set, is logged and
        // ignored.
        try {
            if (isTopDragging) {
                scrollController.setHeight(0);
            } else {
                scrollController.setHeight(2);
            }
        } catch (Exception e) {
            SwitchableLog.log(TAG,
                    "onInterceptTouchEvent --> onNestedScrollAccepted exception = " + e);
        }
        // Interception also sees events that go on to children, so this keeps lastY current;
        // onTouchEvent later relies on diffY.
        updateTouchDelta(ev);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onInterceptTouchEvent --> mLastX = " + lastX +
                    ", mLastY = " + lastY +
                    ", mDiffX = " + diffX +
                    ", mDiffY = " + diffY);
        }
        // The detector only reports true from onScroll, after movement passes the touch slop and
        // the vertical distance exceeds the horizontal one; a DOWN returns false.
        flag = scrollDetector.onTouchEvent(ev);

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onInterceptTouchEvent --> flag = " + flag);
        }
        // super.onInterceptTouchEvent runs in both branches so RecyclerView keeps tracking the
        // gesture, but its answer is ignored: scroll distances dx 3, dy 12 intercept, while dx 15,
        // dy 4 leave a horizontal swipe to the child.
        if (flag) {
            flag = super.onInterceptTouchEvent(ev);
            if (flag) {
                flag = true;
            } else {
                flag = true;
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onInterceptTouchEvent --> 拦截垂直滑动事件, flag = " + flag);
            }
        } else {
            super.onInterceptTouchEvent(ev);
            flag = false;
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onInterceptTouchEvent --> 不拦截水平滑动事件, flag = " + flag);
            }
        }

        return flag;
    }

    /**
     * 手动计算控件尺寸，宽度沿用测量结果，高度按屏幕高度减去面板位置与状态栏高度计算
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int screenHeight = ScreenMetrics.getInstance().isFullScreenMode()
                ? ScreenMetrics.getInstance().getFullScreenHeight()
                : ScreenMetrics.getInstance().getScreenHeight();
        // Height is the screen height minus the panel offset and the status bar: a 2000 px screen,
        // an offset converting to 600 px and a 60 px status bar give 1340. Full-screen mode uses
        // the full-screen height instead.
        int viewHeight = screenHeight - ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.currentSlideY)
                - ScreenMetrics.getInstance().getStatusBarHeight(getContext());

        int widthSize = getMeasuredWidth();
        setMeasuredDimension(widthSize, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (scrollController == null) {
            return super.onTouchEvent(e);
        }
        updateTouchDelta(e);

        try {
            // Axis value 2 is the vertical nested-scroll axis; exceptions from this call are
            // logged and ignored.
            onNestedScrollAccepted(null, null, 2);
        } catch (Exception ex) {
            SwitchableLog.log(TAG, "onTouchEvent --> onNestedScrollAccepted exception = " + ex);
        }
        SwitchableLog.log(TAG, "onTouchEvent --> MotionEvent = " + e.getAction());
        SwitchableLog.log(TAG, "onTouchEvent --> getStatus = " + scrollController.getState());
        SwitchableLog.log(TAG, "onTouchEvent --> mLastX = " + lastX +
                ", mLastY = " + lastY +
                ", mDiffX = " + diffX +
                ", mDiffY = " + diffY);

        // When the controller is draggable and its state is not 2, the event is refused so it goes
        // back to the parent.
        if (scrollController.getState() != 2 && scrollController.isDraggable()) {
            SwitchableLog.log(TAG, "onTouchEvent --> recycler不处理事件！！！");
            return false;
        }

        int top = getChildAt(0) == null ? 0 : getChildAt(0).getTop();
        int topPosition = getFirstVisiblePosition();
        SwitchableLog.log(TAG, "onTouchEvent --> top = " + top + ", topPosition = " + topPosition);
        // At the top of the list with the finger moving down, for example diffY 15, the drag
        // belongs to the panel: nested scrolling is turned off and the parent may intercept again.
        if (top == 0 && topPosition == 0 && diffY > 0) {
            isTopDragging = true;
            // 如果考虑到初始化时RecyclerView的本身第一个条目的top为0,此时是列表初始条件不是滚动条件,这里就分不清了
            setNestedScrollingEnabled(false);
            scrollController.setHeight(0);
            scrollController.requestDisallowInterceptTouchEvent(false);
            SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(false), recycler不处理事件！！！");
            return false;
        }
        // Otherwise the list scrolls the content itself and holds the parent off.
        isTopDragging = false;
        scrollController.setHeight(2);
        setNestedScrollingEnabled(true);

        //recycler滑动消费事件，父容器不拦截事件
        scrollController.requestDisallowInterceptTouchEvent(true);
        SwitchableLog.log(TAG, "onTouchEvent --> requestDisallowInterceptTouchEvent(true), recycler处理事件！！！");
        if (e.getAction() == MotionEvent.ACTION_UP) {
            //抬起时恢复父容器拦截事件
            setNestedScrollingEnabled(false);
            scrollController.requestDisallowInterceptTouchEvent(false);
        }

        super.onTouchEvent(e);
        // True is returned whatever super did, so the rest of the gesture keeps coming to this
        // view.
        return true;
    }

    /**
     * 获取RV第一个可见项的位置
     *
     * @return 项位置
     */

    private int getFirstVisiblePosition() {
        // Stays 0 for managers other than LinearLayoutManager, so the at-top test then depends on
        // the first child's top alone.
        int position = 0;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        return position;
    }

    public void setRecyclerViewHeight(int height) {
        this.recyclerViewHeight = height;
    }

    /**
     * 设置滑块滑动回调
     *
     * @param controller 回调
     */
    public void setScrollCallBack(SlideController controller) {
        scrollController = controller;
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            SwitchableLog.log(TAG, "YScrollDetector --> distanceY = " + distanceY);

            // distanceY is the previous position minus the current one, so a negative value means
            // the finger moved down.
            return distanceY < 0;
        }
    }

    class ScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "ScrollDetector --> distanceX = " + distanceX
                        + ", distanceY = " + distanceY + ", diff = " + (Math.abs(distanceY) - Math.abs(distanceX)));
            }
            // For example, distanceX 2 and distanceY -9 count as vertical, since 9 > 2.
            return (Math.abs(distanceY)) > (Math.abs(distanceX));
        }
    }

}
