/*
 * Builds argument bundles from the shared list view model (search state, search environment,
 * loaded results and the acc-only flag) and navigates to PoiDetailMapPage with them.
 * showAddrDetail opens an address row, openPoiDetail and navigateToPoiDetail open an indexed
 * result, and showContentDetail opens one content entry and copies its fields into the bundle.
 * Before navigating, each of these methods replaces the contents of the SearchResolver singleton's
 * POI result list with dataPresenter.poiResults. mapToJson turns extra request parameters into the
 * JSON string stored under "poi_params".
 */
package com.baidu.baidumaps.poi.list.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


public class PoiDetailNavPresenter extends MvvmPresenter<PoiListViewModel> {

    /**
     * viewType becomes "poi_index" and both page indices are fixed at 0; "poidmpstatus" is only
     * put when isPanel is true, otherwise the key is absent.
     */
    public void showAddrDetail(int viewType, boolean isPanel) {
        Bundle bundle = new Bundle();
        bundle.putInt("poi_index", viewType);
        bundle.putInt("page_index", 0);
        bundle.putInt("pb_data_list_page_index", 0);
        if (isPanel) {
            bundle.putString("poidmpstatus", "panel");
        }
        bundle.putBoolean("is_poilist", true);
        bundle.putBoolean("search_box", true);
        bundle.putBoolean("frompb", viewModel.searchEnv.fromPb);
        // The acc-only flag is encoded as 1 or 0, the same way in every method here.
        bundle.putInt("acc_flag", viewModel.statePresenter.isAccOnly() ? 1 : 0);

        bundle.putInt("loc_x", viewModel.state.locX);
        bundle.putInt("loc_y", viewModel.state.locY);

        bundle.putString("search_key", viewModel.state.query);

        bundle.putString("place_type", viewModel.searchEnv.placeType);
        bundle.putString("search_from", viewModel.searchEnv.searchFrom);
        bundle.putInt("search_type", viewModel.searchEnv.searchType);
        bundle.putInt("center_pt_x", viewModel.searchEnv.centerX);
        bundle.putInt("center_pt_y", viewModel.searchEnv.centerY);

        bundle.putString("com_title", "详情");
        bundle.putString("from_page", "poilistpage");
        ControlLogStatistics.getInstance().addLog("PoiNDPG.addrDetailShow");

        // Clearing before addAll replaces the shared list rather than appending to it, so results
        // from an earlier search are not left in it; this has to happen before navigateTo.
        SearchResolver.getInstance().getPoiResultList().clear();
        SearchResolver.getInstance().getPoiResultList().addAll(viewModel.dataPresenter.poiResults);
        // Unlike the other methods, this one navigates from the list page's own activity, not from
        // the task manager's container activity.
        TaskManagerFactory.getTaskManager().navigateTo(viewModel.page.getActivity(), PoiDetailMapPage.class.getName(), bundle);
    }

    /**
     * viewType is passed as both the data index and the child index, child focus is off, and
     * resultIndex becomes "pb_data_list_page_index".
     */
    public void openPoiDetail(int viewType, int resultIndex, String poiStatus) {
        navigateToPoiDetail(viewType, viewType, resultIndex, false, poiStatus);
    }

    public void navigateToPoiDetail(int dataIndex, int poiIndex, int pbDataListPageIndex, boolean isPoiChildFocus, String poiStatus) {
        // Starts from the data presenter's search arguments, so any key put below overwrites a key
        // of the same name from that bundle.
        Bundle bundle = viewModel.dataPresenter.buildSearchArguments();
        // A negative index is clamped, so -1 gives "poi_index" 0.
        if (dataIndex > -1) {
            bundle.putInt("poi_index", dataIndex);
        } else {
            bundle.putInt("poi_index", 0);
        }
        bundle.putInt("pb_data_list_page_index", pbDataListPageIndex);
        // Whichever branch of the poiStatus check below runs, it rewrites "poidmpstatus", so the
        // final value is always poiStatus.
        if (isPoiChildFocus) {
            bundle.putInt("poi_index", dataIndex);
            bundle.putInt("poichildindex", poiIndex);
            bundle.putBoolean("ispoichildfocus", true);
            bundle.putString("poidmpstatus", "panel");
        }
        bundle.putBoolean("is_poilist", true);
        // Comparing against the constant first means a null poiStatus takes the else branch and
        // stores null.
        if ("panel".equals(poiStatus)) {
            bundle.putBoolean("from_map", true);
            bundle.putString("poidmpstatus", poiStatus);
            bundle.putInt("searchdispattr", 4);
        } else {
            bundle.putString("poidmpstatus", poiStatus);
        }
        HashMap<String, String> poiParams = new HashMap<>();
        // The qid is added only when the result has an option carrying one; otherwise poi_params
        // is "{}".
        if (viewModel.state.result.hasOption() && viewModel.state.result.getOption().hasQid()) {
            poiParams.put("qid", viewModel.state.result.getOption().getQid());
        }
        bundle.putInt("acc_flag", viewModel.statePresenter.isAccOnly() ? 1 : 0);
        bundle.putString("poi_params", mapToJson(poiParams));
        bundle.putString("from_page", "poilistpage");
        bundle.putBoolean("handle_addr", false);
        SearchResolver.getInstance().getPoiResultList().clear();
        SearchResolver.getInstance().getPoiResultList().addAll(viewModel.dataPresenter.poiResults);
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(), PoiDetailMapPage.class.getName(), bundle);
    }

    /**
     * Looks up the entry by resultIndex in poiResults and then by contentIndex in that result; an
     * index past either size leaves data null. The statistics are logged before the null check, so
     * they are recorded even when nothing opens.
     */
    public void showContentDetail(int contentIndex, int resultIndex, int viewType) {
        PoiResult.Contents data = null;
        if (resultIndex < viewModel.dataPresenter.poiResults.size()) {
            PoiResult result = viewModel.dataPresenter.poiResults.get(resultIndex);
            if (result != null && contentIndex < result.getContentsCount()) {
                data = result.getContents(contentIndex);
            }
        }
        ControlLogStatistics.getInstance().addArg("cat", viewModel.searchEnv.placeType);
        ControlLogStatistics.getInstance().addLog("poiresult_detail_show");
        if (data == null) {
            return;
        }
        if (data.hasExt()) {
            data.getExt().getSrcName();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("poi_tab", viewType);
        bundle.putInt("poi_index", contentIndex);
        bundle.putInt("page_index", viewModel.searchEnv.pageIndex);
        bundle.putInt("pb_data_list_page_index", resultIndex);
        bundle.putBoolean("is_poilist", true);
        if (data.hasExt()) {
            bundle.putString("place_name", data.getExt().getSrcName());
        }
        // The place type comes from the result's place info here, not from searchEnv.placeType as
        // in showAddrDetail.
        bundle.putString("place_type", viewModel.state.result.getPlaceInfo().getDDataType());
        bundle.putString("search_from", viewModel.searchEnv.searchFrom);
        //是否是附近搜索
        bundle.putBoolean("is_nearby_search", false);
        //搜索关键字
        bundle.putString("search_key", viewModel.searchEnv.searchKey);
        //中心点坐标
        bundle.putInt("center_pt_x", viewModel.searchEnv.centerX);
        bundle.putInt("center_pt_y", viewModel.searchEnv.centerY);
        //定位点
        bundle.putInt("loc_x", viewModel.state.locX);
        bundle.putInt("loc_y", viewModel.state.locY);

        bundle.putInt("search_type", viewModel.searchEnv.searchType);
        if (viewModel.state.result.hasOption()) {
            // The route strategy number is stored as a string.
            bundle.putString("strategy", String.valueOf(viewModel.state.result.getOption().getRpStrategy()));
            bundle.putString("qid", viewModel.state.result.getOption().getQid());
        }

        if (viewModel.state.result.getCurrentCity() != null) {
            bundle.putInt("city_id", viewModel.state.result.getCurrentCity().getCode());
        }

        bundle.putString("poi_name", data.getName());

        bundle.putBundle("extBundle", viewModel.searchEnv.extBundle);

        bundle.putString("building_id", data.getIndoorParentUid());
        bundle.putString("floor_id", data.getIndoorFloor());

        // Here "frompb" and "search_box" exclude each other, whereas showAddrDetail sets both.
        if (viewModel.searchEnv.fromPb) {
            bundle.putBoolean("frompb", true);
        } else {
            bundle.putBoolean("search_box", true);
        }

        bundle.putInt("acc_flag", viewModel.statePresenter.isAccOnly() ? 1 : 0);

        // Rating, price, image and comment count are only copied for entries with POI type 0 that
        // carry detail info.
        if (data.hasExt() && data.getExt().hasDetailInfo() && data.getPoiType() == 0) {
            PoiResult.Contents.Ext.DetailInfo info = data.getExt().getDetailInfo();
            bundle.putString("place_rate", info.getOverallRating());
            bundle.putString("price", info.getPrice());
            bundle.putString("ImageUrl", info.getImage());
            // A comment count that does not parse as an integer, such as an empty string, throws
            // and is ignored, leaving "CommentNum" unset.
            try {
                bundle.putInt("CommentNum", Integer.valueOf(info.getCommentNum()));
            } catch (Exception e) {

            }
        }
        bundle.putString("uid", data.getUid());
        bundle.putInt("poi_type", data.getPoiType());
        // Only non-empty phone, name and address values are put; "poi_name" was already put
        // unconditionally above.
        if (!TextUtils.isEmpty(data.getTel())) {
            bundle.putString("tel", data.getTel());
        }
        if (!TextUtils.isEmpty(data.getName())) {
            bundle.putString("poi_name", data.getName());
        }
        if (!TextUtils.isEmpty(data.getAddr())) {
            bundle.putString("poi_addr", data.getAddr());
        }
        // The encoded geo string is decoded to a point and its integer coordinates are passed on.
        Point geoPoint = PBConvertUtil.decryptPoint(data.getGeo());
        bundle.putInt("poi_x", geoPoint.getIntX());
        bundle.putInt("poi_y", geoPoint.getIntY());

        bundle.putString("from_page", "poilistpage");
        bundle.putBoolean("handle_addr", false);

        SearchResolver.getInstance().getPoiResultList().clear();
        SearchResolver.getInstance().getPoiResultList().addAll(viewModel.dataPresenter.poiResults);
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(), PoiDetailMapPage.class.getName(), bundle);
    }

    /**
     * A null map and any exception thrown while building the JSON both yield "{}", as does an
     * empty map; a map holding only "qid" gives a one-field object such as {"qid":"..."}.
     */
    private String mapToJson(HashMap<String, String> poiParams) {
        if (poiParams == null) {
            return "{}";
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : poiParams.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
