/*
 * Turns a finished POI search result into navigation arguments and opens either the POI detail map
 * page or the POI list page. Both open methods build an Android Bundle from the result. They draw
 * on the view model's search text and map state and on the shared PoiHomeNavigator.searchModel,
 * then navigate and clear searchModel.searchKey. buildSearchBundle also replaces the
 * SearchResolver's POI result list with the current result, and both bundle builders reset the
 * search stack before returning.
 */
package com.baidu.baidumaps.poi.adapter.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.poi.home.PoiHomeNavigator;
import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

public class PoiResultPresenter extends MvvmPresenter<PoiSearchViewModel> {

    /**
     * Returns the first content entry's detail display type. A null result, an empty contents
     * list, a null first entry or an entry without the field all give 0.
     */
    private int getDetailDisplayType(PoiResult result) {
        if (result == null || result.getContentsCount() <= 0) {
            return 0;
        }
        PoiResult.Contents detail = result.getContentsList().get(0);
        if (detail != null && detail.hasDetailDisplayType()) {
            return detail.getDetailDisplayType();
        } else {
            return 0;
        }
    }

    /**
     * Collects the correction queries in server order. It returns null rather than an empty array
     * when the result is null, has no correction info or holds zero queries.
     */
    private String[] getCorrectionQueries(PoiResult result) {
        if (result == null) {
            return null;
        }
        String[] correctionQueries = null;
        if (result.hasCorrectionInfo() && result.getCorrectionInfo().getCorrectionQuerysCount() > 0) {
            correctionQueries = new String[result.getCorrectionInfo().getCorrectionQuerysCount()];
            for (int i = 0; i < result.getCorrectionInfo().getCorrectionQuerysCount(); i++) {
                correctionQueries[i] = result.getCorrectionInfo().getCorrectionQuerys(i).getQuery();
            }
        }
        return correctionQueries;
    }

    /**
     * Builds the map-side bundle. An empty contents list means an address hit, described by the
     * first address, while any contents mean a POI hit. It returns null after showing a toast when
     * data is null or when both lists are empty, and callers must handle that null.
     */
    private Bundle buildSearchBundle(PoiResult data, int requestType) {
        Bundle bundle = new Bundle();
        if (data == null) {
            MToast.show("获取详情失败");
            return null;
        }
        if (data.getContentsCount() == 0) {// 地址结果
            if (data.getAddrsCount() <= 0) {
                MToast.show("获取详情失败");
                return null;
            }
            PoiResult.Addrs addrs = data.getAddrs(0);
            bundle.putString("poi_name", addrs.getName());
            bundle.putString("poi_addr", addrs.getAddr());
            // The address geometry string is parsed into a point, and its integer coordinates
            // become poi_x and poi_y.
            Point poiPont = CoordinateUtilEx.getGeoPointFromString(addrs.getGeo());
            bundle.putInt("poi_x", poiPont.getIntX());
            bundle.putInt("poi_y", poiPont.getIntY());
            bundle.putBoolean("search_addr", true);
            // The address keys are added only when the server option marks the reply as an address
            // result. is_addr_precise is true for any nonzero precise value.
            if (data.getOption() != null && data.getOption().getOpAddr()) {
                bundle.putBoolean("is_addr", true);
                bundle.putBoolean("is_addr_precise", addrs.getPrecise() != 0);
                bundle.putString("search_key", component.searchText.get());
            }
        } else {
            bundle.putBoolean("search_box", true);
            // The resolver's list is cleared before adding, so it holds exactly this one result
            // for the page being opened.
            SearchResolver.getInstance().getPoiResultList().clear();
            SearchResolver.getInstance().getPoiResultList().add(data);
            bundle.putBoolean("is_poilist", true);
            bundle.putInt("search_type", requestType);
            bundle.putString("search_key", component.searchText.get());
            bundle.putInt("poi_index", 0);
            bundle.putInt("acc_flag", SearchUtil.checkAccFlag(data) ? 1 : 0);

            //配置点周边的城市内搜索，则返回的结果需要加上周边搜的标记
            if (PoiHomeNavigator.searchModel.isFromNearby
                    || PoiHomeNavigator.searchModel.isDirectAreaSearch) {
                bundle.putBoolean("is_nearby_search", PoiHomeNavigator.searchModel.isFromNearby);

                //配置点周边的城市内搜索，则返回的结果需要加上是否是点周边多城市搜的标记
                bundle.putBoolean("is_direct_area_search",
                        PoiHomeNavigator.searchModel.isDirectAreaSearch);
                bundle.putInt("center_pt_x", PoiHomeNavigator.searchModel.centerX);
                bundle.putInt("center_pt_y", PoiHomeNavigator.searchModel.centerY);
                bundle.putInt("search_radius", 5000);
            } else {
                bundle.putBoolean("is_nearby_search", false);
            }
            // Prefixing with an empty string makes a missing "from" entry the text "null", so only
            // an explicit push value sets search_from.
            if (PoiHomeNavigator.searchModel.extParams != null && TextUtils.equals(
                    "" + PoiHomeNavigator.searchModel.extParams.get("from"), "push")) {
                bundle.putString("search_from", "push");
            }

            if (data.getOption() != null && data.getOption().getOpAddr()) {
                bundle.putBoolean("is_addr", true);
                if (data.getAddrsCount() > 0) {
                    bundle.putBoolean("is_addr_precise",
                            data.getAddrs(0).getPrecise() != 0);
                }
            }
        }
        // The stack is reset on both successful branches, after all keys are written.
        PoiUtils.resetSearchStack();
        return bundle;
    }

    /**
     * 构建跳转列表页参数
     */
    public Bundle buildPoiListBundle(PoiResult result) {
        // The result must be non-null, because it is dereferenced here before any check.
        Bundle bundle = new Bundle();
        String pluginName = null;
        if (result.hasPlaceInfo()) {
            pluginName = result.getPlaceInfo().getDDataType();
        }
        int dispAttr = 0;
        PoiResult.Option option = result.getOption();
        if (option != null) {
            dispAttr = result.getOption().getDispAttr();
        }
        // Falls back to the hint text when the typed search text is empty, so an empty box still
        // searches the shown hint.
        String searchKey = TextUtils.isEmpty(component.searchText.get()) ? component.hintText.get()
                : component.searchText.get();

        bundle.putBoolean("is_sdk", PoiHomeNavigator.searchModel.isFromOpenApi);
        bundle.putString("place_name", pluginName);
        bundle.putString("search_key", searchKey);
        bundle.putInt("page_index", 0);
        bundle.putInt("result_key", 1);
        // A bound stored on searchModel takes precedence over the current map bounds from the view
        // state.
        MapBound bounds = component.state.bounds;
        if (PoiHomeNavigator.searchModel.bound != null) {
            bounds = PoiHomeNavigator.searchModel.bound;
        }
        bundle.putInt("left_bottom_pt_x", bounds.leftBottomPt.getIntX());
        bundle.putInt("left_bottom_pt_y", bounds.leftBottomPt.getIntY());
        bundle.putInt("right_top_pt_x", bounds.rightTopPt.getIntX());
        bundle.putInt("right_top_pt_y", bounds.rightTopPt.getIntY());
        bundle.putInt("map_level", component.state.cityCode);
        bundle.putInt("loc_x", component.state.getLocation().getIntX());
        bundle.putInt("loc_y", component.state.getLocation().getIntY());
        bundle.putInt("center_pt_x", PoiHomeNavigator.searchModel.centerX);
        bundle.putInt("center_pt_y", PoiHomeNavigator.searchModel.centerY);

        //配置点周边的城市内搜索，则返回的结果需要加上周边搜的标记
        if (PoiHomeNavigator.searchModel.isFromNearby
                || PoiHomeNavigator.searchModel.isFromOpenApi) {
            bundle.putInt("search_radius", 5000);
            bundle.putBoolean("is_nearby_search", true);
        } else {
            bundle.putBoolean("is_nearby_search", false);
        }
        // May store null when there are no corrections.
        bundle.putStringArray("errorCorrection", getCorrectionQueries(result));

        //配置点周边的城市内搜索，则返回的结果需要加上是否屏蔽词的标记
        if (PoiHomeNavigator.searchModel.isFromNearby) {
            bundle.putBoolean("is_force_search", true);
        }
        if (PoiHomeNavigator.searchModel.extParams != null
                && TextUtils.equals(
                "" + PoiHomeNavigator.searchModel.extParams.get("from"), "push")) {
            bundle.putString("search_from", "push");
        }
        bundle.putString("place_name", pluginName);
        bundle.putInt("page_index", 0);
        bundle.putInt("result_key", 1);
        // Search type is 21 for a nearby search and 11 otherwise.
        bundle.putInt("search_type",
                PoiHomeNavigator.searchModel.isFromNearby ? 21 : 11);
        bundle.putBoolean("is_force_search", component.pendingSearch); // 是否屏蔽词
        bundle.putBoolean("is_nearby_search", PoiHomeNavigator.searchModel.isFromNearby); // 是否周边
        bundle.putInt("dispattr", dispAttr);
        if (result.getOption() != null && result.getOption().getOpAddr()) {
            bundle.putBoolean("is_addr", true);
            if (result.getAddrsCount() > 0) {
                bundle.putBoolean("is_addr_precise", result.getAddrs(0).getPrecise() != 0);
            }
        }
        // Records the list page start time just before the bundle is returned for navigation.
        PerformanceMonitor.getInstance().addStartTime("PoiListPG", System.currentTimeMillis());
        PoiUtils.resetSearchStack();
        return bundle;
    }

    /**
     * 打开POI详情页
     */
    public void openPoiDetail(PoiResult data, int requestType) {
        // A null bundle means a toast was already shown, so the method returns without navigating.
        Bundle locatedbundle = buildSearchBundle(data, requestType);
        if (locatedbundle == null) {
            return;
        }
        // The jump target id and the display type together pick the detail page status string.
        int reportId = SearchUtil.shouldJump2Where(data);
        int detailDisplayType = getDetailDisplayType(data);
        String status = SearchUtil.getPoiDetailPageStatus(reportId, detailDisplayType);
        locatedbundle.putString("poidmpstatus", status);
        // Assumes the result carries an option, since getOption() is dereferenced without a check.
        locatedbundle.putInt("searchdispattr", data.getOption().getDispAttr());
        PoiUtils.navigateTo(PoiDetailMapPage.class.getName(),
                locatedbundle);
        // The search key is cleared after navigation so a later search does not reuse it.
        PoiHomeNavigator.searchModel.searchKey = "";
    }

    /**
     * 打开POI列表页
     */
    public void openPoiList(PoiResult data, int requestType) {
        Bundle bundle = buildPoiListBundle(data);
        // Built after the list bundle, so the resolver list update and the second stack reset
        // happen last. A null here is nested as is under mapbundle.
        Bundle locatedbundle = buildSearchBundle(data, requestType);
        bundle.putBundle("mapbundle", locatedbundle);
        PoiHomeNavigator.searchModel.searchKey = "";
        PoiUtils.navigateTo(PoiListPage.class.getName(), bundle);
        // Any pending suggestion is dropped once the list page has been requested.
        component.actionPresenter.clearPendingSuggestion();
    }
}
