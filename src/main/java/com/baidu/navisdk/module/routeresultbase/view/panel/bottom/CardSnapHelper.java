/*
 * Snaps a vertically scrolling card list so that card boundaries line up with the top of the view
 * or with a configurable end line. attachToRecyclerView wires three inputs into one
 * CardRecyclerViewV2: a touch listener that sets scrollDirection on finger-up, onFling that
 * records lastFlingVelocity and may pick a target at once, and a scroll listener that sets
 * per-parser visibility flags and, when snapping is off, pulls the card whose parser type is
 * "1010" into place. Once a scroll settles, SnapHelper calls findSnapView, which starts its own
 * smooth scroll and returns null. Both snap paths read scrollDirection, endOffset and the
 * startVisible/endVisible flags, and findCardSnapView resets scrollDirection after use. Every
 * correction goes through smoothScrollToPosition, which aligns one cell to the top padding or to
 * the end line.
 */
package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

import android.graphics.PointF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import cell.CellItem;

import com.baidu.navisdk.module.routeresult.view.panel.bottom.CardRecyclerViewV2;
import com.baidu.navisdk.ui.widget.recyclerview.CellViewHolder;
import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.CellAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.CardDataAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.OrientationHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.VirtualLayoutManager;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Arrays;
import java.util.List;

/**
 * 卡片吸附帮助类
 */
public class CardSnapHelper extends SnapHelper {

    /**
     * Log tag used for every SwitchableLog message in this class.
     */
    public static final String TAG = "CardSnapHelper";

    /**
     * Divided by the screen density in the snap scroller to give milliseconds per pixel; at 400
     * dpi that is 100 / 400 = 0.25 ms for each pixel scrolled.
     */
    private static final float MILLISECONDS_PER_INCH = 100F;
    /**
     * Upper bound in milliseconds on the snap scroller's scroll time, so a 1000 px snap at 400 dpi
     * (250 ms by speed) is cut to 100 ms.
     */
    private static final int MAX_SCROLL_TIME = 100;
    /**
     * Fallback item height in pixels when no laid-out child of the card can be measured; with it a
     * fling distance of 600 is read as 600 items, which pushes the estimates to the largest step.
     */
    private static final float DEFAULT_DISTANCE_PER_CHILD = 1.0f;

    /**
     * Set in attachToRecyclerView; the cast there means that only a CardRecyclerViewV2 (or null)
     * can be attached without a ClassCastException.
     */
    private CardRecyclerViewV2 recyclerView;
    /**
     * Created on first use by getOrientationHelper from whichever layout manager is passed first,
     * and then kept for the life of this helper.
     */
    @Nullable
    private OrientationHelper orientationHelper;

    // 是否开启吸附
    private boolean snapEnabled;

    /**
     * Vertical velocity of the most recent fling, written in onFling and cleared when a scroll
     * that moved becomes idle; its sign picks the correction branch in onScrolled.
     */
    private int lastFlingVelocity;

    // 底部可视区域的终点Y
    private int endOffset = 0;

    // 滑动方向
    private ScrollDirection scrollDirection = ScrollDirection.NONE;

    // 末尾紧挨的是否是空白卡
    private boolean isNextBlank;

    /**
     * Snapping starts off, so until setSnapEnabled(true) is called findCardSnapView does nothing
     * and onScrolled does the corrections instead.
     */
    public CardSnapHelper() {
        this.snapEnabled = false;
    }

    /**
     * Keeps isNextBlank and the parsers' startVisible/endVisible flags up to date, and while
     * snapping is off moves the "1010" card into place during a fling.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Set by any non-zero delta, so the idle handler runs once per scroll that moved and not
        // for idle events that follow a gesture with no movement.
        boolean hasScrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the move to idle after real movement is handled; every other state change
            // returns here.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || !hasScrolled) {
                return;
            }
            hasScrolled = false;
            // Clearing the velocity here stops onScrolled from running a fling correction for
            // later small scrolls that have no fling behind them.
            lastFlingVelocity = 0;

            if (recyclerView == null) {
                return;
            }

            if (!(recyclerView.getLayoutManager() instanceof VirtualLayoutManager)) {
                return;
            }

            VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            // Reads the item model of the first visible view; its cellIndex is the cell's index
            // within its card and its parser is the card the cell belongs to.
            final View startView =
                    layoutManager.findViewByPosition(getFirstVisiblePosition(layoutManager));
            if (startView == null) {
                return;
            }
            CellViewHolder startViewHolder = (CellViewHolder) layoutManager.getChildViewHolder(startView);
            if (startViewHolder == null || startViewHolder.item == null) {
                return;
            }
            int firstCellPos = ((CellItem) startViewHolder.item).cellIndex;
            DataParser firstViewDataParser = ((CellItem) startViewHolder.item).parser;

            // Passing -1 makes findLastVisiblePositionBefore fall back to the layout manager's
            // last visible item and ignore endOffset.
            final View endView = layoutManager.findViewByPosition(
                    findLastVisiblePositionBefore(layoutManager, -1));
            if (endView == null) {
                return;
            }
            CellViewHolder endViewHolder = (CellViewHolder) layoutManager.getChildViewHolder(endView);
            if (endViewHolder == null || endViewHolder.item == null) {
                return;
            }
            int endCellPos = ((CellItem) endViewHolder.item).cellIndex;
            DataParser endViewDataParser = ((CellItem) endViewHolder.item).parser;

            // isNextBlank is only rewritten when the first visible view is cell 0 of the "1010"
            // card and that cell's top is at or below the start; in all other cases the previous
            // value stays.
            if (!TextUtils.equals(firstViewDataParser.type, "1010")) {
                return;
            }

            if (firstCellPos != 0) {
                return;
            }

            int childStartForFirst = getOrientationHelper(layoutManager).getDecoratedStart(startView);
            if (childStartForFirst < 0) {
                return;
            }

            // True when the item at the bottom of the view belongs to a parser of type "BLANK";
            // snapFromFling returns this value while snapping is off, and the fling branch below
            // reads it.
            isNextBlank = TextUtils.equals(endViewDataParser.type, "BLANK");
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Marks movement for the idle handler before any early return, so the idle pass still
            // runs even when the layout checks below bail out.
            if (dx != 0 || dy != 0) {
                hasScrolled = true;
            }
            if (recyclerView == null) {
                return;
            }
            if (!(recyclerView.getLayoutManager() instanceof VirtualLayoutManager)) {
                return;
            }
            VirtualLayoutManager layoutManager =
                    (VirtualLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            // Same lookups as the idle handler, repeated on each scroll step because the visible
            // items change as the list moves.
            final View startView =
                    layoutManager.findViewByPosition(getFirstVisiblePosition(layoutManager));
            if (startView == null) {
                return;
            }
            CellViewHolder startViewHolder = (CellViewHolder) layoutManager.getChildViewHolder(startView);
            if (startViewHolder == null || startViewHolder.item == null) {
                return;
            }
            int firstCellPos = ((CellItem) startViewHolder.item).cellIndex;
            DataParser firstViewDataParser = ((CellItem) startViewHolder.item).parser;

            final View endView = layoutManager.findViewByPosition(
                    findLastVisiblePositionBefore(layoutManager, -1));
            if (endView == null) {
                return;
            }
            CellViewHolder endViewHolder = (CellViewHolder) layoutManager.getChildViewHolder(endView);
            if (endViewHolder == null || endViewHolder.item == null) {
                return;
            }
            DataParser endViewDataParser = ((CellItem) endViewHolder.item).parser;
            // With an end line set, the card is marked endVisible once its first visible cell and
            // the last item above the end line belong to the same parser, meaning the whole
            // visible span above the line lies within that card.
            if (endOffset > 0) {
                CellViewHolder lastDoubleViewHolder = (CellViewHolder) layoutManager.getChildViewHolder(layoutManager.findViewByPosition(
                        findLastVisiblePositionBefore(layoutManager, endOffset)));
                if (firstViewDataParser == ((CellItem) lastDoubleViewHolder.item).parser) {
                    firstViewDataParser.endVisible = true;
                }
            }
            // startVisible is set when the first and last visible items share a parser; both flags
            // are only ever set true in this listener and are read by findCardSnapView and
            // snapFromFling to choose end alignment.
            if (firstViewDataParser == endViewDataParser) {
                firstViewDataParser.startVisible = true;
            }

            // The fling corrections below run only while snapping is off; with snapping on,
            // findCardSnapView and snapFromFling handle alignment.
            if (snapEnabled || CardSnapHelper.this.recyclerView == null) {
                return;
            }

            CardDataAdapter cardDataAdapter = getCardAdapter();
            if (cardDataAdapter == null) {
                return;
            }
            DataParser cardParser = cardDataAdapter.findParser("1010");
            if (cardParser == null) {
                return;
            }
            LayoutHelper<Integer> cardRange = cardDataAdapter.getCardRange(cardParser);

            // A negative velocity is a fling toward the start of the list; the card's first cell
            // is pulled to the top once the fling reaches or passes the card.
            if (lastFlingVelocity < 0) {
                List<DataParser> dataParserList = cardDataAdapter.getCells();
                int cardPosition = dataParserList.indexOf(cardParser);
                // indexOf gives -1 when the card is not in the parser list, so a missing card also
                // ends here.
                if (cardPosition <= 0) {
                    // card为最顶部卡片，无需校准
                    return;
                }
                // Order of the first visible card in the parser list; a value below cardPosition
                // means the fling has already moved past the card toward the start.
                int cardListIndex = dataParserList.indexOf(firstViewDataParser);
                View first = layoutManager.findViewByPosition(cardRange.getLower());
                // -1 marks that the card's first cell is not laid out, which later selects the
                // smooth scroll instead of a direct scrollBy.
                int firstTop = -1;
                if (first != null) {
                    firstTop = getOrientationHelper(layoutManager).getDecoratedStart(first);
                }
                //其余的card item
                if (cardListIndex < cardPosition) {
                    // Stopping the fling first keeps it from moving the list again after the jump
                    // below.
                    CardSnapHelper.this.recyclerView.stopScroll();
                    // A laid-out first cell whose top is at 120 is moved up by scrollBy(0, 120) to
                    // offset 0; a cell that is not on screen is reached by a smooth scroll
                    // instead.
                    if (firstTop >= 0) {
                        // 磁吸到card的第一个cell
                        CardSnapHelper.this.recyclerView.scrollBy(0, firstTop);
                    } else {
                        smoothScrollToPosition(cardRange.getLower(), true);
                    }
                } else if (cardListIndex == cardPosition && firstCellPos == 0 && firstTop >= 0) {
                    // 磁吸到card的第一个cell
                    CardSnapHelper.this.recyclerView.stopScroll();
                    // The first visible cell is already cell 0 of the card and sits at or below
                    // the top, so it is pulled straight to the top.
                    CardSnapHelper.this.recyclerView.scrollBy(0, firstTop);
                }
            } else if (lastFlingVelocity > 0) {
                // 最后一个ITEM是空白时, 将最后的空白带之移动到屏幕最下边
                if (TextUtils.equals(endViewDataParser.type, "BLANK")) {
                    // A forward fling has brought a blank item to the bottom of the view, so the
                    // fling is stopped before the list is moved.
                    CardSnapHelper.this.recyclerView.stopScroll();
                    int endViewBottom = getOrientationHelper(layoutManager).getEndAfterPadding();//屏幕最底下
                    int endViewTop = getOrientationHelper(layoutManager).getDecoratedStart(endView);// item最上边
                    // With the bottom after padding at 1800 and the blank's top at 1500, moveRange
                    // is 300 and scrollBy(0, -300) moves the content down until the blank's top
                    // sits at 1800, just past the bottom.
                    int moveRange = endViewBottom - endViewTop;// item移动的距离
                    if (isNextBlank) {
                        // When the last idle pass saw a blank directly after the card, the card's
                        // first cell is instead placed at offset 0.
                        layoutManager.scrollToPositionWithOffset(cardRange.getLower(), 0);
                    } else {
                        CardSnapHelper.this.recyclerView.scrollBy(0, -moveRange);
                    }
                }
            }
        }
    };

    /**
     * On finger-up, compares the first visible position and its bottom edge with the touch-down
     * data recorded by CardRecyclerViewV2 to decide MOVE_UP or MOVE_DOWN for findCardSnapView and
     * snapFromFling. It returns false, so RecyclerView still receives every event.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (recyclerView == null) {
                    scrollDirection = ScrollDirection.NONE;
                    return false;
                }
                TouchInfo touchInfo = recyclerView.getTouchDownInfo();
                if (touchInfo == null) {
                    scrollDirection = ScrollDirection.NONE;
                    return false;
                }
                VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return false;
                }
                // 判断上下滑动
                int touchUpPosition = layoutManager.findFirstVisibleItemPosition();
                // 获取第一个可见的 View
                View firstVisibleView = layoutManager.findViewByPosition(touchUpPosition);
                if (firstVisibleView == null) {
                    scrollDirection = ScrollDirection.NONE;
                    return false;
                }
                // 获取第一个可见的View的最底部(bottom)的偏移量
                int touchUpOffset = getOrientationHelper(layoutManager).getDecoratedEnd(firstVisibleView);
                // Touch-down at position 3 and finger-up at position 5 means the content moved
                // toward the end, which is recorded as MOVE_UP.
                if (touchUpPosition > touchInfo.position) {
                    // 手指离开时的位置 大于 按下时的位置，则说明手指往上滑，列表往下滑动
                    scrollDirection = ScrollDirection.MOVE_UP;
                } else if (touchUpPosition < touchInfo.position) {
                    scrollDirection = ScrollDirection.MOVE_DOWN;
                } else {
                    // At the same position the bottom edge decides: an edge that went from 400 to
                    // 250 means the content moved up by 150.
                    if (touchUpOffset < touchInfo.viewOffset) {
                        scrollDirection = ScrollDirection.MOVE_UP;
                    } else if (touchUpOffset > touchInfo.viewOffset) {
                        scrollDirection = ScrollDirection.MOVE_DOWN;
                    } else {
                        // When neither position nor edge changed, the finger's raw screen Y
                        // decides, and a finger lower than at touch-down counts as MOVE_DOWN.
                        if (event.getRawY() > touchInfo.rawY) {
                            scrollDirection = ScrollDirection.MOVE_DOWN;
                        } else if (event.getRawY() < touchInfo.rawY) {
                            scrollDirection = ScrollDirection.MOVE_UP;
                        } else {
                            scrollDirection = ScrollDirection.NONE;
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * super installs this object as the view's fling listener and adds SnapHelper's own settle
     * listener; the base class throws IllegalStateException when another fling listener is already
     * set.
     */
    @Override
    public void attachToRecyclerView(@Nullable final RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Returning early for the same view keeps the scroll listener from being added twice.
        if (this.recyclerView == recyclerView) {
            return; // nothing to do
        }
        this.recyclerView = (CardRecyclerViewV2) recyclerView;
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(scrollListener);
            // setOnTouchListener replaces any touch listener already set on the view.
            this.recyclerView.setOnTouchListener(touchListener);
        }
    }

    /**
     * 计算view距离顶部的距离
     */
    private int distanceFromStartPadding(View targetView, OrientationHelper helper) {
        // The top of the target at 150 with a top padding of 20 gives 130, the dy that brings the
        // target's top onto the padding edge.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * 根据滑动速度 预估要步进多少个item
     *
     * @param manager       VirtualLayoutManager
     * @param helper        OrientationHelper
     * @param dataParser    DataParser
     * @param velocityX     x轴的滑动速度
     * @param velocityY     y轴的滑动速度
     * @param startPosition 起始index
     * @param endPosition   结束index
     * @return 需要步进的item偏移量
     */
    private int estimateNextPositionDiffForFling(VirtualLayoutManager manager, OrientationHelper helper, DataParser dataParser, int velocityX, int velocityY, int startPosition, int endPosition) {
        // calculateScrollDistance runs the fling through the view's scroller and returns the final
        // x and y distance; only the y value is used.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(manager, helper, dataParser);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "estimateNextPositionDiffForFling --> distances = " + Arrays.toString(distances)
                    + ", distancePerChild = " + distancePerChild);
        }
        // The average item height is never below zero, and DEFAULT_DISTANCE_PER_CHILD takes its
        // place when nothing can be measured, so this guard only stops a zero result.
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = distances[1];
        float delta;
        CellAdapter dataAdapter = getCardAdapter();
        // A positive distance is a forward fling, stepped from the last visible item.
        if (distance > 0) {
            View startView = manager.findViewByPosition(endPosition);
            // getCardRange's upper bound is exclusive, so upper - 1 is the card's last cell.
            if (dataAdapter != null && endPosition == dataAdapter.getCardRange(dataParser).getUpper() - 1) {
                // When the last visible item is the card's last cell, delta_end is how far its
                // bottom extends past the end line; a fling that covers this distance steps
                // exactly one item.
                float delta_end = helper.getDecoratedEnd(startView) - (endOffset > 0 ? endOffset : helper.getEndAfterPadding());
                if (delta_end <= distance) {
                    return 1;
                }
            }
            // Floor division: a 900 px fling at 300 px per item steps 3 items.
            delta = distance / distancePerChild;
            return (int) Math.floor(delta);
        } else {
            View startView = manager.findViewByPosition(startPosition);
            // A backward fling whose start is the card's first cell, with that cell's top at or
            // below the fling distance, steps back one item.
            if (dataAdapter != null && startPosition == dataAdapter.getCardRange(dataParser).getLower()
                    && helper.getDecoratedStart(startView) >= distance) {
                return -1;
            }
            delta = distance / distancePerChild;
            // Ceiling keeps a partial step toward zero: -600 px at 250 px per item gives
            // ceil(-2.4) = -2.
            return (int) Math.ceil(delta);
        }
    }

    /**
     * 预估滑动distance是否会超过边界
     *
     * @param manager       VirtualLayoutManager
     * @param helper        OrientationHelper
     * @param dataParser    DataParser
     * @param velocityX     x轴的滑动速度
     * @param velocityY     y轴的滑动速度
     * @param startPosition 起始index
     * @param endPosition   结束index
     * @param startInduce   起始补偿位置
     * @param endInduce     结束补偿位置
     * @return 是否超过边界
     */
    private boolean estimateWhetherCrossBorder(VirtualLayoutManager manager, OrientationHelper helper, DataParser dataParser,
                                               int velocityX, int velocityY, int startPosition, int endPosition, int startInduce, int endInduce) {
        // Checks whether a fling would carry past the card's edge by adding up the height still
        // hidden between the visible edge and the card boundary, then comparing it with the fling
        // distance.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(manager, helper, dataParser);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "estimateWhetherCrossBorder --> distances = " + Arrays.toString(distances)
                    + ", distancePerChild = " + distancePerChild);
        }
        if (distancePerChild <= 0) {
            return false;
        }
        int distance = distances[1];
        // Forward case: the hidden height is how far the last visible item extends past the end
        // line, plus the span of the card's remaining items from endPosition + 1 to endInduce.
        if (distance > 0) {
            View startView = manager.findViewByPosition(endPosition);
            float delta = helper.getDecoratedEnd(startView) - (endOffset > 0 ? endOffset : helper.getEndAfterPadding());
            float minStart = helper.getDecoratedEnd(startView);
            float totalHeightAfter = helper.getDecoratedEnd(startView);
            int notMeasureChildCount = 0;
            // Items that are not laid out or have zero height are counted here and later charged
            // at the average item height.
            for (int i = endPosition + 1; i <= endInduce; i++) {
                View v = manager.findViewByPosition(i);
                if (v == null) {
                    notMeasureChildCount++;
                    continue;
                }
                int measuredHeight = helper.getDecoratedEnd(v) - helper.getDecoratedStart(v);
                if (measuredHeight == 0) {
                    notMeasureChildCount++;
                    continue;
                }
                minStart = Math.min(helper.getDecoratedStart(v), minStart);
                totalHeightAfter = Math.max(helper.getDecoratedEnd(v), totalHeightAfter);
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "estimateWhetherCrossBorder --> minStart = " + minStart + ", maxEnd = " + totalHeightAfter + ", notMeasureChildCount = " + notMeasureChildCount);
            }
            // Last item bottom at 1900 with the end line at 1800 gives 100; laid-out items
            // reaching 2500 add 600, and one unmeasured item at 200 px adds 200, so a 1000 px
            // fling (at least 900) crosses.
            return delta + (totalHeightAfter - minStart + notMeasureChildCount * distancePerChild) <= distance;
        } else {
            // Backward case: delta is the top of the first visible item, and the span covers the
            // card's items from startInduce up to just before startPosition.
            View startView = manager.findViewByPosition(startPosition);
            float delta = helper.getDecoratedStart(startView);
            float minStart = helper.getDecoratedStart(startView);
            float maxEnd = helper.getDecoratedStart(startView);
            int notMeasureChildCount = 0;
            for (int i = startInduce; i <= startPosition - 1; i++) {
                View v = manager.findViewByPosition(i);
                if (v == null) {
                    notMeasureChildCount++;
                    continue;
                }
                int measuredHeight = helper.getDecoratedEnd(v) - helper.getDecoratedStart(v);
                if (measuredHeight == 0) {
                    notMeasureChildCount++;
                    continue;
                }
                minStart = Math.min(helper.getDecoratedStart(v), minStart);
                maxEnd = Math.max(helper.getDecoratedEnd(v), maxEnd);
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "estimateWhetherCrossBorder --> minStart = " + minStart + ", maxEnd = " + maxEnd + ", notMeasureChildCount = " + notMeasureChildCount);
            }
            // Top at 50 with earlier items reaching up to -400 leaves 50 - 450 = -400, so a fling
            // of -500 (at most -400) crosses the card's start.
            return delta - (maxEnd - minStart + notMeasureChildCount * distancePerChild) >= distance;
        }
    }

    /**
     * 计算没测量的item平均高度
     *
     * @param manager    VirtualLayoutManager
     * @param helper     OrientationHelper
     * @param dataParser DataParser
     * @return 平均高度
     */
    private float computeDistancePerChild(VirtualLayoutManager manager, OrientationHelper helper, DataParser dataParser) {
        // Averages the item height of one card from its laid-out children: the span from the
        // lowest to the highest position's edges is divided by the number of positions between
        // them, counting positions that are not attached.
        int childCount = manager.getChildCount();
        if (childCount == 0) {
            return DEFAULT_DISTANCE_PER_CHILD;
        }
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        for (int index = 0; index < childCount; index++) {
            View view = manager.getChildAt(index);
            CellViewHolder viewHolder = (CellViewHolder) manager.getChildViewHolder(view);
            // Children of other cards are skipped, so the average reflects only the card's own
            // cells.
            if (dataParser != ((CellItem) viewHolder.item).parser) {
                continue;
            }
            int pos = manager.getPosition(view);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = view;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = view;
            }
        }
        // No laid-out child belongs to the card, so the default height is used.
        if (minPosView == null || maxPosView == null) {
            return DEFAULT_DISTANCE_PER_CHILD;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return DEFAULT_DISTANCE_PER_CHILD;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "computeDistancePerChild --> minPos = " + minPos + ", maxPos = " + maxPos
                    + ", start = " + start + ", end = " + end + ", distance = " + distance);
        }
        // Positions 4 to 7 covering 100 to 900 give 800 / 4 = 200 px per item.
        return 1f * distance / (maxPos - minPos + 1);
    }

    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Stays {0, 0} for any other layout manager or for horizontal scrolling, so no snap
        // movement is produced.
        int[] out = new int[2];
        if (!(layoutManager instanceof VirtualLayoutManager)) {
            return out;
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getOrientationHelper((VirtualLayoutManager) layoutManager);
            out[1] = distanceFromStartPadding(targetView, helper);
        }
        return out;
    }

    /**
     * Finger direction captured by the touch listener; NONE means no direction is known and
     * findCardSnapView does nothing.
     */
    enum ScrollDirection {
        NONE,
        MOVE_UP, // 往上滑
        MOVE_DOWN // 往下滑
    }

    @Override
    @Nullable
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Returns null for a layout manager that cannot give scroll vectors, so no snap scroller
        // is built for it.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // A snap scroller that brings the target's top to the start padding quickly: speed comes
        // from MILLISECONDS_PER_INCH and each run is capped at MAX_SCROLL_TIME.
        return new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // LinearSmoothScroller takes the ceiling of distance times milliseconds per pixel;
                // the cap holds any longer snap to 100 ms.
                return Math.min(MAX_SCROLL_TIME, super.calculateTimeForScrolling(dx));
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // The remaining distance comes from calculateDistanceToFinalSnap, so the run ends
                // with the target's top on the start padding edge.
                final int[] snapDistances = calculateDistanceToFinalSnap(
                        recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances == null ? 0 : snapDistances[0];
                final int dy = snapDistances == null ? 0 : snapDistances[1];
                // Deceleration time is derived from the capped scroll time; when both distances
                // are zero the time is zero and no action is set.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    /**
     * 寻找item方法
     *
     * @param layoutManager VirtualLayoutManager
     */
    @Override
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // SnapHelper calls this once a scroll has settled and when the helper is attached; a null
        // result means SnapHelper starts no snap of its own.
        VirtualLayoutManager manager = null;
        if (layoutManager instanceof VirtualLayoutManager) {
            manager = (VirtualLayoutManager) layoutManager;
        }
        if (manager == null) {
            return null;
        }

        if (layoutManager.canScrollVertically()) {
            // Only vertical scrolling is handled; horizontal layouts never snap.
            return findCardSnapView(manager, getOrientationHelper(manager));
        } else {
            return null;
        }
    }

    /**
     * Corrects the position after a drag ends, using the finger direction and how far the card
     * edges stick out; it starts its own smooth scroll and returns null on every path.
     * scrollDirection is set back to NONE after each pass that acts, so one gesture leads to one
     * correction.
     */
    private View findCardSnapView(@NonNull VirtualLayoutManager manager, OrientationHelper helper) {
        if (!snapEnabled) {
            return null;
        }
        int childCount = manager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        CellAdapter dataAdapter = getCardAdapter();
        if (dataAdapter == null) {
            return null;
        }

        // Without a direction from the last finger-up there is nothing to correct, which also
        // covers scrolls that were not started by touch.
        if (scrollDirection == ScrollDirection.NONE) {
            return null;
        }

        int startViewPos = getFirstVisiblePosition(manager);
        final View firstView = manager.findViewByPosition(startViewPos);
        if (firstView == null) {
            return null;
        }
        CellViewHolder firstViewHolder = (CellViewHolder) manager.getChildViewHolder(firstView);
        if (firstViewHolder == null || firstViewHolder.item == null) {
            return null;
        }
        int firstCellPos = ((CellItem) firstViewHolder.item).cellIndex;
        DataParser firstViewDataParser = ((CellItem) firstViewHolder.item).parser;
        // Adapter position of the first visible card's first cell: with startViewPos 12 and
        // cellIndex 3 it is 9.
        int firstCardStart = startViewPos - firstCellPos;

        // The last visible item is measured against endOffset when it is set, so content behind a
        // lower overlay is ignored.
        int endViewPos = findLastVisiblePositionBefore(manager, endOffset);
        final View lastView = manager.findViewByPosition(endViewPos);
        if (lastView == null) {
            return null;
        }
        CellViewHolder endViewHolder = (CellViewHolder) manager.getChildViewHolder(lastView);
        if (endViewHolder == null || endViewHolder.item == null) {
            return null;
        }
        int endCellPos = ((CellItem) endViewHolder.item).cellIndex;
        DataParser endViewDataParser = ((CellItem) endViewHolder.item).parser;

        int startCellInAdapter = -1;
        // Scanning from the bottom up keeps the first valid card index nearest the bottom, and the
        // next loop keeps the one nearest the top; equal values mean both ends of the visible
        // range lie in one card.
        for (int index = endViewPos; index >= startViewPos; index--) {
            startCellInAdapter = dataAdapter.getCellIndex(index);
            if (startCellInAdapter >= 0) {
                break;
            }
        }
        int endCellInAdapter = -1;
        for (int index = startViewPos; index <= endViewPos; index++) {
            endCellInAdapter = dataAdapter.getCellIndex(index);
            if (endCellInAdapter >= 0) {
                break;
            }
        }
        // No position in the range maps to a card, so the state is cleared and nothing is done.
        if (startCellInAdapter < 0 || endCellInAdapter < 0) {
            scrollDirection = ScrollDirection.NONE;
            return null;
        }

        int firstCardSize = firstViewDataParser.getCells().size();
        // isTopCrossBorder means the card's first cell is at or below the top, and
        // isBottomCrossBorder means the last visible item is the card's last cell with its bottom
        // at or above the end line.
        boolean isTopCrossBorder = (firstCellPos == 0 && helper.getDecoratedStart(firstView) >= 0);
        boolean isBottomCrossBorder = (endCellPos == firstCardSize - 1 && helper.getDecoratedEnd(lastView) <= getEndOffset(helper));
        // One card spans the whole view with neither edge showing, so the list is left where it
        // is.
        if (startCellInAdapter == endCellInAdapter && !isTopCrossBorder && !isBottomCrossBorder) {
            // 在card内无需校准
            scrollDirection = ScrollDirection.NONE;
            return null;
        }

        int dataItemCount = dataAdapter.getCells().size();
        // Unless the drag was MOVE_DOWN, a fully visible last list item means the list is already
        // at its end and no correction is made.
        if (scrollDirection != ScrollDirection.MOVE_DOWN && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            scrollDirection = ScrollDirection.NONE;
            return null;
        }

        // Position just after the first card: a first card starting at 9 with 5 cells gives 14.
        int secondCardStart = firstCardStart + firstCardSize;

        View firstCardStartView = null, firstCardEndView = null, secondCardStartView = null;
        // Finds firstView among the children and offsets its child index by cell counts to reach
        // the card's first cell, last cell and the next card's first cell; getChildAt returns null
        // for an index outside the children, which marks that view as not laid out.
        for (int index = 0; index < childCount; index++) {
            View view = manager.getChildAt(index);
            if (view == firstView) {
                firstCardStartView = manager.getChildAt(index - firstCellPos);
                int firstCardEndPos = index + firstCardSize - 1 - firstCellPos;
                firstCardEndView = manager.getChildAt(firstCardEndPos);
                secondCardStartView = manager.getChildAt(firstCardEndPos + 1);
                break;
            }
        }

        // For a MOVE_DOWN drag, a bottom edge of the first card's last cell at 200 or more returns
        // to that card's start, while an edge between 1 and 199 moves on to the second card; 150
        // picks the second card.
        if (scrollDirection == ScrollDirection.MOVE_DOWN) {
            if (firstCardEndView != null) {
                int endDelta = helper.getDecoratedEnd(firstCardEndView);
                if (endDelta >= 200) {
                    smoothScrollToPosition(firstCardStart, true);
                } else if (endDelta > 0) {
                    smoothScrollToPosition(secondCardStart, true);
                }
            } else {
                // The first card's last cell is not laid out, so the first card is only pulled to
                // the top when its first cell is already showing.
                if (isTopCrossBorder) {
                    smoothScrollToPosition(firstCardStart, true);
                }
            }
        } else {
            // endVisible is read when an end line is set and startVisible otherwise; true means
            // the card is aligned by its last cell at the end line instead of its first cell at
            // the top.
            boolean isEnd;
            if (endOffset > 0) {
                isEnd = firstViewDataParser.endVisible;
            } else {
                isEnd = firstViewDataParser.startVisible;
            }
            if (secondCardStartView == null) {
                if (isBottomCrossBorder) {
                    // When isEnd is true the card's last cell (secondCardStart - 1) is brought to
                    // the end line, and otherwise the card's first cell goes to the top.
                    smoothScrollToPosition(isEnd ? secondCardStart - 1 : firstCardStart, !isEnd);
                } else if (isTopCrossBorder) {
                    smoothScrollToPosition(firstCardStart, true);
                }
            } else {
                // How far the second card's top sits above the end line: an end line at 1500 and a
                // top at 1200 give 300.
                int startDelta = getEndOffset(helper) - helper.getDecoratedStart(secondCardStartView);
                if (firstCardStartView == null) {
                    // Since the first card's start is off screen, the second card wins once at
                    // least 200 px of it show; a smaller positive amount keeps the first card.
                    if (startDelta >= 200) {
                        smoothScrollToPosition(secondCardStart, true);
                    } else if (startDelta > 0) {
                        smoothScrollToPosition(isEnd ? secondCardStart - 1 : firstCardStart, !isEnd);
                    }
                } else {
                    // Distance of the first card's first cell from offset 0, whichever side it
                    // lies on.
                    int endDelta = Math.abs(helper.getDecoratedStart(firstCardStartView));
                    if (endDelta >= 200) {
                        // Both cards show a lot, so the second card wins; if only a little of the
                        // second card shows, the first card is kept by one of its edges.
                        if (startDelta >= 200) {
                            smoothScrollToPosition(secondCardStart, true);
                        } else if (startDelta > 0) {
                            smoothScrollToPosition(isEnd ? secondCardStart - 1 : firstCardStart, !isEnd);
                        }
                    } else if (endDelta > 0) {
                        // The first card's top is under 200 px from offset 0; a second card
                        // showing 200 px or more still returns to the first card's start.
                        if (startDelta >= 200) {
                            smoothScrollToPosition(firstCardStart, true);
                        } else if (startDelta > 0) {
                            smoothScrollToPosition(isEnd ? secondCardStart - 1 : firstCardStart, !isEnd);
                        }
                    }
                }
            }
        }
        // Cleared so the next settle event does nothing until a new finger-up sets a direction.
        scrollDirection = ScrollDirection.NONE;

        return null;
    }

    public static int getFirstVisiblePosition(@NonNull VirtualLayoutManager manager) {
        return manager.findFirstVisibleItemPosition();
    }

    /**
     * 获取可视区 endOffset 之上可见的 item 的 position
     */
    public static int findLastVisiblePositionBefore(@NonNull VirtualLayoutManager manager, int endOffset) {
        // Without a positive end line, the layout manager's own last visible position is used.
        if (endOffset <= 0) {
            return manager.findLastVisibleItemPosition();
        }
        int childCount = manager.getChildCount();
        if (childCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        View lastChild = null;

        int top = manager.getPaddingTop();
        // Walks the children from the last one back and takes the first whose margin box starts
        // above the end line and ends below the top padding; with the end line at 1500 and child
        // tops of 1600 then 1400, the child at 1400 is returned.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = manager.getChildAt(i);
            // The cast requires each child to carry RecyclerView.LayoutParams.
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childTop = manager.getDecoratedTop(child) - lp.topMargin;
            int childBottom = manager.getDecoratedBottom(child) + lp.bottomMargin;
            if (childTop < endOffset && childBottom > top) {
                lastChild = child;
                break;
            }
        }
        return lastChild != null ? manager.getPosition(lastChild) : RecyclerView.NO_POSITION;
    }

    /**
     * 找到第一个View和最后一个View的为卡片时，根据滑动状态判断是否要滚动
     *
     * @param manager      VirtualLayoutManager
     * @param dataAdapter  CardDataAdapter
     * @param velocityX    x轴的滑动速度
     * @param velocityY    y轴的滑动速度
     * @return true: break; false: do nothing
     */
    private boolean snapFromFling(@NonNull VirtualLayoutManager manager, @NonNull CardDataAdapter dataAdapter, int velocityX, int velocityY) {
        // Chooses and starts a snap for a fast fling; a true result tells RecyclerView the fling
        // was handled, so its own fling does not run. With snapping off, isNextBlank alone
        // decides, so a fling next to a blank item is consumed without movement.
        if (!snapEnabled) {
            return isNextBlank;
        }

        final int itemCount = manager.getItemCount();
        if (itemCount == 0) {
            // An empty adapter or no attached children gives false, and RecyclerView flings as
            // usual.
            return false;
        }

        int childCount = manager.getChildCount();
        if (childCount == 0) {
            return false;
        }

        OrientationHelper helper = getOrientationHelper(manager);

        int startViewPos = getFirstVisiblePosition(manager);
        final View firstView = manager.findViewByPosition(startViewPos);
        if (firstView == null) {
            return false;
        }
        CellViewHolder firstViewHolder = (CellViewHolder) manager.getChildViewHolder(firstView);
        if (firstViewHolder == null || firstViewHolder.item == null) {
            return false;
        }
        int firstCellPos = ((CellItem) firstViewHolder.item).cellIndex;
        DataParser firstViewDataParser = ((CellItem) firstViewHolder.item).parser;
        // Adapter position of the first visible card's first cell, derived as in findCardSnapView.
        int firstCardStart = startViewPos - firstCellPos;

        int endViewPos = findLastVisiblePositionBefore(manager, endOffset);
        final View lastView = manager.findViewByPosition(endViewPos);
        if (lastView == null) {
            return false;
        }
        CellViewHolder endViewHolder = (CellViewHolder) manager.getChildViewHolder(lastView);
        if (endViewHolder == null || endViewHolder.item == null) {
            return false;
        }
        int endCellPos = ((CellItem) endViewHolder.item).cellIndex;
        DataParser endViewDataParser = ((CellItem) endViewHolder.item).parser;

        int startCellInAdapter = -1;
        for (int index = endViewPos; index >= startViewPos; index--) {
            startCellInAdapter = dataAdapter.getCellIndex(index);
            if (startCellInAdapter >= 0) {
                break;
            }
        }
        int endCellInAdapter = -1;
        for (int index = startViewPos; index <= endViewPos; index++) {
            endCellInAdapter = dataAdapter.getCellIndex(index);
            if (endCellInAdapter >= 0) {
                break;
            }
        }
        if (startCellInAdapter < 0 || endCellInAdapter < 0) {
            return false;
        }

        int firstCardSize = firstViewDataParser.getCells().size();
        boolean isTopCrossBorder = (firstCellPos == 0 && helper.getDecoratedStart(firstView) >= 0);
        boolean isBottomCrossBorder = (endCellPos == firstCardSize - 1 && helper.getDecoratedEnd(lastView) <= getEndOffset(helper));
        int firstCardEnd = firstCardStart + firstCardSize;
        int secondCardStart = firstCardEnd;

        // The view lies wholly inside one card with neither edge showing.
        if (startCellInAdapter == endCellInAdapter && !isTopCrossBorder && !isBottomCrossBorder) {
            DataParser cardParser = dataAdapter.findParser("1010");
            if (cardParser != null) {
                LayoutHelper<Integer> cardRange = dataAdapter.getCardRange(cardParser);
                // 不在card内 直接滚动到第一个card
                if (snapEnabled && startViewPos >= cardRange.getLower()) {
                    recyclerView.stopScroll();
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollToPosition(cardRange.getLower(), true);
                        }
                    });
                    return true;
                }
            }

            // A negative y in the vector toward the last item means the end lies toward the start,
            // so the step sign is flipped to match.
            PointF vectorForEnd = manager.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd == null) {
                return false;
            }
            int hDeltaJump;
            if (manager.canScrollVertically()) {
                hDeltaJump = estimateNextPositionDiffForFling(manager, getOrientationHelper(manager), firstViewDataParser,
                        0, velocityY, startViewPos, endViewPos);
                if (vectorForEnd.y < 0) {
                    hDeltaJump = -hDeltaJump;
                }
            } else {
                hDeltaJump = 0;
            }
            // The check spans the whole first card, from firstCardStart to its last cell at
            // firstCardEnd - 1.
            boolean isCrossBorder = estimateWhetherCrossBorder(manager, getOrientationHelper(manager), firstViewDataParser,
                    0, velocityY, startViewPos, endViewPos, firstCardStart, firstCardEnd - 1);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "snapFromFling --> velocityX = " + velocityX + ", velocityY = " + velocityY
                        + ", firstVisibleChildPos = " + startViewPos
                        + ", lastVisibleChildPos = " + endViewPos
                        + ", firstVisibleCellPos = " + firstCellPos
                        + ", lastVisibleCellPos = " + endCellPos
                        + ", firstVisibleCardCellSize = " + firstCardSize
                        + ", firstCardTopCellPosInAdapter = " + firstCardStart
                        + ", secondCardTopCellPosInAdapter = " + secondCardStart
                        + ", hDeltaJump = " + hDeltaJump + ", isCrossBorder = " + isCrossBorder);
            }
            if (isCrossBorder) {
                // A forward fling that crosses lands with the card's last cell on the end line; a
                // backward one puts the card's first cell at the top.
                int targetPosition = (velocityY > 0) ? firstCardEnd - 1 : firstCardStart;
                smoothScrollToPosition(targetPosition, velocityY <= 0);
                return true;
            }
            return false;
        }


        List<DataParser> dataParserList = dataAdapter.getCells();
        int cardListSize = dataParserList.size();
        // A fully visible last item ends the fling handling here unless the drag was MOVE_DOWN,
        // and RecyclerView's own fling proceeds.
        if (scrollDirection != ScrollDirection.MOVE_DOWN
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return false;
        }
        // Positive velocity is a fling toward the end of the list.
        boolean isDown = velocityY > 0;
        if (scrollDirection == ScrollDirection.MOVE_DOWN) {
            if (isTopCrossBorder) {
                // The parser before the one at endCellInAdapter is taken as the previous card;
                // with firstCardStart 9 and a previous card of 4 cells, offset is 5.
                DataParser preParser = endCellInAdapter > 0 ? dataParserList.get(endCellInAdapter - 1) : null;
                int offset = preParser != null ? firstCardStart - preParser.getCells().size() : firstCardStart;
                int targetPosition = isDown ? firstCardStart : offset;
                smoothScrollToPosition(targetPosition, true);
            } else {
                // A MOVE_DOWN drag flinging forward goes to the second card, and flinging backward
                // returns to the first card's start.
                smoothScrollToPosition(isDown ? secondCardStart : firstCardStart, true);
            }
            return true;
        } else {
            if (isTopCrossBorder) {
                DataParser preParser = endCellInAdapter > 0 ? dataParserList.get(endCellInAdapter - 1) : null;
                int offset = preParser != null ? firstCardStart - preParser.getCells().size() : firstCardStart;
                int targetPosition = isDown ? firstCardStart : offset;
                smoothScrollToPosition(targetPosition, true);
            } else {
                boolean isEnd;
                if (endOffset > 0) {
                    isEnd = firstViewDataParser.endVisible;
                } else {
                    isEnd = firstViewDataParser.startVisible;
                }
                // Forward goes to the next card's start; backward goes to this card's start, or to
                // its last cell at the end line when isEnd is true.
                int offset = isDown ? secondCardStart : firstCardStart;
                if (!isDown && isEnd) {
                    offset = secondCardStart - 1;
                }
                // Alignment is to the end only for a backward fling with isEnd true; every other
                // case aligns to the start.
                smoothScrollToPosition(offset, isDown || !isEnd);
            }
            return true;
        }

    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Stored before the checks so that onScrolled can use the sign even when this method does
        // not snap.
        lastFlingVelocity = velocityY;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof VirtualLayoutManager)) {
            return false;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof CardDataAdapter)) {
            return false;
        }

        // Only flings faster than the view's minimum fling velocity reach snapFromFling; slower
        // ones return false and RecyclerView handles them.
        final int minFlingVelocity = recyclerView.getMinFlingVelocity();
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling((VirtualLayoutManager) layoutManager, (CardDataAdapter) adapter, velocityX, velocityY);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Returns NO_POSITION for an empty adapter and position 0 in every other case.
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        return 0;
    }

    @NonNull
    private OrientationHelper getOrientationHelper(@NonNull VirtualLayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(layoutManager);
        }
        return orientationHelper;
    }

    /**
     * 外层开关吸附功能
     */
    public void setSnapEnabled(boolean isOpen) {
        // Turning snapping on lets findCardSnapView and the main path of snapFromFling run and
        // stops the onScrolled corrections; turning it off does the reverse.
        this.snapEnabled = isOpen;
    }

    /**
     * Y coordinate used in place of the view's bottom after padding as the end of the visible
     * area; most checks fall back to the view's end for values at or below zero, but getEndOffset
     * does so only for exactly zero.
     */
    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    private int getEndOffset(@NonNull OrientationHelper helper) {
        // Gives the end line used for the bottom-edge checks: endOffset itself, or the bottom
        // after padding when it is zero.
        return endOffset == 0 ? helper.getEndAfterPadding() : endOffset;
    }

    /**
     * 获取CardDataAdapter
     *
     * @return CardDataAdapter
     */
    @Nullable
    private CardDataAdapter getCardAdapter() {
        // Null when no view is attached or its adapter is not a CardDataAdapter, and callers then
        // skip their work.
        if (recyclerView == null) {
            return null;
        }
        if (!(recyclerView.getAdapter() instanceof CardDataAdapter)) {
            return null;
        }
        return (CardDataAdapter) recyclerView.getAdapter();
    }

    /**
     * Scrolls one position either to the top padding (isToStart) or to the end line, returning
     * early when a laid-out view is already in that spot so no empty scroll is started.
     */
    private void smoothScrollToPosition(final int position, final boolean isToStart) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "smoothScrollToPosition --> position = " + position + ", isToStart = " + isToStart);
        }
        View view;
        final VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        view = layoutManager.findViewByPosition(position);
        if (view != null) {
            if (isToStart) {
                int start = layoutManager.getPaddingTop();
                int decoratedStart = getOrientationHelper(layoutManager).getDecoratedStart(view);
                if (decoratedStart == start) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "smoothScrollToPosition --> is already scroll to " + position + " start!");
                    }
                    return;
                }
            } else {
                // The end line is the bottom after padding when endOffset is zero; with endOffset
                // 1500, a view whose bottom is already at 1500 starts no scroll.
                int end = endOffset == 0 ? layoutManager.getHeight() - layoutManager.getPaddingBottom()
                        : endOffset;
                int decoratedEnd = getOrientationHelper(layoutManager).getDecoratedEnd(view);
                if (decoratedEnd == end) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "smoothScrollToPosition --> is already scroll to " + position + " end!");
                    }
                    return;
                }
            }
        }

        // A LinearSmoothScroller that measures against endOffset instead of the view's own bottom,
        // so SNAP_TO_END lines the cell up with the end line.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected int getVerticalSnapPreference() {
                if (isToStart) {
                    return SNAP_TO_START;
                } else {
                    return SNAP_TO_END;
                }
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null || !layoutManager.canScrollVertically()) {
                    return 0;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
                final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
                final int start = layoutManager.getPaddingTop();
                // For SNAP_TO_END calculateDtToFit returns end minus bottom: a bottom at 1700 with
                // the end at 1500 gives -200, and the scroller moves the view up 200 px.
                final int end = endOffset > 0 ? endOffset : layoutManager.getHeight()
                        - layoutManager.getPaddingBottom();
                return calculateDtToFit(top, bottom, start, end, snapPreference);
            }
        };

        // The scroller first travels to the target position, then uses calculateDyToMakeVisible
        // for the final alignment once the target view is laid out.
        linearSmoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(linearSmoothScroller);
    }
}
