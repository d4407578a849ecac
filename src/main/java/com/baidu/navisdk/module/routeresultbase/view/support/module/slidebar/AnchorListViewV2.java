/*
 * Provides a scrollable version of the anchor strip. Cards live in an AnchorRecyclerView fed by
 * CardSlideAdapter, and the recycler forwards its touches to handleTouch. handleTouch maps the
 * touch Y to a visible child by its decorated bounds, or to the first or last visible item when
 * the finger is outside the frame. Selection is pushed to the adapter and then scrolled to with
 * CardSmoothScroller, which centers the target item. update stores the list, caps the height at
 * 200dp when there are more than five cards, and selects the first card.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.slidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.ui.widget.BNFrameLayout;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;

import java.util.List;

public class AnchorListViewV2 extends BNFrameLayout {
    private static final String TAG = "AnchorRecyclerView";

    /**
     * Height cap used once the card count exceeds AnchorListView.MAX_CARD_COUNT.
     */
    private static final int MAX_HEIGHT_DP = 200;
    private static final int ITEM_HEIGHT_DP = 40; //每个Card的高度
    public static final int UNLIMITED_HEIGHT = Integer.MAX_VALUE; //可显示不限制高度的卡片高度，取一个较大的值
    private AnchorRecyclerView recyclerView;
    private CardSlideAdapter adapter;

    /**
     * Also written directly by handleTouch during a gesture, before up or cancel commits it
     * through updateSelected.
     */
    private int selectedPos = -1;
    private AnchorCardListener itemChangeListener;
    /**
     * Handed to the adapter on every updateSelected call; selection indexes refer to this list.
     */
    private List<DynamicCard> cards;

    public AnchorListViewV2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AnchorListViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnchorListViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Chooses the axis helper from the layout manager, so the same bound math serves vertical and
     * horizontal lists.
     */
    private OrientationHelper getHelper(RecyclerView.LayoutManager manager) {
        return manager.canScrollVertically() ? OrientationHelper.createVerticalHelper(manager) : OrientationHelper.createHorizontalHelper(manager);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(2131559034, this, true);
        recyclerView = findViewById(2130837689);
        // The lambda result becomes the recycler's onTouchEvent result.
        recyclerView.setTouchListener((v, event) -> handleTouch(event));
        adapter = new CardSlideAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void smoothScrollTo(int pos) {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        // A custom scroller is used so the target ends up centered rather than just brought into
        // view.
        LinearSmoothScroller scroller = new CardSmoothScroller(getContext(), manager);
        scroller.setTargetPosition(pos);
        manager.startSmoothScroll(scroller);
    }

    private void updateLayoutParams() {
        if (cards == null) {
            return;
        }
        int totalCardCount = cards.size();
        FrameLayout.LayoutParams params;
        // Up to five cards wrap their content. More cards get a fixed 200dp, which at density 3 is
        // 600px, room for five 120px rows, with the rest scrolled.
        if (totalCardCount <= AnchorListView.MAX_CARD_COUNT) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int maxHeight = ScreenMetrics.getInstance().dip2px(MAX_HEIGHT_DP);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        }
        recyclerView.setLayoutParams(params);
    }

    private boolean handleTouch(MotionEvent event) {
        if (recyclerView == null) {
            return false;
        }
        //获取滑动块的高度：总高度 - 上下padding
        final int heightOnPx = getHeight() - getPaddingTop() - getPaddingBottom();
        final float touchY = event.getY();
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return false;
        }
        OrientationHelper helper = getHelper(manager);
        if (helper == null) {
            return false;
        }
        int childCount = manager.getChildCount();
        View selectedView = null;
        // Dragging above or below the frame picks the first or last visible item, so the user can
        // keep pulling to reach the edge.
        if (touchY <= 0) {
            int firstVisiblePos = manager.findFirstVisibleItemPosition();
            selectedPos = firstVisiblePos;
            selectedView = manager.findViewByPosition(firstVisiblePos);
        } else if (touchY >= heightOnPx) {
            int lastVisiblePos = manager.findLastVisibleItemPosition();
            selectedPos = lastVisiblePos;
            selectedView = manager.findViewByPosition(lastVisiblePos);
        } else {
            for (int i = 0; i < childCount; i++) {
                View childView = manager.getChildAt(i);
                if (childView == null) {
                    continue;
                }
                int start = helper.getDecoratedStart(childView);
                int end = helper.getDecoratedEnd(childView);
                // A Y equal to a child's end belongs to that child. If no child matches,
                // selectedPos keeps its earlier value and selectedView stays null.
                if (touchY > start && touchY <= end) {
                    selectedPos = manager.getPosition(childView);
                    selectedView = childView;
                }
            }
        }

        DynamicCard selectedCard = null;
        // Bounds check also rejects the -1 that the find-visible calls return when there are no
        // children.
        if (cards != null && selectedPos >= 0 && selectedPos < cards.size()) {
            selectedCard = cards.get(selectedPos);
        }

        NavLogger rrLogger = NavLogger.ROUTE_RESULT;
        if (rrLogger.isEnabled()) {
            rrLogger.log(TAG, "touch --> height = " + heightOnPx + ", height = " + heightOnPx + ", touchY = " + touchY
                    + ", touchedPos = " + selectedPos);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //点击对应的icon
                if (itemChangeListener != null && selectedCard != null && selectedView != null) {
                    // Needs both the card and the view, so a touch between children fires nothing.
                    itemChangeListener.onCardClick(selectedCard, selectedView);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (itemChangeListener != null && selectedCard != null && selectedView != null) {
                    itemChangeListener.onCardSwitch(selectedPos, selectedCard);
                }
                // Runs even when the listener was skipped, committing whatever selectedPos holds.
                updateSelected(selectedPos);
                return true;
        }
        return true;

    }

    /**
     * 更新选中状态
     *
     * @param selected 选中Item的位置
     */
    private void updateSelected(int selected) {
        NavLogger rrLogger = NavLogger.ROUTE_RESULT;
        if (rrLogger.isEnabled()) {
            rrLogger.log(TAG, "updateSelected --> index = " + selected);
        }

        if (adapter == null) {
            return;
        }
        // The adapter gets the full list before the new position so that its data and highlight
        // stay in step.
        adapter.setItems(cards);
        adapter.setSelectedPosition(selected);
        if (selected >= 0) {
            // Posted so the scroll starts after the pending layout; a negative index changes only
            // the highlight.
            post(() -> smoothScrollTo(selected));
        }
    }

    public void update(@NonNull List<DynamicCard> anchorCardList) {
        NavLogger rrLogger = NavLogger.ROUTE_RESULT;
        if (rrLogger.isEnabled()) {
            rrLogger.logList(TAG, "update", "anchorCardList", anchorCardList);
        }
        if (adapter == null) {
            return;
        }
        // The caller's list is stored by reference and read later in touches and selection.
        this.cards = anchorCardList;
        // Sized before selection, so the scroll runs in the final height.
        updateLayoutParams();
        updateSelected(0);
    }

    public void selectCard(RecyclerContainer recyclerContainer) {
        if (cards == null) {
            return;
        }
        if (!(recyclerContainer instanceof DynamicCard)) {
            updateSelected(-1);
            return;
        }
        DynamicCard anchorCard = (DynamicCard) recyclerContainer;
        final int len = cards.size();
        for (int i = 0; i < len; i++) {
            DynamicCard card = cards.get(i);
            // Matches by reference identity; the loop returns on the first hit.
            if (card == anchorCard) {
                updateSelected(i);
                return;
            }
        }
        //没有匹配的
        updateSelected(-1);
    }

    public void setItemChangeListener(AnchorCardListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public interface AnchorCardListener {
        void onCardClick(DynamicCard card, View view);

        void onCardSwitch(int position, DynamicCard card);
    }

    /**
     * Overrides only onTargetFound, so the scroller works out the final move itself once the
     * target is laid out.
     */
    private class CardSmoothScroller extends LinearSmoothScroller {

        @NonNull
        private final RecyclerView.LayoutManager layoutManager;

        public CardSmoothScroller(Context context, @NonNull RecyclerView.LayoutManager layoutManager) {
            super(context);
            this.layoutManager = layoutManager;

        }

        // Distance from the child's center to the RecyclerView's center
        private int getCenterOffset(RecyclerView.LayoutManager manager, View view, OrientationHelper helper) {
            int childMid = (helper.getDecoratedStart(view) + helper.getDecoratedMeasurement(view) / 2);
            // With padding clipping, the center of the padded area is used, for example start
            // padding 20 and space 400 give 220. Otherwise half of the end edge is used.
            int rvMid = manager.getClipToPadding() ? (helper.getStartAfterPadding() + helper.getTotalSpace() / 2) : helper.getEnd() / 2;
            // A positive result means the child sits past the center, so scrolling by it moves the
            // child to the center.
            return childMid - rvMid;
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            int offset = getCenterOffset(layoutManager, targetView, getHelper(layoutManager));
            // A zero offset gives zero time, so an item that is already centered leaves the action
            // untouched.
            int time = calculateTimeForDeceleration(offset);
            if (time > 0) {
                if (layoutManager.canScrollVertically()) {
                    // Only the scroll axis receives the offset, with deceleration toward the end.
                    action.update(0, offset, time, mDecelerateInterpolator);
                } else {
                    action.update(offset, 0, time, mDecelerateInterpolator);
                }
            }
        }

    }

}
