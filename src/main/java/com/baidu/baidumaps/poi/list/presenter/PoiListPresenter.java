/*
 * Keeps the pages of POI search results and the list items built from them, and moves page
 * arguments and cached results into the shared view model. A page's result first lands in
 * state.result, through loadCachedResult (from a protobuf byte array in the page arguments or from
 * the search result cache) or through restoreFromCache after a search. applyArguments then appends
 * that result to poiResults and copies the arguments into searchInfo, and updatePoiItems turns it
 * into list items. onItemClick maps a tapped item back to its page and content index and opens a
 * detail view. getFirstResult, getTotal and isSpecialResult read poiResults.get(0), so
 * applyArguments must have added a page first.
 */
package com.baidu.baidumaps.poi.list.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.place.PoiItem;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiListPresenter extends MvvmPresenter<PoiListViewModel> {

    /**
     * One entry per loaded page, in the order applyArguments appended them;
     * PoiItem.indexToPoiResultArr is an index into this list.
     */
    public List<PoiResult> poiResults = new ArrayList<PoiResult>();
    /**
     * Items from every loaded page in one flat list; updatePoiItems only appends, so a fresh
     * search has to clear it first.
     */
    public ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();

    /**
     * The index logged is the item's position in its page's contents, not its adapter position.
     */
    private void logItemClick(int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", index);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "PoiListPG.itemClick", params);
    }

    /**
     * Clears both lists together so the two stay in step.
     */
    public void clearResults() {
        poiItems.clear();
        poiResults.clear();
    }

    /**
     * Throws IndexOutOfBoundsException while poiResults is empty.
     */
    public PoiResult getFirstResult() {
        return poiResults.get(0);
    }

    /**
     * The page the list currently points at; null before applyArguments has set one.
     */
    public PoiResult currentResult() {
        return viewModel.searchInfo.currentResult;
    }

    /**
     * Nearby search needs a search center.
     */
    public boolean isNearbyAvailable() {
        // A zero on either axis counts as no center. applyArguments sets these only when
        // searchType is 21; otherwise they keep their earlier values.
        return viewModel.searchInfo.centerX != 0 && viewModel.searchInfo.centerY != 0;
    }


    /**
     * Uses the same keys that applyArguments reads back ("search_key", "page_index",
     * "center_pt_x", "center_pt_y", "extBundle", "is_sdk", "acc_flag").
     */
    public Bundle buildSearchArguments() {
        final Bundle bundle = new Bundle();
        // Exactly one of "frompb" or "search_box" is set to true, depending on whether the shown
        // results came from a protobuf payload.
        if(viewModel.searchInfo.fromPb) {
            bundle.putBoolean("frompb",true);
        } else {
            bundle.putBoolean("search_box",true);
        }

        bundle.putBoolean("is_sdk", viewModel.searchInfo.isSdk);
        bundle.putBoolean("is_poilist", true);
        bundle.putBoolean("is_nearby_search", false);
        bundle.putInt("search_type", viewModel.searchInfo.searchType);
        bundle.putString("search_key",viewModel.searchInfo.searchKey);
        bundle.putInt("page_index",viewModel.searchInfo.pageIndex);
        bundle.putInt("center_pt_x",viewModel.searchInfo.centerX);
        bundle.putInt("center_pt_y",viewModel.searchInfo.centerY);
        bundle.putBundle("extBundle",viewModel.searchInfo.extBundle);
        // applyArguments treats acc_flag 0 as clearing both multi-ACC flags, and any other value
        // as a cue to count ACC contents.
        if (viewModel.statePresenter.isAccOnly()) {
            bundle.putInt("acc_flag", 1);
        } else {
            bundle.putInt("acc_flag", 0);
        }
        return bundle;
    }

    public int getTotal() {
        // The total comes from the first page's option, not from the pages loaded so far.
        return getFirstResult().getOption().getTotal();
    }

    public boolean loadCachedResult() {
        // Runs before any early return, so a false result still leaves both lists empty.
        clearResults();
        // Cache slot 1 is queried up front but used only on the non-protobuf branch.
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
        final PoiResult poiResult;
        if (viewModel.page.getPageArguments() !=null
                && viewModel.page.getPageArguments().getBoolean("frompb")) {
            byte[] rawData = viewModel.page.getPageArguments().getByteArray("pb_data");
            try {
                poiResult = PoiResult.parseFrom(rawData);
            } catch (InvalidProtocolBufferMicroException e) {
                return false;
            }
        } else {
            if (item == null) {
                return false;
            }
            MessageMicro messageLite = item.messageLite;
            if (messageLite == null) {
                return false;
            }
            poiResult = (PoiResult) messageLite;

            // searchType is updated only from the cache item; the protobuf branch keeps the
            // previous value.
            viewModel.searchInfo.searchType = item.resultType;
        }

        viewModel.state.result = poiResult;
        if (viewModel.page.getPageArguments() != null) {
            // query becomes "" when the key is missing, and stays unchanged when the page has no
            // arguments.
            viewModel.state.query = viewModel.page.getPageArguments().getString("search_key","");
        }
        //经纬度默认用当前定位
        viewModel.state.locX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
        viewModel.state.locY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
        return true;
    }

    public boolean isSpecialResult() {
        // applyArguments uses this as hasMultiAcc when the arguments carry no acc_flag.
        return PoiUtils.hasMoreAccContents(getFirstResult())
                || PoiUtils.hasMoreAccAddrs(getFirstResult());
    }

    /**
     * Reads cache slot 1 after a search response. It returns false when the cached message is
     * null, and PoiSearchPresenter then leaves the page.
     */
    public boolean restoreFromCache() {
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
        PoiResult poiResult;
        final MessageMicro message = item.messageLite;
        poiResult = (PoiResult) message;
        viewModel.state.result = poiResult;
        viewModel.searchInfo.searchType = item.resultType;
        return viewModel.state.result != null;
    }

    public void updatePoiItems(boolean headFlag) {
        // Address items are built every time but appended only when hasMultiAccAddr is set.
        // Content items are appended only when there is at most one address item. So 3 address
        // items give addresses alone (or nothing), while 1 address item gives both kinds.
        final ArrayList<PoiItem> poiExtraItems = viewModel.itemBuilder.buildAddrItems(viewModel.state.result, false);
        if ((viewModel.searchInfo.hasMultiAccAddr)) {
            poiItems.addAll(poiExtraItems);
        }
        if (poiExtraItems.size() <= 1) {
            final ArrayList<PoiItem> poiResultItems = viewModel.itemBuilder.buildContentItems(viewModel.state.result,
                    viewModel.searchInfo.pageIndex, headFlag);
            poiItems.addAll(poiResultItems);
        }
    }

    public void onItemClick(int position) {
        // Positions come from the adapter, so they are translated back through indexToPoiResultArr
        // (page) and indexToPoiResult (content index).
        PoiItem poiItem = viewModel.listViewPresenter.adapter.getItem(position);
        if (poiItem != null) {
            int itemIndex = poiItem.indexToPoiResult;
            int resultIndex = poiItem.indexToPoiResultArr;
            // A page index past the loaded pages is ignored with no feedback.
            if( resultIndex < poiResults.size() ) {
                PoiResult poiResult = poiResults.get(resultIndex);

                // The current page changes to the tapped item's page before the index check, so
                // even a negative itemIndex moves currentResult.
                viewModel.searchInfo.currentResult = poiResult;
                if(itemIndex < 0) {
                    return;
                }
                // Type 5 items go to showAddrDetail; all others are looked up in the page's
                // contents list.
                if(poiItem!=null && poiItem.type == 5){
                    viewModel.detailNavPresenter.showAddrDetail(itemIndex,false);
                }else {
                    // An out-of-range content index returns without opening anything or logging.
                    if(viewModel.searchInfo.currentResult ==null || viewModel.searchInfo.currentResult.getContentsList()==null||
                            viewModel.searchInfo.currentResult.getContentsList().size() <=itemIndex )
                        return;
                    final PoiResult.Contents content = viewModel.searchInfo.currentResult.getContentsList().get(itemIndex);
                    String pageType ="detailhalf";
                    // A detail display type of 1 opens the full "detail" page; anything else, or
                    // no value, opens "detailhalf".
                    if(content != null
                            && content.hasDetailDisplayType()
                            && content.getDetailDisplayType() == 1) {
                        pageType = "detail";
                    }
                    String uid = content.getUid();
                    if(!TextUtils.isEmpty(uid)){
                        viewModel. detailNavPresenter.openPoiDetail(itemIndex,resultIndex, pageType);
                    } else {
                        viewModel. detailNavPresenter.openPoiDetail(itemIndex,resultIndex, pageType);
                    }
                }
                // Logged only after an address or POI detail has been opened.
                logItemClick(itemIndex);
            }
        }
    }

    public boolean applyArguments(Bundle arguments) {
        PoiResult poiResult = viewModel.state.result;
        // state.result is appended even when null, and the first page ever added becomes
        // firstResult for every later call.
        poiResults.add(poiResult);
        PoiResult firstResult = poiResults.get(0);
        // currentResult is replaced only when result_key is 1. Otherwise it keeps its earlier
        // page, and false is returned only if that is null. The append above has already happened
        // either way.
        if (1 == arguments.getInt("result_key")) {
            poiResult = viewModel.state.result;
            viewModel.searchInfo.currentResult = poiResult;
        }
        if (viewModel.searchInfo.currentResult == null)
            return false;

        // dataType and businessType come from the first page, not from the current one.
        final com.baidu.entity.pb.PoiResult.PlaceInfo placeInfo = firstResult.getPlaceInfo();
        if(placeInfo != null) {
            viewModel.searchInfo.dataType = placeInfo.getDDataType();
            viewModel.searchInfo.businessType = placeInfo.getDBusinessType();
        } else {
            viewModel.searchInfo.dataType = null;
            viewModel.searchInfo.businessType = null;
        }
        viewModel.searchInfo.extBundle = arguments
                .getBundle("extBundle");
        viewModel.searchInfo.isSdk =arguments.getBoolean("is_sdk");
        viewModel.searchInfo.searchFrom =arguments.getString("search_from");
        if (viewModel.searchInfo.searchType == 21) {
            viewModel.searchInfo.centerX =arguments.getInt("center_pt_x",0);
            viewModel.searchInfo.centerY = arguments.getInt("center_pt_y",0);
        }

        if (arguments.containsKey("search_key")) {
            viewModel.searchInfo.searchKey =arguments.getString("search_key");
            viewModel.state.query = viewModel.searchInfo.searchKey;
        }
        // A missing "page_index" resets pageIndex to 0.
        viewModel.searchInfo.pageIndex =arguments.getInt("page_index");

        if(arguments.containsKey("acc_flag")){
            if(arguments.getInt("acc_flag") == 0){
                viewModel.searchInfo.hasMultiAcc = false;
                viewModel.searchInfo.hasMultiAccAddr = false;
            } else {
                //检查acc数量
                List<PoiResult.Contents> contentsList = viewModel.searchInfo.currentResult.getContentsList();
                int num = 0;
                //判断是否多ACC点
                if(contentsList !=null && !contentsList.isEmpty()){
                    // Counting stops once more than 10 flagged contents are found. With a total of
                    // 5 and all 5 flagged, hasMultiAcc is false. With a total of 30, the count
                    // stops at 11, so it is true. hasMultiAccAddr is left alone here, and an empty
                    // contents list leaves hasMultiAcc unchanged.
                    for (int i = 0; i < contentsList.size(); i++) {
                        PoiResult.Contents contents = contentsList.get(i);
                        if(1 == contents.getAccFlag()){
                            num++;
                        }
                        if(num>10){
                            break;
                        }
                    }
                    viewModel.searchInfo.hasMultiAcc = num != getTotal();
                }
            }
        }else{
            viewModel.searchInfo.hasMultiAcc = isSpecialResult();
        }
        // Kept whole for later searches: PoiSearchPresenter reads ext params and "map_level" from
        // it and clones it into searchArguments.
        viewModel.searchInfo.params = arguments;
        return true;
    }
}
