/*
 * Route-result view that shows the toolbox items in a grid whose cells can be dragged to reorder
 * them. ToolboxModel pushes item lists to the listener registered in bindDataListener, which keeps
 * the current list and a snapshot of it; onShow asks the model to push again, refreshes the
 * adapter and records one exposure event per item. ItemDragSupport and ItemTouchHelper drive the
 * reordering. At drag start a cell is highlighted; at drag end its background is restored, the
 * order of resident marks goes to the presenter, and the view checks whether the charging station
 * cell moved further back. Subclasses change the layouts, span count, log tag and animations
 * through the protected hooks.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.route.callback.BindableHost;
import toolboxholder.ToolboxHolder;
import itemdrag.ItemDragSupport;
import toolboxaction.ToolboxActionListener;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxModel;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.GridDividerDecoration;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

/**
 * 展开状态的工具箱
 */
public class ExpandedToolboxView extends BaseRouteResultView<ToolboxHolder> implements ItemDragSupport.DragStateListener {
    /**
     * Initialized during construction by calling the overridable getLogTag, so overrides must
     * return a value that does not depend on their own subclass's fields, which are not yet
     * assigned.
     */
    protected final String logTag = getLogTag();
    protected ToolboxModel toolboxModel;
    protected ToolboxModel.ItemListener dataListener;
    protected BindableHost.Dispatcher toolboxListener;

    protected ToolboxGridAdapter toolboxAdapter;
    protected ItemDragSupport dragCallback;
    protected ItemTouchHelper itemTouchHelper;

    protected RecyclerView recyclerView;
    /**
     * Current item order as last pushed by the model or as rearranged by dragging.
     */
    protected ArrayList<ItemInfo> itemList;
    /**
     * Copy of the order at the last comparison, used to tell whether the charging station cell
     * moved backward.
     */
    protected ArrayList<ItemInfo> itemsBeforeDrag;

    protected static final int DEFAULT_SPAN_COUNT = 3;

    /**
     * Set and cleared by the animation listeners; read through isAnimating.
     */
    protected boolean animating;

    private final ToolboxActionListener presenter;
    /**
     * Background of the first dragged cell, saved so it can be restored when a drag ends.
     */
    private Drawable defaultBackground = null;
    /**
     * -1 means no background has been recorded yet; 0 means the first dragged cell had no
     * background drawable.
     */
    private int originalBackgroundColor = -1;
    private RecyclerItemGestureListener touchListener;


    public ExpandedToolboxView(Activity activity, @NonNull ToolboxHolder holder,
                               final ToolboxActionListener listener) {
        super(activity, holder);
        // Model and dispatcher are taken from the holder once, so the holder must already have
        // them when this view is constructed.
        toolboxModel = holder.model;
        toolboxListener = holder.getDispatcher();
        presenter = listener;
    }

    protected String getLogTag() {
        return "ExpandedToolboxView";
    }

    /**
     * 充电站按钮是否被拖到了比上次更靠后的位置
     */
    private boolean isChargingBtnMovedToBack() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(logTag, "isChargingBtnMoveToBack", "mItemListBeforeDrag", itemsBeforeDrag);
            SwitchableLog.printList(logTag, "isChargingBtnMoveToBack", "mItemInfoList", itemList);
        }
        // Looks up the first "charging_station" index in the snapshot and in the current list,
        // using -1 when it is absent; e.g. 2 before and 5 now gives true, absent before and
        // present now gives true, and absent in both gives false.
        if (itemsBeforeDrag != null && itemList != null) {
            int lastLocaion = -1;
            int currentLocation = -1;
            for (int i = 0; i < itemsBeforeDrag.size(); i++) {
                ItemInfo info = itemsBeforeDrag.get(i);
                if (info != null) {
                    if (TextUtils.equals(info.getMark(), "charging_station")) {
                        lastLocaion = i;
                        break;
                    }
                }
            }
            for (int i = 0; i < itemList.size(); i++) {
                ItemInfo info = itemList.get(i);
                if (info != null) {
                    if (TextUtils.equals(info.getMark(), "charging_station")) {
                        currentLocation = i;
                        break;
                    }
                }
            }
            // The snapshot is replaced before returning, so the next call compares against this
            // call's order rather than the one from the model.
            itemsBeforeDrag = new ArrayList<ItemInfo>(itemList);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(logTag, "isChargingBtnMoveToBack --> lastLocation = " + lastLocaion + ", curLocation = " + currentLocation);
            }
            return currentLocation > lastLocaion;
        }
        return false;
    }

    /**
     * 初始化View
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews looks up its views.
        setContentView(getLayoutId());
        bindDataListener();
        initViews();
    }

    @Override
    protected boolean onShow() {
        if (toolboxModel != null && dataListener != null) {
            // Asks the model to push its items again so that itemList is current before the
            // adapter is refreshed.
            toolboxModel.notifyDataChanged(dataListener);
        }

        if (recyclerView != null && toolboxAdapter != null) {
            toolboxAdapter.updateItemInfoList(itemList);
        }

        if (itemList != null) {
            // item曝光打点
            for (ItemInfo info : itemList) {
                if (info == null) {
                    continue;
                }
                // One exposure record per non-null item, keyed by its stat code as a string.
                UserOpStatistics.getInstance().add("2.n.7", info.getStatCode() + "", "1");
            }
        }

        return super.onShow();
    }

    @Override
    protected boolean onVisible() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        return super.onVisible();
    }

    @Override
    protected void onDestroy() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            // Tears down the grid in roughly the reverse order of initViews so that the adapter,
            // layout manager, touch listener and decorations stay unreferenced after destruction.
            recyclerView.removeOnItemTouchListener(touchListener);
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            // Decorations are copied first, because removing them while indexing would shift the
            // later ones down and skip some.
            ArrayList<RecyclerView.ItemDecoration> decorations = new ArrayList<>();
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                decorations.add(recyclerView.getItemDecorationAt(i));
            }
            for (RecyclerView.ItemDecoration decoration : decorations) {
                recyclerView.removeItemDecoration(decoration);
            }
            recyclerView = null;
        }

        if (dragCallback != null) {
            dragCallback.setDragStateListener(null);
            dragCallback = null;
        }
        itemTouchHelper = null;

        super.onDestroy();
        // Cleared after teardown so isAnimating reports false even if an animation was cut short.
        animating = false;
    }

    @Override
    public void onDragEnd(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Undoes the drag highlight using whichever original background onDragStart recorded.
        viewHolder.itemView.setAlpha(1.0f);
        if (defaultBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(defaultBackground);
        }
        if (originalBackgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalBackgroundColor);
        }
        if (itemList != null) {
            // Marks of the resident items, in their new order on screen.
            ArrayList<String> residentList = new ArrayList<>();
            for (ItemInfo info : itemList) {
                if (info.isResident()) {
                    residentList.add(info.getMark());
                }
            }
            if (presenter != null) {
                presenter.setMarkList(residentList);
                // Because of the short-circuit, the charging station comparison, and with it the
                // snapshot refresh, runs only while the presenter's flag is still false; once the
                // flag is set it stays set.
                if (!presenter.isChargingMoveToBack() && isChargingBtnMovedToBack()) {
                    presenter.setChargingMoveToBack(true);
                }
            }
            toolboxModel.notifyOtherDataChanged(dataListener);
        }
    }

    @Override
    public void onDragStart(@Nullable RecyclerView.ViewHolder holder) {
        // The original background is recorded only once, from the first cell dragged.
        if (defaultBackground == null && originalBackgroundColor == -1) {
            if (holder != null) {
                Drawable background = holder.itemView.getBackground();
                if (background == null) {
                    originalBackgroundColor = 0;
                } else {
                    defaultBackground = background;
                }
            }
        }
        if (holder != null) {
            // Light gray marks the cell being dragged until onDragEnd restores it.
            holder.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    protected void bindDataListener() {
        dataListener = new ToolboxModel.ItemListener() {
            @Override
            public void onItemsChanged(ArrayList<ItemInfo> itemInfos) {
                // Each push replaces the list and takes a fresh snapshot, which also resets the
                // baseline for the charging station check.
                itemList = itemInfos;
                itemsBeforeDrag = itemList == null ? null : new ArrayList<ItemInfo>(itemList);
                // While the panel is hidden, the adapter is not updated here; onShow refreshes it
                // instead.
                if (isShowing() && toolboxAdapter != null && itemList != null) {
                    toolboxAdapter.updateItemInfoList(itemList);
                }
            }
        };
        // Registered from onCreate, so pushes made before that point are not received.
        toolboxModel.addListener(dataListener);
    }

    @Override
    protected void playHideAnimation() {
        if (rootView != null) {
            rootView.clearAnimation();
            rootView.setVisibility(View.VISIBLE);
            // Shrinks from full size to nothing around a pivot at the right edge, a quarter of the
            // way down, over 100 ms.
            Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.25f);
            animation.setDuration(100);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "start toolbox panel view hide anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "end toolbox panel view hide anim!");
                    }
                    animating = false;
                    rootView.clearAnimation();
                    // 关闭面板
                    setShowing(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootView.startAnimation(animation);
        }
    }

    @Override
    protected void playShowAnimation() {
        if (rootView != null) {
            rootView.clearAnimation();
            rootView.setVisibility(View.VISIBLE);
            // Grows from nothing to full size around the same pivot that the hide animation uses.
            Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.25f);
            animation.setDuration(100);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "start toolbox panel view show anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "end toolbox panel view show anim!");
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootView.startAnimation(animation);
        }
    }

    protected void initItemDecoration() {
        // Draws grid dividers with the toolbox divider color from resources.
        GridDividerDecoration.DividerConfig config = new GridDividerDecoration.DividerConfig(0, 0);
        Drawable dividerDrawable = ResourceUtils.getDrawable(R.color.bnav_route_result_toolbox_divide_line_color);
        recyclerView.addItemDecoration(new GridDividerDecoration(config, dividerDrawable));
    }

    protected void initViews() {
        if (rootView == null) {
            return;
        }
        // Runs only after the content view is set, since every view here comes from findViewById.
        recyclerView = (RecyclerView) findViewById(R.id.expand_toolbox_grid);
        // The adapter may start with a null list if the model has not pushed yet; onShow and the
        // data listener fill it later.
        toolboxAdapter = new ToolboxGridAdapter(itemList, presenter, getItemLayoutId());
        // The drag callback reorders through the adapter and reports drag start and end back to
        // this view.
        dragCallback = new ItemDragSupport(toolboxAdapter).setDragStateListener(this);
        itemTouchHelper = new ItemTouchHelper(dragCallback);

        GridLayoutManager layoutManager = new GridLayoutManager(context, getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(toolboxAdapter);

        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Taps are resolved to a model item by their tag and dispatched with action -1.
        touchListener = new RecyclerItemGestureListener(recyclerView) {
            @Override
            public void onItemTagClicked(String tag) {
                if (toolboxListener != null) {
                    ItemInfo item = toolboxModel.getItem(tag);

                    toolboxListener.dispatch(ExpandedToolboxView.this, -1, item);
                }
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);

        initItemDecoration();
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * 获取布局的id
     */
    protected int getLayoutId() {
        return R.layout.layout_route_result_expand_tool_box;
    }

    protected int getItemLayoutId() {
        return R.layout.bnav_route_result_toolbox_item;
    }

    /**
     * Three columns unless a subclass overrides this.
     */
    protected int getSpanCount() {
        return DEFAULT_SPAN_COUNT;
    }

}
