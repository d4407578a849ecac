/*
 * Shows a list of brand keywords for the current nearby-search category and reruns the search when
 * one is tapped. onCreate picks the horizontal or vertical panel and item layouts from the view
 * params, binds the views and builds the click dispatcher. onPreShow then loads the category model
 * from the shared NearbySearchModel keyword, and refuses to show when there is no model or no
 * brand filter. The brand list, the selected keyword and its index are shared by loading, the
 * click handler and refreshList. A tap toggles the brand on the model, starts a
 * NearbySearchRequest and forwards the category keyword, the new brand and the deselected brand to
 * eventDispatcher.
 */
package com.baidu.navisdk.nearbysearch.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.callback.BindableHost;
import app.nearby.NearbySearchModel;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.poisearch.PoiUtils;
import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;
import com.baidu.navisdk.poisearch.view.model.NearbySearchRequest;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import app.navigation.listener.RouteListener;
import nearbysearch.NearbyPoiCategories;
import nearbysearch.NearbySearchFilterParams;

import java.util.ArrayList;

/**
 * 品牌过滤
 */
public class BrandFilterPanelView
        extends BaseRouteResultView<NearbySearchFilterParams> {

    private static final String TAG = "b";
    /**
     * Source taken from the params. Value 2 selects the plain getDrawable resources in
     * refreshList; the value is also handed to FilterAdapter as its style argument and to each
     * NearbySearchRequest.
     */
    private final int mode;
    private RecyclerView recyclerView;
    private LinearLayout moreContainer;
    private ImageView topIcon;
    private ImageView bottomIcon;
    private View topDivider;
    private View bottomDivider;

    /**
     * Null or empty means no brand is selected; updateClickPosition then yields -1.
     */
    private String selectedBrandKeyword; //选中的品牌关键字

    private FilterAdapter adapter;
    private LinearLayoutManager layoutManager;
    private NearbySearchInfo model;
    private ArrayList<String> brandList;
    /**
     * Item layout id from the view params; FilterAdapter receives it as the layout it inflates for
     * each row.
     */
    private int secondarySize;
    /**
     * Category keyword read from NearbySearchModel in loadBrandData; sent as the first dispatched
     * argument on every brand click.
     */
    private String brandKeyword;
    /**
     * Index of selectedBrandKeyword in brandList, or -1; refreshList scrolls to it.
     */
    private int selectedPosition = -1;
    private BindableHost.Dispatcher clickListener;

    private final RouteListener searchHelper;

    /**
     * Finds selectedBrandKeyword in brandList by a linear scan, e.g. "B" in [A, B, C] gives 1,
     * while a keyword not in the list or an empty one gives -1. With an empty brandList the loop
     * body never runs, so a non-empty keyword leaves the previous index in place.
     */
    private void updateClickPosition() {
        if (!TextUtils.isEmpty(selectedBrandKeyword)) {
            SwitchableLog.debug(TAG, "mCurBrandKeyword = " + selectedBrandKeyword);
            for (int i = 0; i < brandList.size(); i++) {
                if (selectedBrandKeyword.equals(brandList.get(i))) {
                    selectedPosition = i;
                    break;
                } else {
                    selectedPosition = -1;
                }
            }
        } else {
            SwitchableLog.debug(TAG, "mCurBrandKeyword = null");
            selectedPosition = -1;
        }
        SwitchableLog.debug(TAG, "clickPosition = " + selectedPosition);
    }

    /**
     * Panel layout id chosen in initLayoutManager and passed to setLayoutId.
     */
    private int primarySize;

    public BrandFilterPanelView(Activity activity, NearbySearchFilterParams params, RouteListener searchHelper) {
        super(activity, params);
        this.mode = params.getSource();
        this.searchHelper = searchHelper;
    }

    /**
     * Builds the dispatcher that FilterAdapter calls with action 3 and the tapped position; other
     * actions and non-Integer arguments are ignored.
     */
    private void createClickListener() {
        clickListener = new BindableHost.Dispatcher() {
            @Override
            public void dispatch(BindableHost host, int action, Object... args) {
                if (args == null || args.length == 0) {
                    return;
                }
                if (args[0] instanceof Integer) {
                    if (action == 3) {
                        int position = (Integer) args[0];
                        // oldBrandKeyword stays empty unless the tap deselects. The check uses the
                        // model's current brand, e.g. with [A, B, C] and B current, tapping index
                        // 1 dispatches (keyword, null, "B") and tapping index 0 dispatches
                        // (keyword, "A", "").
                        String oldBrandKeyword = "";
                        // 再次点击已选中的品牌时取消选中
                        if (TextUtils.equals(model.getCurBrandKeyword(),
                                brandList.get(position))) {
                            oldBrandKeyword = selectedBrandKeyword;
                            selectedBrandKeyword = null;
                        } else {
                            selectedBrandKeyword = brandList.get(position);
                        }
                        // The request below is given this model, so the new brand is written to it
                        // before the search starts.
                        model.setCurBrandKeyword(selectedBrandKeyword);
                        new NearbySearchRequest(mode, model,
                                searchHelper)
                                .startSearch(activity);
                        eventDispatcher.dispatch(host, action,
                                brandKeyword,
                                selectedBrandKeyword,
                                oldBrandKeyword);
                    }
                }
            }
        };
    }

    /**
     * Horizontal layouts are used only in landscape and only when the params give a horizontal
     * layout id other than -1; otherwise the vertical layout and item ids are used and the list
     * scrolls vertically.
     */
    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(activity);
        if (isLandscape && viewParams.getHorizontalLayoutId() != -1) {
            this.primarySize = viewParams.getHorizontalLayoutId();
            this.secondarySize = viewParams.getHorizontalRecyclerItemLayoutId();
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            this.primarySize = viewParams.getVerticalLayoutId();
            this.secondarySize = viewParams.getVerticalRecyclerItemLayoutId();
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
    }

    /**
     * The order matters: the layout id is known only after initLayoutManager, views exist only
     * after setLayoutId, and findViews attaches layoutManager, which must already be built.
     * clickListener is created here so refreshList can hand it to the adapter on first show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initLayoutManager();
        setLayoutId(primarySize);
        findViews();
        createClickListener();
    }

    /**
     * Views are looked up in the layout set by setLayoutId; refreshList checks the two dividers
     * for null before using them.
     */
    private void findViews() {
        topDivider = findView(2130840902);
        bottomDivider = findView(2130840891);
        topIcon = (ImageView) findView(2130840901);
        bottomIcon = (ImageView) findView(2130840890);
        moreContainer = (LinearLayout) findView(2130840895);

        recyclerView = (RecyclerView) findView(2130840896);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Returning false keeps the panel from showing when loadBrandData finds no model or no brand
     * filter for the keyword; otherwise the list is rebuilt before showing.
     */
    @Override
    protected boolean onPreShow() {
        // 如果没读取到品牌那么不进行显示
        boolean loadResult = loadBrandData();
        if (!loadResult) {
            return false;
        }

        refreshList();
        return true;
    }

    @Override
    protected boolean onShow() {
        return super.onShow();
    }

    /**
     * Reads the keyword from the NearbySearchModel singleton and builds its category model; model
     * is assigned even when false is returned. The brand list, selection and index are set only
     * when PoiUtils reports a brand filter for the keyword.
     */
    private boolean loadBrandData() {
        brandKeyword = NearbySearchModel.getInstance().getKeyword();
        model = NearbyPoiCategories.createLightItem(brandKeyword, activity);

        if (model == null) {
            return false;
        }
        if (PoiUtils.hasBrandFilter(brandKeyword)) {
            selectedBrandKeyword = model.getCurBrandKeyword();
            brandList = model.getBrandKeywordList();
            updateClickPosition();
        } else {
            return false;
        }

        return true;
    }

    /**
     * 刷新List
     */
    private void refreshList() {
        // Nothing is drawn without a model, a non-empty list or a bound RecyclerView.
        if (model == null || brandList == null || brandList.isEmpty() || recyclerView == null) {
            return;
        }
        // The adapter is built once and reused, with later shows swapping in the reloaded model;
        // onDestroy clears it so the next show builds a new one.
        if (adapter == null) {
            adapter = new FilterAdapter(activity, model, secondarySize, mode);
            adapter.setOnFilterClickListener(clickListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(model);
            adapter.notifyDataSetChanged();
        }
        // Up to three brands hides the dividers and lets the list wrap its content, e.g. 3 brands
        // take this branch and 4 take the fixed-size one below.
        if (brandList.size() <= 3) {
            if (topDivider != null && bottomDivider != null) {
                topDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                // Mode 2 uses the unstyled drawable and clears the more container's background;
                // other modes use the styled variant.
                if (mode == 2) {
                    recyclerView.setBackgroundDrawable(
                            ResourceUtils.getDrawable(2131362023));
                    moreContainer.setBackgroundDrawable(null);
                } else {
                    recyclerView.setBackgroundDrawable(
                            ResourceUtils.getDrawableByStyle(2131362023, true));
                }
                LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                recyclerView.setLayoutParams(pl);
            }
        } else {
            // More than three brands shows the dividers, moves the background from the list to the
            // more container and gives the list a fixed extent so it scrolls.
            if (topDivider != null && bottomDivider != null) {
                topDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                recyclerView.setBackgroundDrawable(null);
                LinearLayout.LayoutParams pl;
                // In mode 2 the fixed size is 143dp wide in landscape or 143dp tall otherwise;
                // other modes get a 120dp height.
                if (mode == 2) {
                    if (isLandscape) {
                        pl = new LinearLayout.LayoutParams(ScreenMetrics.getInstance()
                                .dip2px(143),
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        pl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ScreenMetrics.getInstance()
                                        .dip2px(143));
                    }
                    moreContainer.setBackgroundDrawable(
                            ResourceUtils.getDrawable(2131362023));
                } else {
                    pl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenMetrics.getInstance()
                                    .dip2px(120));
                    moreContainer.setBackgroundDrawable(
                            ResourceUtils.getDrawableByStyle(2131362023, true));
                }
                recyclerView.setLayoutParams(pl);
            }
        }

        // Brings the selected brand into view; selectedPosition was set by updateClickPosition
        // during loadBrandData.
        recyclerView.scrollToPosition(selectedPosition);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void playHideAnimation() {

    }

    @Override
    protected void playShowAnimation() {

    }

    /**
     * Dropping the adapter makes the next refreshList create a new one with the current
     * clickListener.
     */
    @Override
    protected void onDestroy() {
        adapter = null;
    }

    @Override
    public void bindItem(NearbySearchFilterParams params, int position) {
        super.bindItem(params, position);
    }
}
