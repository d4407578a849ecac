/*
 * Specializes the nearby-search panel for the car-route result screen as a four-column grid. The
 * grid's list can be prefixed with four fixed route categories and padded with blank cells to full
 * rows, and a footer button dispatches the "more" index to the item click listener.
 * refreshCategories is driven by onViewReady, which does not rebuild views, and by
 * onResultChanged, which rebuilds them through setupViews; both decide from whether lastResult is
 * enabled. The category entries are built once, cached in categoryItems, and inserted into or
 * removed from the shared items list on each refresh.
 */
package com.baidu.navisdk.nearbysearch.ui;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.GridDividerDecoration;

import app.navigation.listener.RouteListener;
import nearbysearch.NearbySearchPanelParams;
import nearbysearch.ToggleState;

public class NearbySearchPanelForCarResult extends NearbySearchPanelView {

    private static final String TAG = "NearbySearchPanelViewForCarResult";

    //途径市
    private static final int INDEX_ROUTE_CITY = 0;
    //途径路
    private static final int INDEX_ROUTE_ROAD = 1;
    //服务区
    private static final int INDEX_SERVICE_AREA = 2;
    //天气
    private static final int INDEX_WEATHER = 3;
    //更多
    private static final int INDEX_MORE = 4;

    /**
     * Cache of the four route category entries, indexed by the INDEX_ constants 0 to 3. Slots stay
     * null until createCategoryItems runs and then keep the same instances, so later removals and
     * restores act on the same objects. INDEX_MORE (4) lies outside this array and is only used as
     * the footer's dispatch index.
     */
    private final NearbySearchInfo[] categoryItems = new NearbySearchInfo[4];

    /**
     * Footer "more" view, assigned in findViews and dereferenced in setupViews, so findViews must
     * have run before setupViews.
     */
    private View footerView;

    public NearbySearchPanelForCarResult(Activity activity, NearbySearchPanelParams params, RouteListener listener) {
        super(activity, params, listener);
    }

    /**
     * Appends a default-constructed entry that fills an empty grid cell.
     */
    private void addPlaceholderItem() {
        items.add(new NearbySearchInfo());
    }

    /**
     * Inserts the cached entry at the front unless it was never built or is already in the list,
     * so repeated refreshes do not duplicate it. Because each call prepends, callers restore in
     * reverse display order.
     */
    private void restoreCategoryItem(int index) {
        NearbySearchInfo info = categoryItems[index];
        if (info != null && !items.contains(info)) {
            items.add(0, categoryItems[index]);
        }
    }

    /**
     * Builds only the route category entries whose slot is still null and leaves existing ones
     * untouched, so calling it on every refresh keeps one instance per category. Each entry gets
     * exact matching and a category string that onKeywordSelected also checks.
     */
    private void createCategoryItems() {
        //途径市
        if (categoryItems[INDEX_ROUTE_CITY] == null) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.setCategory("途径市").setCategoryName(R.string.share_by_near_search_route_city)
                    .setDrawableId(R.drawable.bnav_search_route_city).setType("1024").setExactMatch(true);
            categoryItems[INDEX_ROUTE_CITY] = info;
        }
        //途径路
        if (categoryItems[INDEX_ROUTE_ROAD] == null) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.setCategory("途径路").setCategoryName(R.string.share_by_near_search_route_road)
                    .setDrawableId(R.drawable.bnav_search_route_road).setType("1025").setExactMatch(true);
            categoryItems[INDEX_ROUTE_ROAD] = info;
        }
        //服务区
        if (categoryItems[INDEX_SERVICE_AREA] == null) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.setCategory("服务区").setCategoryName(R.string.share_by_near_search_service_area)
                    .setDrawableId(R.drawable.bnav_search_service_area).setType("1026").setExactMatch(true);
            categoryItems[INDEX_SERVICE_AREA] = info;
        }

        //天气
        if (categoryItems[INDEX_WEATHER] == null) {
            NearbySearchInfo info = new NearbySearchInfo();
            info.setCategory("天气").setCategoryName(R.string.share_by_near_search_weather)
                    .setDrawableId(R.drawable.bnav_search_weather).setType("1027").setExactMatch(true);
            categoryItems[INDEX_WEATHER] = info;
        }
    }

    /**
     * Removes the cached entry from the list if it was ever built; an unbuilt slot is a no-op.
     */
    private void removeCategoryItem(int index) {
        NearbySearchInfo info = categoryItems[index];
        if (info != null) {
            items.remove(info);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        BannerTextUtils.expandTouchArea(footerView, 20, 20, 20, 20);
        // Clicking the footer reports a null item with INDEX_MORE, which lets the listener tell it
        // apart from grid cells.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.dispatch(null, INDEX_MORE);
                }
            }
        });
    }

    /**
     * Rebuilds the grid list: result true prepends the route categories and false strips them.
     * Afterwards, entries reporting an empty type are dropped and the list is padded to a multiple
     * of four. With notify the views are set up again. Nothing happens if items is null or empty
     * or contentView is not yet available.
     */
    public void refreshCategories(boolean result, boolean notify) {
        if (items == null) {
            return;
        }
        if (items == null || items.isEmpty() || contentView == null) {
            return;
        }
        if (result) {
            // Restoring weather, service area, road, then city, each at index 0, leaves the front
            // of the list as city, road, service area, weather.
            createCategoryItems();
            restoreCategoryItem(INDEX_WEATHER);
            restoreCategoryItem(INDEX_SERVICE_AREA);
            restoreCategoryItem(INDEX_ROUTE_ROAD);
            restoreCategoryItem(INDEX_ROUTE_CITY);
        } else {
            removeCategoryItem(INDEX_WEATHER);
            removeCategoryItem(INDEX_SERVICE_AREA);
            removeCategoryItem(INDEX_ROUTE_ROAD);
            removeCategoryItem(INDEX_ROUTE_CITY);
        }

        // Empty-type entries are dropped before padding, so the padding count is computed from the
        // remaining entries only.
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).isTypeEmpty()) {
                items.remove(i);
                // the next item has moved into this index
                i--;
            }
        }

        // pad the grid with empty cells up to a full row of 4
        if (items.size() % 4 != 0) {
            // Example: 6 entries gives 6 % 4 = 2, so 4 - 2 = 2 placeholders are added, making 8
            // cells in two full rows.
            int placeholderCount = 4 - items.size() % 4;
            for (int i = 0; i < placeholderCount; ++i) {
                addPlaceholderItem();
            }
        }

        if (notify) {
            // Setting up the views again also registers a fresh footer click listener, replacing
            // the previous one.
            setupViews();
        }
    }

    @Override
    protected boolean applyTransparentBackground() {
        // Keeps the superclass result but forces the root view transparent whatever that result
        // was.
        boolean transparent = super.applyTransparentBackground();
        rootView.setBackgroundColor(Color.TRANSPARENT);
        return transparent;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Uses notify false here, so the list is adjusted without a second setupViews pass.
        refreshCategories(lastResult != null && lastResult.isEnabled(), false);
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // The four category strings match those set in createCategoryItems; picking one opens the
        // search box instead of searching the keyword directly.
        switch (keyword) {
            case "天气":
            case "服务区":
            case "途径市":
            case "途径路":
                showSearchBox(true);
                break;
            default:
                selectKeyword(keyword);
                break;
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        footerView = findView(R.id.bnav_rg_near_search_panel_child_item_item_more);
    }

    @Override
    protected void onResultChanged(ToggleState result) {
        super.onResultChanged(result);
        refreshCategories(lastResult != null && lastResult.isEnabled(), true);
    }

    @Override
    protected void addItemDecoration() {
        GridDividerDecoration.DividerConfig dividerConfig = new GridDividerDecoration.DividerConfig(0, 0);
        dividerConfig.outerEdges = true;
        // Outer edges get dividers while the divider under the last row is hidden.
        dividerConfig.hideLastRow = true;
        Drawable divider = ResourceUtils.getDrawable(R.drawable.divider_horizontal_inset_20);
        itemDecoration = new GridDividerDecoration(dividerConfig, divider);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initGridLayoutManager() {
        // Four columns, matching the four category entries and the padding to multiples of four.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
    }
}
