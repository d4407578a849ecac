/*
 * Handles traffic voice results for the "lbs_traffic" domain only. A title of "home" or "company"
 * either starts a route from the current location to the saved address or opens the common-address
 * page to set it, and then ends preparation. Otherwise a road search remembers the title in a
 * static field shared by all instances, and a route search starts a route to the title from
 * "我的位置"; poi and unrecognized types change nothing. buildRouteBundle both replaces the shared
 * search parameters and starts the search, so calling it is enough to trigger a request.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.RouteSearchManager;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.voice2.utils.HomeCompanyUtils;
import com.baidu.baidumaps.voice2.utils.ShortcutAddressHelper;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceNavigator;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

public class TrafficDomain extends BaseDomainController {

    private class SearchTypes {

        public static final String POI = "poi";
        public static final String ROAD = "road";
        public static final String ROUTE = "route";
    }
    public static final String clientPhpUiUrl = UrlProviderFactory.getUrlProvider().getClientPHPUIUrl();
    private static int routeType;
    /**
     * Static, so the latest non-empty road title is shared across all TrafficDomain instances.
     */
    private static String lastTrafficRoad;

    public TrafficDomain(VoiceResult result) {
        super(result);
    }

    /**
     * Both ends are keyword-only nodes in the current-location city, with an empty start meaning
     * "我的位置". Bus strategy is always LESS_TIME. The route search starts with these.
     */
    private static Bundle buildRouteBundle(String start, String end) {
        CommonSearchParam searchParam = new CommonSearchParam();
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        int cityId = !TextUtils.isEmpty(cityCode) ? Integer.valueOf(cityCode) : 0;

        if (!TextUtils.isEmpty(start)) {
            searchParam.mStartNode.keyword = start;
        } else {
            searchParam.mStartNode.keyword = "我的位置";
        }

        searchParam.mStartNode.type = 2;
        searchParam.mStartNode.cityId = cityId;
        searchParam.mEndNode.keyword = end;
        searchParam.mEndNode.type = 2;
        searchParam.mEndNode.cityId = cityId;
        searchParam.mCurrentCityId = cityId;

        Bundle bundle = new Bundle();
        // route_type is routeType when positive, otherwise 0, and the same value is read back from
        // the bundle to start the search.
        bundle.putInt("route_type", routeType > 0 ? routeType : 0);
        bundle.putInt("entryType", 34);
        bundle.putBoolean("return_voice_intent_response", true);
        bundle.putInt("busStrategy", RoutePlanByBusStrategy.LESS_TIME.getNativeValue());

        // The parameters are replaced before startRouteSearch so the search uses these start and
        // end nodes.
        mapcontrol.RouteSearchManager.getInstance().replaceParam(searchParam);
        RouteSearchManager.getInstance().startRouteSearch(bundle.getInt("route_type"), bundle);
        return bundle;
    }

    /**
     * Returns true whenever the place is "home" or "company", whether a search started or the
     * address page opened, which makes onPrepare stop. Any other value returns false. An unset
     * address opens CommonAddressPage with a "comeFrom" of "homeSet" or "companySet" after the
     * input prompt.
     */
    private boolean handleCommonPlace(String commonPlace) {
        boolean retValue = false;
        if ("home".equals(commonPlace)) {
            String homeAddress = ShortcutAddressHelper.getHomeAddress();
            if (TextUtils.isEmpty(homeAddress)) {
                Bundle args = new Bundle();
                args.putString("comeFrom", "homeSet");
                HomeCompanyUtils.promptAddressInput(1);
                VoiceNavigator.navigateToPageWithBundle(TaskManagerFactory.getTaskManager().getContainerActivity(), CommonAddressPage.class.getName(), args);
            } else {
                buildRouteBundle("", homeAddress);
            }

            retValue = true;
        } else if ("company".equals(commonPlace)) {
            String companyAddress = ShortcutAddressHelper.getCompanyAddress();
            if (TextUtils.isEmpty(companyAddress)) {
                Bundle args = new Bundle();
                args.putString("comeFrom", "companySet");
                HomeCompanyUtils.promptAddressInput(2);
                VoiceNavigator.navigateToPageWithBundle(TaskManagerFactory.getTaskManager().getContainerActivity(), CommonAddressPage.class.getName(), args);
            } else {
                buildRouteBundle("", companyAddress);
            }
            retValue = true;
        }
        return retValue;
    }

    /**
     * Checks run in order: null result, domain, common-place title, then search type. The early
     * returns skip super.onPrepare, while the poi and unrecognized search types still reach it.
     */
    @Override
    public void onPrepare() {
        if (voiceResult == null) {
            return;
        }
        
        if (!"lbs_traffic".equals(voiceResult.domain)) {
            return;
        }

        if (!TextUtils.isEmpty(voiceResult.title) && handleCommonPlace(voiceResult.title)) {
            return;
        }

        VoiceLogger.log("lbs_traffic intent = " + voiceResult.intent);

        // A road title is only stored, with no search; a route title starts a search from the
        // current location, and an empty title does nothing for either type.
        if (!TrafficDomain.SearchTypes.POI.equals(voiceResult.searchType)) {
            if (TrafficDomain.SearchTypes.ROAD.equals(voiceResult.searchType)) {
                if (!TextUtils.isEmpty(voiceResult.title)) {
                    lastTrafficRoad = voiceResult.title;
                }
            } else if (TrafficDomain.SearchTypes.ROUTE.equals(voiceResult.searchType)) {
                if (!TextUtils.isEmpty(voiceResult.title)) {
                    buildRouteBundle("", voiceResult.title);
                }
            }
        }

        super.onPrepare();
    }
}
