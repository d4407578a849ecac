/*
 * Shows nearby-search categories in a three-column grid and turns taps into searches. onCreate
 * loads the category list for the source type, builds a dispatcher, looks up the views and wires
 * the grid and an optional select-point label. Every dispatched event goes first to
 * handlePanelEvent: action 1 with a category string starts a NearbySearchRequest and hides the
 * panel, and actions 2 and 4 hide it. The same event is then forwarded to eventDispatcher when one
 * is set. Show and hide slide the panel in and out over 300 ms, and the animating flag reports
 * whether a slide is running.
 */
package com.baidu.navisdk.nearbysearch.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.callback.BindableHost;
import app.navigation.listener.RouteListener;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;
import com.baidu.navisdk.poisearch.view.model.NearbySearchRequest;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.GridDividerDecoration;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.utils.SlideAnimationUtils;
import nearbysearch.NearbyPoiCategories;
import nearbysearch.NearbySearchPanelParams;
import nearbysearch.ToggleState;

import java.util.ArrayList;

/**
 * 附近搜索面板
 */
public class NearbySearchPanelView
        extends BaseRouteResultView<NearbySearchPanelParams> {

    private static final String TAG = "NearbySearchPanelView";
    private TextView selectPointView;
    protected ArrayList<NearbySearchInfo> items;
    protected RecyclerView recyclerView;
    private PoiItemAdapter adapter;
    private NearbySearchInfo selectedModel;
    protected BindableHost.Dispatcher itemClickListener;
    private int spacing;
    private int type;
    /**
     * Toggle state from the params, replaced by setResult.
     */
    protected ToggleState lastResult;
    /**
     * Panel layout id; stays -1 when no params were given.
     */
    protected int themeType = -1;
    /**
     * Grid item layout id given to PoiItemAdapter.
     */
    private int itemStyle = -1;
    private boolean showSelectPoint;
    private boolean animating;
    private final RouteListener searchHelper;
    /**
     * Read from the params' day-and-night style flag and passed to the adapter's setHighlighted,
     * which picks plain or styled icons.
     */
    private boolean showSearchBox;
    protected GridDividerDecoration itemDecoration;

    public NearbySearchPanelView(Activity activity,
                                 NearbySearchPanelParams panelInfo,
                                 RouteListener searchHelper) {
        super(activity, panelInfo);
        // Without params every option keeps its default, e.g. themeType and itemStyle stay -1 and
        // the select-point label is hidden.
        if (panelInfo != null) {
            this.type = panelInfo.getSource();
            this.lastResult = panelInfo.getToggleState();

            this.themeType = panelInfo.getVerticalLayoutId();
            this.itemStyle = panelInfo.getVerticalRecyclerItemLayoutId();
            this.spacing = panelInfo.getLinePaddingTopAndBottom();
            this.showSelectPoint = panelInfo.isShowSelectPointTv();
            this.showSearchBox = panelInfo.isHasDayAndNightStyle();
        }

        this.searchHelper = searchHelper;
    }

    private void bindSelectPointView() {
        if (selectPointView == null) {
            return;
        }
        selectPointView.setVisibility(showSelectPoint ? View.VISIBLE : View.GONE);

        // The listener is set even when the label is hidden; a tap dispatches action 2, which
        // hides the panel and is forwarded to eventDispatcher.
        selectPointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "onClick selectPointTv");
                }
                itemClickListener.dispatch(null, 2);
            }
        });
    }

    private void onSelectPointClicked() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "clickSelectPointTv: ");
        }
        hide(true);
    }

    /**
     * Only action 1 needs an argument; a missing or non-String first argument is ignored rather
     * than failing.
     */
    private void handlePanelEvent(int action, Object... args) {
        switch (action) {
            case 1:
                if (args != null && args.length >= 1) {
                    Object preItem = args[0];
                    if (preItem instanceof String) {
                        String keyword = (String) preItem;
                        onKeywordSelected(keyword);
                    }
                }
                break;
            case 2:
                onSelectPointClicked();
                break;
            case 4:
                hide(true);
                break;
            default:
                break;
        }
    }

    private void setupRecyclerView() {
        if (recyclerView == null) {
            return;
        }
        initGridLayoutManager();
        addItemDecoration();
        bindAdapter();
    }

    /**
     * Reuses an existing adapter with the current items; the highlight flag and dispatcher are set
     * again on each bind.
     */
    private void bindAdapter() {
        if (adapter == null) {
            adapter = new PoiItemAdapter(activity, type, items, itemStyle);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        adapter.setHighlighted(showSearchBox);
        adapter.setOnItemClickListener(itemClickListener);
    }

    protected void setupViews() {
        setupRecyclerView();
        bindSelectPointView();
    }

    /**
     * Stores the state on the params, when present, and in lastResult, then lets subclasses react
     * in onResultChanged.
     */
    public final void setResult(ToggleState result) {
        if (viewParams != null) {
            viewParams.setToggleState(result);
        }
        this.lastResult = result;

        onResultChanged(result);
    }

    /**
     * The order matters: findViews needs the items from loadItems, and setupViews hands
     * itemClickListener to the adapter, so both must come first. With an empty category list no
     * views are found and setupViews does nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(themeType);
        loadItems();
        createItemClickListener();
        findViews();
        onViewReady();
        setupViews();
    }

    /**
     * Makes the root visible and paints the panel background; returns true so the panel is shown.
     */
    @Override
    protected boolean onShow() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (panelView != null) {
            panelView.setBackgroundColor(
                    ResourceUtils.getColor(2131231130));
        }
        return true;
    }

    /**
     * Detaches the adapter, layout manager, decoration and the label's listener; animating is
     * reset in case a slide was cut short.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
        }
        itemDecoration = null;
        if (selectPointView != null) {
            selectPointView.setOnClickListener(null);
        }
        adapter = null;
        animating = false;
    }

    @Override
    protected void playHideAnimation() {
        if (panelView != null) {
            panelView.clearAnimation();

            Animation an;
            // Slides out over 300 ms; fillAfter keeps the panel at its end position until the end
            // callback sets it GONE and calls hide(false).
            an = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_OUT, 0L,
                    300L);
            an.setFillAfter(true);

            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation anim) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "start nearby search panel view hide anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "end nearby search panel view hide anim!");
                    }
                    animating = false;
                    panelView.setVisibility(View.GONE);
                    panelView.clearAnimation();
                    hide(false);
                }

            });
            if (panelView != null) {
                panelView.startAnimation(an);
            }
        }
    }

    @Override
    protected void playShowAnimation() {
        if (panelView != null) {
            panelView.clearAnimation();
            panelView.setVisibility(View.VISIBLE);
            Animation an;
            // Slides in over 300 ms; animating is true from its start until its end.
            an = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0L, 300L);
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "start nearby search panel view show anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "end nearby search panel view show anim!");
                    }
                    animating = false;
                }

            });
            panelView.startAnimation(an);
        }
    }

    @Override
    public void refresh() {
    }

    protected void onViewReady() {

    }

    protected void onResultChanged(ToggleState result) {

    }

    protected void onKeywordSelected(String keyword) {
        selectKeyword(keyword);
    }

    /**
     * Builds a category model for the keyword, searches with it using the panel's source type and
     * hides the panel.
     */
    protected void selectKeyword(String keyword) {
        selectedModel = NearbyPoiCategories.createLightItem(keyword, activity);

        new NearbySearchRequest(type, selectedModel, searchHelper)
                .startSearch(activity);

        hide(true);
    }

    protected void findViews() {
        // Leaves recyclerView and selectPointView null when there is nothing to show; the later
        // setup steps check for that.
        if (items == null || items.isEmpty() || contentView == null) {
            return;
        }

        recyclerView = (RecyclerView) findView(2130840280);
        selectPointView = (TextView) findView(2130840277);
    }

    @Deprecated
    protected void loadItems() {
        // Category list for the source type.
        items = NearbyPoiCategories.buildCategoryList(type, activity);
    }

    /**
     * hide(true) for actions 1, 2 and 4 is called before eventDispatcher receives the event.
     */
    protected void createItemClickListener() {
        itemClickListener = new BindableHost.Dispatcher() {
            @Override
            public void dispatch(BindableHost host, int action, Object... args) {
                handlePanelEvent(action, args);
                if (eventDispatcher != null) {
                    eventDispatcher.dispatch(host, action, args);
                }
            }
        };
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void bindItem(NearbySearchPanelParams params, int position) {
        super.bindItem(params, position);
    }

    protected void addItemDecoration() {
        // Divider spacing comes from the params' line padding.
        GridDividerDecoration.DividerConfig config = new GridDividerDecoration.DividerConfig(0, spacing);
        Drawable divider = ResourceUtils.getDrawable(2131362041);
        itemDecoration = new GridDividerDecoration(config, divider);
        recyclerView.addItemDecoration(itemDecoration);
    }

    protected void initGridLayoutManager() {

        // Three columns, e.g. seven categories fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

        recyclerView.setLayoutManager(layoutManager);
    }
}
