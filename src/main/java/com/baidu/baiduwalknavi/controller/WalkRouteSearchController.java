/*
 * Runs a foot route search that starts from the user's location and, on a walk-plan result, starts
 * navigation through QuareToLauncher. startSearch marks the controller as searching and hands a
 * deep copy of the parameters to RouteSearchManager. The response handler dismisses the progress
 * dialog and picks a branch by result key. Failure paths reset both state fields through
 * notifyFailure, which speaks the message. resumeSearchIfPending repeats a search only while the
 * state still reads searching.
 */
package com.baidu.baiduwalknavi.controller;

import android.text.TextUtils;

import com.baidu.baidumaps.route.footbike.model.FootBikeRouteSearchParam;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResult;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

public class WalkRouteSearchController {
    private static final int STATE_IDLE = 0;
    private static final int STATE_SEARCHING = 1;
    private static final String TEXT_FAIL_PRIMARY = "步行导航失败";
    private static final String TEXT_FAIL_SECONDARY = "骑行导航失败";
    /**
     * searching and searchState move together: both are set in startSearch and cleared on a plan
     * result or a failure, while the address-list branch leaves both set.
     */
    private boolean searching = false;
    private int searchState;

    private WalkRouteSearchController() {
    }

    public static WalkRouteSearchController getInstance() {
        return WalkRouteSearchControllerHolder.instance;
    }

    /**
     * An empty message, such as a failed result with no errorInfo, falls back to a generic spoken
     * failure text.
     */
    private void notifyFailure(String extra) {
        searching = false;
        searchState = STATE_IDLE;
        if (!TextUtils.isEmpty(extra)) {
            VoiceTTSPlayer.getInstance().playText(extra);
        } else {
            VoiceTTSPlayer.getInstance().playText("导航失败");
        }
    }

    public void resumeSearchIfPending(CommonSearchParam param) {
        // Because the address-list branch leaves the state at searching, a later call here runs
        // the search again with the new parameters.
        if (searchState == 1) {
            startSearch(param);
        }
    }

    public void startSearch(CommonSearchParam param) {
        searching = true;
        searchState = STATE_SEARCHING;
        FootBikeRouteSearchParam footParm = FootBikeRouteSearchParam.deepCopy(RouteUtil.setUseMyLocationStart("我的位置", param));
        RouteSearchManager.getInstance().searchFootBikeRoute(footParm, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                // Key 3 opens the address list, key 9 is read as a WalkPlan and launched in mode 1
                // with route type 1, and any other successful key is spoken as a failure.
                int type = SearchControl.typeToResultKey(result.getResultType());
                SearchResult resultObj = RouteSearchModel.getInstance().getSearchResult(type);
                MProgressDialog.dismiss();
                if (resultObj.success) {
                    if (3 == type) {
                        RouteUtil.onAddressList(TaskManagerFactory.getTaskManager().getContext(), true);
                    } else if (9 == type) {
                        searching = false;
                        searchState = STATE_IDLE;
                        WalkPlan plan = (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
                        // No extras and no callback are passed, so the launcher's source stays
                        // null and its notifyCallback does nothing.
                        new QuareToLauncher(TaskManagerFactory.getTaskManager().getContainerActivity(), plan).startQuareTo(1, 1, "FootRouteResPG", null, null);
                    } else {
                        notifyFailure(TEXT_FAIL_PRIMARY);
                    }
                } else {
                    notifyFailure(resultObj.errorInfo);
                }
            }

            @Override
            public void onSearchError(SearchError error) {
                notifyFailure(TEXT_FAIL_PRIMARY);
            }
        });
    }

    public boolean isSearching() {
        return this.searching;
    }

    static class WalkRouteSearchControllerHolder {
        static final WalkRouteSearchController instance = new WalkRouteSearchController();
    }
}
