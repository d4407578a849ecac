/*
 * Static helpers for route planning: they read the start and end nodes of a CommonSearchParam,
 * write search keywords to history on a background task, build search nodes from the home and
 * company addresses or from the current location, and format distances, prices and cross-city bus
 * times. The main flow starts in onAddressList. It picks the pending AddrListResult, keeps it in a
 * static field and passes it to handleAddrResult. handleAddrResult sets the static targetType and
 * then either opens RouteSearchResultListPage through navigateToResultList or navigateToPoiList,
 * or shows a toast. setCityNodeForIndex reads the same two static fields, so it depends on
 * onAddressList having run before it. getCityData remembers the list it last returned in
 * tempCityList, and getTemplist hands that list back.
 */
package com.baidu.baidumaps.route.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.history.api.poi.local.LocalPoiHistoryApi;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.page.RouteSearchResultListPage;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.google.protobuf.micro.MessageMicro;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.event.CodeMessageEvent;
import mapcontrol.RouteSearchManager;

public class RouteUtil {

    /**
     * Address-search result chosen by the most recent onAddressList call; it stays null until a
     * result has been found, and setCityNodeForIndex reads it directly.
     */
    private static AddrListResult addrListResult;
    /**
     * Both isFootNaviTooClose overloads use a strict less-than comparison, so a distance of
     * exactly 30 does not count as too close.
     */
    public static final int FOOT_NAVI_DISTANCE = 30;
    /**
     * Role being resolved, following the case comments in setCityNodeForIndex: 0 is start, 1 is
     * end and 2 is a through point. It is -1 until handleAddrResult first sets it and is never
     * reset, so a handleAddrResult call where neither pop flag is set picks its toast from the
     * role left by an earlier call.
     */
    static int targetType = -1;
    /**
     * Holds the list most recently returned by getCityData so getTemplist can return it later; it
     * starts as an empty list and becomes null after getCityData is given an unknown prio.
     */
    static ArrayList<AddrListResult.Citys> tempCityList = new ArrayList<>();

    /**
     * Posts a task with an empty body to the route car module's looper using data scheduling;
     * handleAddrResult calls it on its failure path when the request did not come from the go
     * scene.
     */
    private static void runEmptyLooperTask() {
        LooperManager.executeTask(Module.ROUTE_CAR_MODULE, new LooperTask() {
            @Override
            public void run() {
            }
        }, ScheduleConfig.forData());
    }

    /**
     * The history write runs on a concurrent task, so this method returns at once and the entry is
     * stored later; nothing is stored when suggestionInfo is null or its title is empty.
     */
    public static void addKeywordToHistory(final SuggestionHistoryInfo suggestionInfo, final String uid, final String floor, final String buildingID) {
        ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                if (suggestionInfo != null && !TextUtils.isEmpty(suggestionInfo.getTitle())) {

                    FavHistoryInfo hisInfo = new FavHistoryInfo();
                    // Wall-clock milliseconds, kept as a decimal string.
                    hisInfo.addTimesec = String.valueOf(System.currentTimeMillis());
                    hisInfo.bIsSync = false;
                    // The same value 3 is passed as the last argument to addSearchHisInfo below,
                    // so the two must change together.
                    hisInfo.nActionType = 3;
                    hisInfo.nID = 0;
                    hisInfo.nVersion = 4;
                    hisInfo.strHisValue = suggestionInfo.getTitle();
                    hisInfo.floorId = floor;
                    hisInfo.buildingId = buildingID;
                    hisInfo.cityId = suggestionInfo.cityId;

                    if (!TextUtils.isEmpty(suggestionInfo.getSubtitle())) {
                        hisInfo.strHisExtraValue = suggestionInfo.getSubtitle();
                    }
                    // fbid prefers the suggestion's own fbid and falls back to uid; when both are
                    // empty, the FavHistoryInfo default is left in place.
                    if (!TextUtils.isEmpty(suggestionInfo.getFbid())) {
                        hisInfo.fbid = suggestionInfo.getFbid();
                    } else if (!TextUtils.isEmpty(uid)) {
                        hisInfo.fbid = uid;
                    }

                    if (!TextUtils.isEmpty(suggestionInfo.getBid())) {
                        hisInfo.bid = suggestionInfo.getBid();
                    }
                    if (!TextUtils.isEmpty(suggestionInfo.getAddword())) {
                        hisInfo.addWord = suggestionInfo.getAddword();
                    }
                    // Integer.MIN_VALUE marks a missing type, and in that case sut keeps its
                    // default.
                    if (suggestionInfo.getType() != Integer.MIN_VALUE) {
                        hisInfo.sut = suggestionInfo.getType();
                    }

                    // Unlike fbid, uid is stored exactly as passed, including null or empty.
                    hisInfo.uid = uid;
                    hisInfo.catalogId = suggestionInfo.catalogId;

                    // The remove call on LocalPoiHistoryApi runs before the add, and both calls
                    // are skipped when no search-history instance exists.
                    if (FavoriteHistory.getSearchHistoryInstance() != null) {
                        LocalPoiHistoryApi.remove(hisInfo);
                        FavoriteHistory.getSearchHistoryInstance().addSearchHisInfo(suggestionInfo.getTitle(), hisInfo, 3);
                    }
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Handles the start node first, then the end node, and queues a separate history task for
     * each. A node is skipped when its keyword equals the my-location string resource or the
     * literal "地图上的点". Before queuing, the node's sugInfo title is overwritten with its keyword,
     * which changes the caller's param.
     */
    public static void addSearchKeyToHistory(Context context, CommonSearchParam param) {

        if (context == null || param == null) {
            return;
        }

        // A null keyword passes both checks, because neither comparison matches null; the
        // mStartNode null test below is what guards that case.
        if (!isStringMyLocation(context, getSearchParamStartNodeKeyword(param)) && !"地图上的点".equals(getSearchParamStartNodeKeyword(param))) {
            // 起点站
            if (param.mStartNode != null) {
                // Requires mStartNode.sugInfo to be non-null.
                param.mStartNode.sugInfo.setTitle(param.mStartNode.keyword);
                RouteUtil.addKeywordToHistory(param.mStartNode.sugInfo, getSearchParamStartNodeUid(param), getSearchParamStartNodeFloor(param), getSearchParamStartNodeBuilding(param));
            }
        }

        if (!isStringMyLocation(context, getSearchParamEndNodeKeyword(param)) && !"地图上的点".equals(getSearchParamEndNodeKeyword(param))) {
            // 终点站
            if (param.mEndNode != null) {
                param.mEndNode.sugInfo.setTitle(param.mEndNode.keyword);
                RouteUtil.addKeywordToHistory(param.mEndNode.sugInfo, getSearchParamEndNodeUid(param), getSearchParamEndNodeFloor(param), getSearchParamEndNodeBuilding(param));
            }
        }

    }

    /**
     * The item is added to the cache even when messageLite is null; the return value is the
     * message's canonical class name, or an empty string when messageLite is null.
     */
    public static String addToResultCache(MessageMicro messageLite, Object entity) {
        ResultCache.Item item = new ResultCache.Item();
        item.messageLite = messageLite;
        item.entity = entity;
        ResultCache.getInstance().add(item);
        return messageLite == null ? "" : messageLite.getClass().getCanonicalName();
    }

    /**
     * Builds a city-level node (type 2, zero point) for the city at index in the list that matches
     * targetType. For the start and end roles it replaces the node through setNodeByRole, and for
     * a through point it inserts the node at throughPrioIndex. Any other targetType leaves
     * RouteSearchManager untouched.
     */
    private static void setCityNodeForIndex(Context context, long index, boolean isgo) {

        CommonSearchNode cityNode;
        int index2 = (int) index;
        cityNode = CommonSearchNode.newInstance();

        switch (targetType) {

            case 0:// start
                int cityid = 0;
                // The keyword line below indexes the list without this guard, so the index must be
                // inside a non-null list; the guard only decides whether cityId falls back to 0.
                if (addrListResult.mStartCitys != null && index2 < addrListResult.mStartCitys.size()) {
                    cityid = addrListResult.mStartCitys.get(index2).code;
                }
                // The keyword is the city name plus the searched keyword, separated by a comma;
                // for example, city "A" and keyword "B" give "A,B".
                cityNode.keyword = addrListResult.mStartCitys.get(index2).name + "," + addrListResult.mStKeyword;
                cityNode.cityId = cityid;
                cityNode.pt = new Point(0.0, 0.0);
                cityNode.type = 2;
                RouteSearchManager.getInstance().setNodeByRole(cityNode, targetType);
                break;
            case 1:// end
                int cityid1 = 0;
                if (addrListResult.mEndCitys != null && index2 < addrListResult.mEndCitys.size()) {
                    cityid1 = addrListResult.mEndCitys.get(index2).code;
                }
                cityNode.keyword = addrListResult.mEndCitys.get(index2).name + "," + addrListResult.mEnKeyWord;
                cityNode.cityId = cityid1;
                cityNode.pt = new Point(0.0, 0.0);
                cityNode.type = 2;
                RouteSearchManager.getInstance().setNodeByRole(cityNode, targetType);
                break;
            case 2:// through
                int cityid2 = 0;
                if (addrListResult.mThroughCitys != null && index2 < addrListResult.mThroughCitys.size()) {
                    cityid2 = addrListResult.mThroughCitys.get(index2).code;
                }

                // The through keyword comes from the current search param's through node at
                // throughPrioIndex, not from addrListResult.mThroughKeyword.
                cityNode.keyword = addrListResult.mThroughCitys.get(index2).name + "," + RouteSearchManager.getInstance().getParam().mThroughNodes.get(addrListResult.throughPrioIndex).keyword;
                cityNode.pt = new Point(0.0, 0.0);
                cityNode.cityId = cityid2;
                cityNode.type = 2;
                // A through point is inserted at throughPrioIndex rather than replaced, so the
                // later through nodes shift by one.
                RouteSearchManager.getInstance().insertThroughNode(cityNode, addrListResult.throughPrioIndex);
                break;
        }
    }

    /**
     * Succeeds only when querySearchResult(3, 0) yields a String that ResultCache can resolve.
     * Otherwise it shows the "搜索失败" toast and returns false without navigating.
     */
    private static boolean navigateToPoiList(Context context, int prio, AddrListResult addrListResult, boolean isgo, boolean isVoice) {
        String value = "";
        Object obj = SearchResolver.getInstance().querySearchResult(3, 0);
        if (obj != null && obj instanceof String) {
            value = (String) obj;
            if (ResultCache.getInstance().get(value) == null) {
                MToast.show(AppContextProvider.getContext(), "搜索失败");
                return false;
            }
            // The statistics log is written only when the page is actually opened.
            ControlLogStatistics.getInstance().addLog("RouteSearchPG.carEnterToPoiList");
            Bundle bundle = new Bundle();
            // The keyword follows the role: 0 is start, 1 is end and 2 is through, which also
            // passes the through index. Any other prio puts no keyword into the bundle.
            switch (prio) {
                case 0:
                    bundle.putString("keyword", addrListResult.mStKeyword);
                    break;
                case 1:
                    bundle.putString("keyword", addrListResult.mEnKeyWord);
                    break;
                case 2:
                    bundle.putString("keyword", addrListResult.mThroughKeyword);
                    bundle.putInt("WHICH_THROUGH_SELECT", addrListResult.throughPrioIndex);
                    break;
            }
            // Uses the same bundle keys as navigateToResultList except result_list_type, which
            // this method does not set.
            bundle.putInt("from_page", 2);
            bundle.putInt("from_page_type", RouteConfig.getInstance()
                    .getRouteSelectType());
            bundle.putInt("input_start_end", prio);
            bundle.putBoolean("go_route_scene", isgo);
            bundle.putBoolean("return_voice_intent_response", isVoice);
            TaskManagerFactory.getTaskManager().navigateTo(context, RouteSearchResultListPage.class.getName(), bundle);
            return true;
        } else {
            MToast.show(AppContextProvider.getContext(), "搜索失败");
            return false;
        }
    }

    public static void changeSceneMode(int style) {
        // Assumes MapViewFactory already holds a map view with a controller.
        MapViewFactory.getInstance().getMapView().getController().SetStyleMode(style);
    }

    public static boolean checkMyLocationValid() {
        return LocationManager.getInstance().isLocationValid();
    }

    public static Point convertGeo2Pt(String geo) {
        return CoordinateUtil.geoStringToPoint(geo);
    }

    public static String convertPt2Geo(Point point) {
        // A null point gives an empty string instead of a call to CoordinateUtil.
        return point == null ? "" : CoordinateUtil.pointToGeoString(point);
    }

    /**
     * Reads a favorites-style map like the ones getHomeData and getCompanyData build. It returns
     * null for a null or empty map. The keyword is the title without its first word, the point
     * comes from "geo", and uid falls back to an empty string.
     */
    public static CommonSearchNode createNodeByAddressData(HashMap<String, Object> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = getAddrByFavorite(data);
        node.type = 1;
        node.pt = getPointByFavorite(data);
        if (data.containsKey("uid")) {
            node.uid = (String) data.get("uid");
        } else {
            node.uid = "";
        }
        return node;
    }

    /**
     * Opens the city result list (result_list_type 2) without checking the cache, and returns true
     * for every non-null addrListResult whatever prio is.
     */
    private static boolean navigateToResultList(Context context, int prio, AddrListResult addrListResult, boolean isgo, boolean isVoice) {
        if (addrListResult == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        switch (prio) {
            case 0:
                bundle.putString("keyword", addrListResult.mStKeyword);
                break;
            case 1:
                bundle.putString("keyword", addrListResult.mEnKeyWord);
                break;
            case 2:
                bundle.putString("keyword", addrListResult.mThroughKeyword);
                bundle.putInt("WHICH_THROUGH_SELECT", addrListResult.throughPrioIndex);
                break;
        }
        bundle.putBoolean("return_voice_intent_response", isVoice);
        bundle.putInt("from_page", 2);
        bundle.putInt("from_page_type", RouteConfig.getInstance()
                .getRouteSelectType());
        bundle.putInt("input_start_end", prio);
        bundle.putBoolean("go_route_scene", isgo);
        bundle.putInt("result_list_type", 2);
        TaskManagerFactory.getTaskManager().navigateTo(context, RouteSearchResultListPage.class.getName(), bundle);
        return true;
    }

    /**
     * City ambiguity is checked before address ambiguity. A targetIndex of 0 means start, the last
     * index means end, and anything between means a through point. For example, with a list size
     * of 3, index 2 resolves to end and index 1 to through. When the list for that role is null or
     * empty, the method falls through to the toast and returns false.
     */
    private static boolean handleAddrResult(Context context, AddrListResult addrListResult, boolean isgo, boolean isVoice) {
        if (addrListResult == null) {
            return false;
        }
        if (addrListResult.isShouldPopCityList) {
            if (addrListResult.targetIndex == 0) {
                targetType = 0;
                if (addrListResult.mStartCitys != null && addrListResult.mStartCitys.size() > 0) {

                    return navigateToResultList(context, targetType, addrListResult, isgo, isVoice);
                }
            } else if (addrListResult.targetIndex == (addrListResult.cityList.size() - 1)) {
                targetType = 1;
                if (addrListResult.mEndCitys != null && addrListResult.mEndCitys.size() > 0) {
                    return navigateToResultList(context, targetType, addrListResult, isgo, isVoice);
                }
            } else {
                targetType = 2;
                if (addrListResult.mThroughCitys != null && addrListResult.mThroughCitys.size() > 0) {
                    return navigateToResultList(context, targetType, addrListResult, isgo, isVoice);
                }
            }
        } else if (addrListResult.isShouldPopAddrList) {
            if (addrListResult.targetIndex == 0) {
                targetType = 0;
                if (addrListResult.mStartPoints != null && addrListResult.mStartPoints.size() > 0) {
                    return navigateToPoiList(context, targetType, addrListResult, isgo, isVoice);
                }
            } else if (addrListResult.targetIndex == (addrListResult.prioList.size() - 1)) {
                targetType = 1;
                if (addrListResult.mEndPoints != null && addrListResult.mEndPoints.size() > 0) {
                    return navigateToPoiList(context, targetType, addrListResult, isgo, isVoice);
                }
            } else {
                targetType = 2;
                if (addrListResult.mThroughPoints != null && addrListResult.mThroughPoints.size() > 0) {
                    return navigateToPoiList(context, targetType, addrListResult, isgo, isVoice);
                }
            }
        }

        // The toast follows targetType; the initial -1 lands in the default branch.
        switch (targetType) {
            case 0:
                MToast.show(AppContextProvider.getContext(), "未找到该起点");
                break;
            case 1:
                MToast.show(AppContextProvider.getContext(), "未找到该终点");
                break;
            case 2:
                MToast.show(AppContextProvider.getContext(), "未找到该途经点");
                break;
            default:
                MToast.show(AppContextProvider.getContext(), "搜索失败");
                break;
        }

        // 从界面跳转
        if (!isgo) {
            // Runs only when the request did not come from the go scene; the voice session is
            // cancelled only when the request was also voice-initiated.
            runEmptyLooperTask();
            // 语音调起
            if (isVoice) {
                VoiceController.getInstance().cancelVoice();
            }
        }
        return false;

    }

    /**
     * Returns the title with its first space-separated word dropped; for example, "Label Road 12"
     * splits into three pieces and becomes "Road 12", and a single word gives "". A non-null map
     * must contain ItemTitle, because trim is called on it. Runs of spaces leave empty pieces, so
     * "A  B" becomes " B".
     */
    public static String getAddrByFavorite(HashMap<String, Object> data) {
        String strItemTitle = "";
        if (data != null) {
            strItemTitle = (String) data.get("ItemTitle");
            strItemTitle = strItemTitle.trim();
        }
        StringBuilder addr = new StringBuilder("");
        if (strItemTitle != null) {
            String[] titles = strItemTitle.split(" ");
            if (titles != null && titles.length > 1) {
                for (int i = 1; i < titles.length; i++) {
                    addr.append(titles[i]);
                    if (i < titles.length - 1) {
                        addr.append(" ");
                    }
                }
            }
        }
        return addr.toString();
    }

    public static MapBound getBackMapBound() {
        return MapInfoProvider.getMapInfo().getMapBound();
    }

    public static int getBackMapCityId() {
        return MapInfoProvider.getMapInfo().getMapCenterCity();
    }

    public static int getBackMapLevel() {
        // The map level is truncated to an int, so a level of 15.8 becomes 15.
        return (int) MapInfoProvider.getMapInfo().getMapLevel();
    }

    /**
     * Also records the returned list in tempCityList; addrListResult must be non-null, and an
     * unknown prio returns null.
     */
    public static ArrayList<AddrListResult.Citys> getCityData(int prio, AddrListResult addrListResult) {

        ArrayList<AddrListResult.Citys> citysList = null;
        switch (prio) {
            case 0:
                citysList = addrListResult.mStartCitys;
                break;
            case 1:
                citysList = addrListResult.mEndCitys;
                break;
            case 2:
                citysList = addrListResult.mThroughCitys;
                break;
        }
        tempCityList = citysList;
        return citysList;
    }

    /**
     * Returns null when no company node is set. ItemTitle is a label string, a space, then the
     * keyword, which is the layout getAddrByFavorite relies on to recover the keyword.
     */
    public static HashMap<String, Object> getCompanyData() {
        RouteNodeInfo node = CommonAddressManager.getInstance().getCompanyRouteNode();
        if (node == null) {
            return null;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "hasaddr");
        data.put("ItemTitle", AppContextProvider.getContext().getString(2131820808) + " " + node.getKeyword());
        data.put("ItemText", "");
        data.put("geo", RouteUtil.convertPt2Geo(node.getLocation()));
        data.put("uid", node.getUid());
        return data;
    }

    /**
     * Reads lastBusResult, not busResult; returns null when there is no result, no option or no
     * start time.
     */
    public static List<String> getCrossStartTimeList() {
        List<String> list = null;

        Bus tempResult = SearchResultHolder.getInstance().lastBusResult;
        if (tempResult != null && tempResult.hasOption()) {
            Bus.Option option = tempResult.getOption();
            if (option != null && option.getStartTimesCount() >= 1) {
                list = option.getStartTimesList();
            }
        }
        return list;
    }

    /**
     * A sticky CodeMessageEvent takes precedence over the last located city code.
     */
    public static int getCurrentLocalCityId() {
        CodeMessageEvent event = (CodeMessageEvent) BMEventBus.getInstance().getStickyEvent(CodeMessageEvent.class);
        if (event != null) {
            return event.getCode();
        } else {
            return GlobalConfig.getInstance().getLastLocationCityCode();
        }
    }

    /**
     * Builds the same map layout as getCompanyData, but from the home node and a different label
     * resource.
     */
    public static HashMap<String, Object> getHomeData() {
        RouteNodeInfo node = CommonAddressManager.getInstance().getHomeRouteNode();
        if (node == null) {
            return null;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "hasaddr");
        data.put("ItemTitle", AppContextProvider.getContext().getString(2131820879) + " " + node.getKeyword());
        data.put("ItemText", "");
        data.put("geo", RouteUtil.convertPt2Geo(node.getLocation()));
        data.put("uid", node.getUid());
        return data;
    }

    /**
     * Truncates both coordinates to int, and returns null when the location is invalid, whereas
     * getMyLocation returns a zero point in that case.
     */
    public static Point getLocPoint() {
        Point start = null;
        // 在用用定位点情况下
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            start = new Point((int) locData.longitude, (int) locData.latitude);
        }
        return start;
    }

    public static Point getMyLocation() {
        Point myLocation = new Point(0.0, 0.0);
        if (LocationManager.getInstance().isLocationValid()) {
            // getCurLocation is called once for each coordinate, so x and y may come from two
            // separate reads.
            myLocation.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            myLocation.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }
        return myLocation;
    }

    /**
     * 获取公交-跨城缓存的出发时间(时间戳)
     */
    public static int getPBBusTime() {
        // Reads busResult, not the lastBusResult used by getCrossStartTimeList, and returns 0 when
        // it has no option.
        if (SearchResultHolder.getInstance().busResult == null || !SearchResultHolder.getInstance().busResult.hasOption()) {
            return 0;
        }
        String exptime = SearchResultHolder.getInstance().busResult.getOption().getExptime();

        // Every run of ASCII letters, and any '|', becomes a space, so a letter separating date
        // and time lets the string match the pattern below.
        exptime = exptime.replaceAll("[a-z|A-Z]+", " ");
        long exptimeL = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsing uses the device's default time zone; the milliseconds are then cut to whole
            // seconds.
            Date date = format.parse(exptime);
            exptimeL = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // +8*60*60 = 28800 seconds
        return (int) exptimeL + 28800;
    }

    /**
     * Returns null when data is null or "geo" is missing or empty.
     */
    public static Point getPointByFavorite(HashMap<String, Object> data) {
        String geo = "";
        Point pt = null;
        if (data != null) {
            geo = (String) data.get("geo");
        }
        if (geo != null && geo.length() > 0) {
            pt = CoordinateUtil.geoStringToPoint(geo);
        }
        return pt;
    }

    /**
     * This getter and the seven that follow each return null when param is null or when the
     * requested start or end node is null.
     */
    public static String getSearchParamEndNodeBuilding(CommonSearchParam param) {
        String buildingId = null;

        if (param == null) {
            return null;
        }

        if (param.mEndNode != null) {
            buildingId = param.mEndNode.buildingId;
        }

        return buildingId;
    }

    public static String getSearchParamEndNodeFloor(CommonSearchParam param) {
        String floorId = null;

        if (param == null) {
            return null;
        }

        if (param.mEndNode != null) {
            floorId = param.mEndNode.floorId;
        }

        return floorId;
    }

    public static String getSearchParamEndNodeKeyword(CommonSearchParam param) {
        String keyword = null;

        if (param == null) {
            return null;
        }

        if (param.mEndNode != null) {
            keyword = param.mEndNode.keyword;
        }

        return keyword;
    }

    public static String getSearchParamEndNodeUid(CommonSearchParam param) {
        String uid = null;

        if (param == null) {
            return null;
        }

        if (param.mEndNode != null) {
            uid = param.mEndNode.uid;
        }
        return uid;
    }

    public static String getSearchParamStartNodeBuilding(CommonSearchParam param) {
        String buildingId = null;

        if (param == null) {
            return null;
        }

        if (param.mStartNode != null) {
            buildingId = param.mStartNode.buildingId;
        }

        return buildingId;
    }

    public static String getSearchParamStartNodeFloor(CommonSearchParam param) {
        String floorId = null;

        if (param == null) {
            return null;
        }

        if (param.mStartNode != null) {
            floorId = param.mStartNode.floorId;
        }

        return floorId;
    }

    public static String getSearchParamStartNodeKeyword(CommonSearchParam param) {
        String keyword = null;

        if (param == null) {
            return null;
        }

        if (param.mStartNode != null) {
            keyword = param.mStartNode.keyword;
        }

        return keyword;
    }

    public static String getSearchParamStartNodeUid(CommonSearchParam param) {
        String uid = null;

        if (param == null) {
            return null;
        }

        if (param.mStartNode != null) {
            uid = param.mStartNode.uid;
        }

        return uid;
    }

    /**
     * Joins the non-empty start times with ';' and strips the trailing separator; for example,
     * ["a", "", "b"] builds "a;b;" and returns "a;b". With no list the result is "".
     */
    public static String getStartTimeRangByData() {
        String startTime = "";
        List<String> tempList = RouteUtil.getCrossStartTimeList();
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                if (!TextUtils.isEmpty(tempList.get(i)))
                    startTime = startTime + tempList.get(i) + ";";
            }
        }

        if (!TextUtils.isEmpty(startTime) && startTime.endsWith(";")) {
            startTime = startTime.substring(0, startTime.length() - 1);
        }

        return startTime;
    }

    public static ArrayList<AddrListResult.Citys> getTemplist() {
        return tempCityList;
    }

    public static String getThroughNodesString(ArrayList<FavNode> arrayList) {
        StringBuilder sb = new StringBuilder("");
        if (arrayList == null) {
            return sb.toString();
        }
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(arrayList.get(i).name);
            if (i != arrayList.size() - 1) {
                sb.append("@@@");
            }
        }
        return sb.toString();
    }

    /**
     * Sums the prices that are present and divides the total by 100; for example, 250 plus 150
     * gives 400 and then 4.0. A total of zero or less returns 0.
     */
    public static float getTotalPrice(List<Bus.Routes.Legs.LinePrice> linePrices) {
        if (linePrices == null || linePrices.size() == 0) {
            return 0;
        }

        double totalPrice = 0;
        for (Bus.Routes.Legs.LinePrice linePrice : linePrices) {
            totalPrice += linePrice.hasLinePrice() ? linePrice.getLinePrice() : 0.0;
        }

        if (totalPrice > 0) {
            return (float) (totalPrice / 100.0);
        }
        return 0;
    }

    public static boolean isFootNaviTooClose(Point startPoint, Point endPoint) {
        // The distance is cast to int before the comparison, so 29.9 becomes 29 and counts as too
        // close.
        return ((int) CoordinateUtilEx.getDistanceByMc(startPoint, endPoint) < FOOT_NAVI_DISTANCE);
    }

    public static boolean isPointValid(Point point) {

        // A point whose x or y is 0 is rejected even when the other coordinate is non-zero;
        // validPoint applies the same test.
        return ((point != null) && !(point.getIntX() == 0) && !(point
                .getIntY() == 0));
    }

    public static boolean isStringMyLocation(String keyword, String myLoc) {
        // TextUtils.equals treats two nulls as equal, so two null arguments return true.
        return TextUtils.equals(myLoc, keyword);
    }

    public static boolean onAddressList(final Context context,
                                        boolean isVoice) {
        // Delegates with isgo set to false.
        return onAddressList(context, false, isVoice);
    }

    /**
     * Changes rtNode in place and returns it. With a valid location it takes the raw double
     * coordinates, unlike getLocPoint, copies floor and building, and clears uid. Otherwise it
     * sets a zero point and leaves uid, floor and building as they were. cityID is always
     * replaced, but cityId only when it is below 1.
     */
    public static CommonSearchNode setUseMyLocationRouteNode(String address,
                                                             CommonSearchNode rtNode) {
        rtNode.type = 1;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData ld = LocationManager.getInstance().getCurLocation(null);
            rtNode.pt = new Point(ld.longitude, ld.latitude);
            rtNode.floorId = ld.floorId;
            rtNode.buildingId = ld.buildingId;
            rtNode.uid = "";
        } else {
            rtNode.pt = new Point(0.0, 0.0);
        }
        rtNode.keyword = address;
        rtNode.cityID = String.valueOf(getCurrentLocalCityId());

        if (rtNode.cityId < 1) {
            rtNode.cityId = getCurrentLocalCityId();
        }
        return rtNode;
    }

    /**
     * Works like setUseMyLocationRouteNode, but on param.mStartNode, which must be non-null, and
     * it clears uid in both branches.
     */
    public static CommonSearchParam setUseMyLocationStart(String keyword,
                                                          CommonSearchParam param) {
        param.mStartNode.type = 1;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData ld = LocationManager.getInstance().getCurLocation(null);
            param.mStartNode.pt = new Point(ld.longitude, ld.latitude);
            param.mStartNode.floorId = ld.floorId;
            param.mStartNode.buildingId = ld.buildingId;
        } else {
            param.mStartNode.pt = new Point(0.0, 0.0);
        }
        param.mStartNode.keyword = keyword;
        param.mStartNode.cityID = String.valueOf(RouteUtil
                .getCurrentLocalCityId());
        param.mStartNode.uid = "";
        if (param.mStartNode.cityId < 1) {
            param.mStartNode.cityId = getCurrentLocalCityId();
        }
        return param;
    }

    /**
     * Entries named "我的位置" become current-location nodes, and they are dropped when the location
     * is invalid, so the result can be shorter than the input. through must be non-null.
     */
    public static ArrayList<CommonSearchNode> toThroughNode(ArrayList<FavNode> through) {
        ArrayList<CommonSearchNode> arrayList = new ArrayList<>();
        for (FavNode favNode : through) {
            CommonSearchNode node = new CommonSearchNode();
            if ("我的位置".equals(favNode.name)) {
                if (!RouteUtil.checkMyLocationValid()) {
                    continue;
                }
                node = RouteUtil.setUseMyLocationRouteNode("我的位置", node);
            } else {
                node.keyword = favNode.name;
                node.pt = favNode.pt;
                node.cityId = favNode.cityId;
                node.uid = favNode.uId;
                node.type = favNode.type;
                node.floorId = favNode.floor;
                node.buildingId = favNode.buildingId;

            }
            arrayList.add(node);
        }
        return arrayList;
    }

    /**
     * Distances below 1000 print as metres, such as "850m". Larger ones print as kilometres with
     * one decimal, so 1234 becomes "1.2km" and 12000 becomes "12.0km".
     */
    public static String transDistance(int distance) {
        if (distance < 1000) {
            return distance + "m";
        }
        DecimalFormat sdf = new DecimalFormat("#.0");
        return sdf.format((float) distance / 1000) + "km";
    }

    public static boolean validPoint(Point point) {

        return ((point != null) && !((point.getIntX()) == 0) && !((point
                .getIntY()) == 0));
    }

    public static boolean isStringMyLocation(Context context, String keyword) {
        // context must be non-null; a null keyword never matches the non-null resource string.
        return TextUtils.equals(keyword, context.getString(2131820989));
    }

    /**
     * 是否弹出地址列表
     */
    public static boolean onAddressList(final Context context, boolean isgo, boolean isVoice) {
        // SearchResultHolder is checked first and RouteNaviHelper is the fallback; the chosen
        // result stays in the static field for setCityNodeForIndex.
        addrListResult = SearchResultHolder.getInstance().addrListResult;
        if (addrListResult == null) {
            addrListResult = RouteNaviHelper.getInstance().addrListResult;
        }
        if (addrListResult == null) {
            MToast.show(AppContextProvider.getContext(), "未搜索到结果");
            return false;
        }
        return handleAddrResult(context, addrListResult, isgo, isVoice);
    }

    public static boolean isFootNaviTooClose(int distance) {
        // Takes a distance the caller has already computed, and uses the same strict comparison as
        // the Point overload.
        return distance < FOOT_NAVI_DISTANCE;
    }
}
