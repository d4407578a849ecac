/*
 * Bottom panel that lists route explanation entries in a vertical RecyclerView and passes clicks,
 * close taps and slide animation phases to one RouteExplainListener. initView runs once from the
 * constructor, so recyclerView and adapter exist before any other method is called. setItems
 * copies the caller's entries into the panel's own items list, and that list is the one handed to
 * the adapter. The selection methods flip isSelected on those entries and refresh the adapter.
 * showPanel and hidePanel slide the panel in and out over 300 ms, and hidePanel hides the
 * container only once its animation has ended.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.routeresult.view.support.widget.BNLinearLayoutManager;
import com.baidu.navisdk.module.routeresult.view.support.widget.MaxHeightRelativeLayout;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.utils.SlideAnimationUtils;

import app.routeresult2.BaseParams;
import explain.RouteExplainItem;

import java.util.ArrayList;
import java.util.List;

public class RouteExplainBottomPanelView extends BaseRouteResultView {
    private static final String TAG = "BNRRRouteExplainViewBottomPanelView";
    private RouteExplainAdapter adapter;
    /**
     * Panel-owned list that setItems fills and the adapter renders; it is null until setItems
     * first runs, and the selection and scroll methods then return without doing anything.
     */
    private List<RouteExplainItem> items;
    private View panel;
    /**
     * The one receiver for all panel events; it may be null, and each call to it is guarded.
     */
    private RouteExplainListener listener;
    private RecyclerView recyclerView;

    public RouteExplainBottomPanelView(Activity owner, BaseParams params) {
        super(owner, params);
        initView();
    }

    private void initView() {
        // The container is cleared first so that it holds only this panel's layout after
        // inflation.
        if (containerView != null) {
            containerView.removeAllViews();
        }
        setContentLayout(R.layout.nsdk_layout_route_explain_bottom_panel_view);
        panel = findView(R.id.route_explain_bottom_panel_layout);
        ((MaxHeightRelativeLayout) panel).setMaxHeight(ScreenMetrics.getInstance().dip2px(408));
        // swallow clicks so they do not fall through the panel
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View closeView = findView(R.id.route_explain_bottom_panel_close);
        // Enlarges the close button's touch area by 20 on each side beyond its drawn bounds.
        BannerTextUtils.expandTouchArea(closeView, 20, 20, 20, 20);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        recyclerView = (RecyclerView) findView(R.id.route_explain_bottom_panel_recycler_view);
        adapter = new RouteExplainAdapter();
        adapter.setListener(new RouteExplainAdapter.OnExplainClickListener() {
            @Override
            public void onItemClick(int position, RouteExplainItem item) {
                if (item == null) {
                    return;
                }
                // When ClickFilter reports a fast click for this key within a 200 ms window, the
                // tap is dropped before any selection change or listener call.
                if (ClickFilter.isFastClick("click_route_explain_item", 200L)) {
                    if (NavLogger.ROUTE_RESULT.isEnabled()) {
                        NavLogger.ROUTE_RESULT.log("BNRRRouteExplainViewBottomPanelView,onItemClick,fast click");
                    }
                    return;
                }
                // Leaves only the tapped position selected. For example, tapping position 2 of 4
                // clears entries 0, 1 and 3. The whole list is then redrawn before the listener
                // hears of the tap.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(i == position);
                }
                adapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }

            @Override
            public void onItemSelected(int position, RouteExplainItem item) {
            }

            @Override
            public void onTagClick(int position, List<String> list) {
                if (listener != null) {
                    listener.onSubItemClick(position, list);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new BNLinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true as soon as any entry is selected, and false for a null or empty list.
     */
    private boolean hasSelectedItem() {
        if (items == null || items.size() < 1) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the adapter free what it holds once the view is torn down.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void hidePanel() {
        if (panel != null) {
            // Slides the panel down out of view over 300 ms with no delay. fillAfter keeps it at
            // the end position, so it does not jump back into view before it is set to GONE.
            Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_OUT, 0L, 300L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onHideAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility is dropped only after the slide ends so the panel stays drawn
                    // while it moves; the listener is told last, after hide(false).
                    panel.setVisibility(View.GONE);
                    containerView.setVisibility(View.GONE);
                    hide(false);
                    if (listener != null) {
                        listener.onHideAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (panel != null) {
                panel.startAnimation(animation);
            }
        }

    }

    @Override
    protected void showPanel() {
        if (panel != null) {
            // Panel and container must be visible before the slide-in starts, which undoes what
            // hidePanel's end callback set to GONE.
            panel.setVisibility(View.VISIBLE);
            containerView.setVisibility(View.VISIBLE);
            Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0L, 300L);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (listener != null) {
                        listener.onShowAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onShowAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            panel.startAnimation(animation);
        }
    }

    public int getContentHeight() {
        // Returns the smaller of 419 dp (563 - 144) and the list's full scroll range plus 64 dp
        // plus 6 dp plus one pixel. For example, with a 300 px range and 64 dp and 6 dp converting
        // to 128 px and 12 px, the result is min(cap, 300 + 128 + 13 = 441).
        return Math.min(ScreenMetrics.getInstance().dip2px(563 - 144),
                recyclerView.computeVerticalScrollRange()
                        + ScreenMetrics.getInstance().dip2px(56 + 8)
                        + (ScreenMetrics.getInstance().dip2px(6) + 1));
    }

    public RouteExplainListener getListener() {
        return listener;
    }

    /**
     * An empty, missing or out-of-range index is ignored. Otherwise only index is selected and
     * null entries are skipped. Unlike a tap, this does not call the listener.
     */
    public void selectItem(int index) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (index < 0 || index >= items.size()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            RouteExplainItem item = items.get(i);
            if (item != null) {
                item.setSelected(index == i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void selectItemByTitle(String title) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // TextUtils.equals treats two nulls as equal and does not throw when either title is
            // null.
            if (items.get(i) != null && TextUtils.equals(items.get(i).getTitle(), title)) {
                SwitchableLog.logInfo("", "");
            }
        }
    }


    /**
     * Acts only on a row that is currently laid out: findViewByPosition returns null for an index
     * that is scrolled out of view, and then nothing happens.
     */
    public void updateItemViewHolder(int index) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (index < 0 || index >= items.size()) {
            return;
        }
        View view = recyclerView.getLayoutManager().findViewByPosition(index);
        if (view != null) {
            RouteExplainAdapter.ExplainViewHolder holder = (RouteExplainAdapter.ExplainViewHolder) recyclerView.getChildViewHolder(view);
            if (holder != null) {
                holder.clickItem();
            }
        }
    }


    public void scrollToItem(int index) {
        scrollToItemOrTop(index, true);
    }

    /**
     * When scrollToItem is true, the list scrolls just enough to bring index into view. When it is
     * false, the list jumps to the very top with zero offset. index is used there only for the
     * range check, so an invalid index also prevents the scroll to top.
     */
    public void scrollToItemOrTop(int index, boolean scrollToItem) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (scrollToItem) {
            recyclerView.scrollToPosition(index);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    public void setListener(RouteExplainListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries instead of keeping the caller's reference, so later changes to the
     * caller's list do not reach this panel. The same items instance is passed to the adapter on
     * every call.
     */
    public void setItems(List<RouteExplainItem> list) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        items.addAll(list);
        adapter.setItems(items);
    }

    /**
     * Panel callbacks. The show and hide start and end pairs follow the slide animations, and
     * onItemClick fires after the selection has been updated.
     */
    public interface RouteExplainListener {

        void onShowAnimationEnd();

        void onHideAnimationEnd();

        void onItemClick(int index, RouteExplainItem item);

        void onSubItemClick(int index, List<String> list);

        void onShowAnimationStart();

        void onCloseClick();

        void onHideAnimationStart();
    }

    /**
     * Empty implementation of every callback, so callers override only the ones they need.
     */
    public static class RouteExplainListenerAdapter implements RouteExplainListener {

        @Override
        public void onShowAnimationEnd() {

        }

        @Override
        public void onHideAnimationEnd() {

        }

        @Override
        public void onItemClick(int index, RouteExplainItem item) {

        }

        @Override
        public void onSubItemClick(int index, List<String> list) {

        }

        @Override
        public void onShowAnimationStart() {

        }

        @Override
        public void onCloseClick() {

        }

        @Override
        public void onHideAnimationStart() {

        }
    }
}
