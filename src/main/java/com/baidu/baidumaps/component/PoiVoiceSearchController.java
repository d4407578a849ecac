/*
 * Runs a voice-triggered POI search and turns its outcome into pages and spoken replies.
 * startVoiceSearch or startSearchFromArgs copies fields from the caller's Bundle into static and
 * instance state. searchWithParams then builds the request parameters, and startSearch,
 * searchByKeyword or forceSearch send a request through searchCallback. On success that callback
 * hands the result type to the shared PoiSearchController; on failure it turns the error into a
 * spoken reply. The PoiSearchController gets a PoiVoiceHandler as its main handler, and that
 * handler's message codes call back into the singleton to open list, detail, city-list or web
 * pages. Many branches end by sending a VoiceIntentResponse to VoiceController, and setArguments
 * must come before either start method.
 */
package com.baidu.baidumaps.component;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.adapter.PoiListAdapter;
import com.baidu.baidumaps.poi.controller.PoiSearchController;
import com.baidu.baidumaps.poi.model.PoiCityItem;
import com.baidu.baidumaps.poi.model.PoiResultCallback;
import com.baidu.baidumaps.poi.utils.CommonSearchHelper;
import com.baidu.baidumaps.poi.widget.BMCityListAlertPage;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.baidumaps.util.WebShellLauncher;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponse;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseEntity;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseStatus;
import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComResponseEntity;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component.comcore.message.ResponseEntityType;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.AreaSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.mapframework.provider.search.controller.NewCurrentCitySearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.WakeUpPlaceholder;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BusLineOverlay;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.event.MapStatusEvent;
import app.event.ToggleEvent;

/**
 * 语音搜索结果控制类
 */
public class PoiVoiceSearchController {
    /**
     * Created by getInstance on its first call, with no locking around the null check.
     */
    private static PoiVoiceSearchController instance;
    /**
     * Static shared search controller. Its searchParams, poiResult, cityListResult and resultType
     * are read and changed across this class, so every caller works on the same search state.
     */
    public static PoiSearchController poiController = new PoiSearchController();

    /**
     * Created by getInstance on first use. It is handed to poiController as its main handler on
     * every getInstance call and again in each start method.
     */
    public static PoiVoiceHandler handler;

    /**
     * Filled from the "search_key" argument. searchWithParams falls back to it when its own
     * keyword is empty and a filter is present.
     */
    public static String searchKey;
    /** 语音关键词 */
    public static String voiceQuery;

    /**
     * Copied from "speechid" in startVoiceSearch and sent as the "speechid" request parameter by
     * searchWithParams.
     */
    public static String speechId;

    /**
     * Set through setArguments and read directly, with no null check, by both start methods.
     * showCityListPage adds "from" and "return_voice_intent_response" to it in place before
     * passing it as navigation arguments.
     */
    private Bundle arguments;

    /**
     * Receiver of the correction-dialog notice. It stays null until setResponseHandler is called,
     * and while it is null no notice is sent.
     */
    private ComResponseHandler<?> responseHandler;

    /**
     * Passed with every response that goes to responseHandler.
     */
    private Session session;

    /**
     * Read from "poi_type". When it equals "hotel" and a filter is set, searchWithParams adds the
     * hotel-list parameters.
     */
    private String poiType;
    private String pname;
    /** 是否来自语音蓝牙的标记 */
    private boolean voiceBtFlag = false;

    /**
     * Only handleSuggestion uses it, when the city list result carries suggestion queries.
     */
    private SearchRefresher refresher = new SearchRefresher();

    /** 待处理的Bundle */
    private SparseArray<Bundle> pendingBundles = new SparseArray<Bundle>();

    boolean enabled = true;

    private boolean pendingVoice = false;

    private boolean pendingSearch = false;
    /**
     * Holds the last source JSON built in startSearch and sent as "ldata". It starts empty and
     * keeps its old value when startSearch adds no ldata.
     */
    public String searchLData = "";
    /**
     * Sent as "entry_source" only while VoiceUIController reports wake.
     */
    public String entrySource;
    /**
     * Passed to every list and detail page opener, so those pages know the voice search domain.
     */
    public String voiceSearchDomain;
    /**
     * Expected to be a JSON object string. Each of its keys is merged into the request parameters
     * by searchWithParams.
     */
    public String filter;
    /**
     * Sent as "dm_object" when it is not empty.
     */
    public String dmObject;

    private boolean waitingResult = false;

    public boolean hasResult = false;
    public boolean needRefresh = false;
    /** 是否开启智能语音交互*/
    private boolean voiceSmartMode;

    /**
     * Private, so instances come only from getInstance.
     */
    private PoiVoiceSearchController() {
    }

    /**
     * 处理语音消息的Handler
     */
    static class PoiVoiceHandler extends MainLooperHandler {
        /**
         * 构造方法，用于构造一个Handler对象
         */
        PoiVoiceHandler() {
            super(Module.POI_DETAIL_MODULE, ScheduleConfig.forData());
        }

        /**
         * 消息处理回调，由消息发送者定义消息类型
         * 
         * @param message
         *            消息对象
         */
        @Override
        public void onMessage(Message message) {
            // Fetched for every message because several web shell cases need it, even for codes
            // that do not use it.
            Activity taskActivity = TaskManagerFactory.getTaskManager().getContainerActivity();

            // Each code is agreed with whoever posts to this handler; poiController gets the
            // handler through setMainHandler. Codes without a case fall to the default, which
            // speaks the not-found apology.
            switch (message.what) {
                case 100:
                    BMEventBus.getInstance().post(new WakeUpPlaceholder());
                    break;
                case 101:
                    PoiVoiceSearchController.getInstance().dispatchPoiResult();
                    break;
                case 102:
                    PoiVoiceSearchController.getInstance().handleSuggestion();
                    break;
                case 104:
                    PoiVoiceSearchController.getInstance().showNotFoundVoice();
                    break;
                case 105:
                    PoiVoiceSearchController.getInstance().handleRouteResult();
                    break;
                case 106:
                    PoiVoiceSearchController.getInstance().showPoiPage();
                    break;
                case 107:
                    PoiVoiceSearchController.getInstance().restoreMapState();
                    // Restores the map first and then reports the cached voice reply.
                    // notifyVoiceResult still runs when restoreMapState returns early.
                    notifyVoiceResult();
                    break;
                case 110:
                    // obj must be a String and arg1 is passed straight through. The voice session
                    // is cancelled afterwards rather than answered.
                    CommonSearchHelper.launchCommonSearch((String) message.obj, message.arg1, PoiUtils.getContext());
                    VoiceController.getInstance().cancelVoice();
                    break;
                case 112:
                    WebShellLauncher.openDefaultWebShell(taskActivity);
                    notifyVoiceResult();
                    break;
                case 114:
                    PoiVoiceSearchController.getInstance().handleCachedResult();
                    break;
                case 115:
                    PoiVoiceSearchController.getInstance().handleRouteSearchAlt();
                    break;
                case 121:
                    // A non-null obj is cast to Map without a check; a null obj passes null.
                    WebShellLauncher.prepareParams(taskActivity, message.obj != null ? (Map) message.obj : null);
                    notifyVoiceResult();
                    break;
                case 122:
                    // Code 122 has its own empty case, so it does not reach the default apology.
                    break;
                case 123:
                    String url = null;
                    // A null or non-String obj leaves url null, and openWebShell is still called
                    // with it.
                    if (message.obj != null && message.obj instanceof String) {
                        url = (String) message.obj;
                    }
                    WebShellLauncher.openWebShell(url, null, taskActivity);
                    notifyVoiceResult();
                    break;
                case 127: {
                    Bundle bundle = message.getData();
                    // This case reads its data from the message Bundle rather than from obj.
                    PoiComponentRouter.getInstance().dispatchFromBundle(bundle);
                    notifyVoiceResult();
                }
                    break;
                case 128:
                    WebShellLauncher.prepareBundle(taskActivity);
                    break;
                case 129:
                    PoiComponentRouter.getInstance().prepareMyWorldPage("search_box");
                    break;
                case 130:
                    WebShellLauncher.createQueryBundle((String) message.obj, taskActivity);
                    break;
                case 131:
                    openGoOutNews();
                    break;
                default:
                    PoiVoiceSearchController.getInstance().showVoiceMessage("抱歉，未找到结果");
                    break;
            }
        }
    }

    /**
     * 获取控制器单例，并为搜索控制器设置语音 Handler
     * 
     * @return 控制器实例
     */
    public static PoiVoiceSearchController getInstance() {
        // The handler is created before the instance, so setMainHandler below always receives a
        // non-null handler.
        if (handler == null) {
            handler = new PoiVoiceHandler();
        }

        if (instance == null) {
            instance = new PoiVoiceSearchController();
        }

        // Runs on every call, not only the first, so each getInstance call sets poiController's
        // main handler back to this one.
        poiController.setMainHandler(handler);

        return instance;
    }

    /**
     * Wraps a Bundle holding isCorrectionDialog="true" in an object entity with status 0 and
     * delivers it with the stored session. Nothing is sent if setResponseHandler has not been
     * called.
     */
    private void notifyCorrectionDialog() {
        Bundle resultBundle = new Bundle();
        resultBundle.putString("isCorrectionDialog", "true");
        ComResponseEntity entity = new ComBaseResponseEntity(ResponseEntityType.OBJECT);
        entity.setEntityContent(resultBundle);

        ComBaseResponseStatus status = new ComBaseResponseStatus(0);
        if (responseHandler != null) {
            responseHandler.handleResponse(new ComBaseResponse(status, entity, session));
        }
    }

    /**
     * 恢复地图状态
     */
    private void restoreMapState() {
        // Turns voice searching off and queries result cache 5. If the top page is not
        // MainMapPage, it navigates to the city page; otherwise it moves the map to the point and
        // level in the city bundle.
        Activity taskActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        poiController.setVoiceSearching(false);
        SearchResolver.getInstance().querySearchResultCache(5);

        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        // Assumes the container activity is a BaseTask whose page stack is not empty; peek on an
        // empty Stack throws EmptyStackException.
        BasePage topPage = (BasePage) ((BaseTask) activity).getPageStack().peek();

        // Compares canonical names rather than using instanceof, so a subclass of MainMapPage
        // counts as a different page.
        if (!topPage.getClass().getCanonicalName().equals(MainMapPage.class.getCanonicalName())) {
            poiController.navigateToCityPage(taskActivity);
        } else {
            BaseBundle bundle = poiController.buildCityBundle(activity);
            // A null bundle, or a missing "ptx", "pty" or "level" key, abandons the move and
            // leaves the map status untouched.
            if (bundle == null) {
                return;
            }
            if (!bundle.containsKey("ptx")) {
                return;
            }
            if (!bundle.containsKey("pty")) {
                return;
            }
            if (!bundle.containsKey("level")) {
                return;
            }
            int x = bundle.getInt("ptx");
            int y = bundle.getInt("pty");
            int level = bundle.getInt("level");

            // Overwrites centre and level on the MapStatus returned by getMapStatus, then posts it
            // in a MapStatusEvent with 300L.
            MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
            mapStatus.centerPtX = x;
            mapStatus.centerPtY = y;
            mapStatus.level = level;

            BMEventBus.getInstance().post(new MapStatusEvent(mapStatus, 300L));
            int delayMills = 1000;
            // ToggleEvent(true) is posted with a 1000 ms delay, after the map status event.
            BMEventBus.getInstance().postDelay(new ToggleEvent(true), delayMills);
        }
    }

    /**
     * 显示城市列表页
     */
    private boolean showCityListPage() {
        // Returns false without navigating when the city list, the search params or the cities are
        // missing or empty. Otherwise it installs an adapter and a pick listener on
        // BMCityListAlertPage, navigates there and returns true.
        if (poiController.cityListResult == null) {
            return false;
        }
        if (poiController.searchParams == null) {
            return false;
        }

        ArrayList<CityListResult.Citys> mCitys = new ArrayList<CityListResult.Citys>();
        mCitys = poiController.cityListResult.getCitys();
        CityListResult cityListResult = new CityListResult();

        CityListResult.Citys cityItem = cityListResult.new Citys();
        // handleSuggestion ignores the boolean, so a false here ends that path with no page and no
        // spoken reply.
        if (mCitys == null || mCitys.isEmpty()) {
            return false;
        }

        PoiListAdapter adapter = null;

        resetState();

        if (poiController.searchParams != null) {
            // List type 1 gives one header row, then one row for each city whose viewName is not
            // empty.
            adapter = new PoiListAdapter(buildCityItems(mCitys, 1));
            BMCityListAlertPage.setTitle(poiController.searchParams.searchKey);
            // Runs when the user picks a city. It searches the city's own searchquery, or the
            // original searchKey if that is empty. Type 0 goes to searchByKeyword and any other
            // type to forceSearch, both with the picked city's mCode.
            BMCityListAlertPage.setVoiceCityListener(new PoiResultCallback() {
                @Override
                public void onResult(PoiCityItem poiCityItem) {
                    CityListResult.Citys city = poiCityItem.getCity();
                    if (!TextUtils.isEmpty(city.searchquery)) {
                        if (city.type == 0) {
                            searchByKeyword(city.searchquery, city.mCode);
                        } else {
                            forceSearch(city.searchquery, city.mCode, null);
                        }
                    } else {
                        if (poiController != null && poiController.searchParams != null) {
                            if (city.type == 0) {

                                searchByKeyword(poiController.searchParams.searchKey, city.mCode);
                            } else {
                                forceSearch(poiController.searchParams.searchKey, city.mCode, null);
                            }
                        }
                    }
                    resetState();
                }
            });
            BMCityListAlertPage.setAdpter(adapter);
        }

        // The arguments are changed in place. If they are null, navigation gets null arguments.
        if (arguments != null) {
            arguments.putString("from", "poi_search");
            arguments.putBoolean("return_voice_intent_response", true);

        }
        Activity taskActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        TaskManagerFactory.getTaskManager().navigateTo(taskActivity, BMCityListAlertPage.class.getName(), arguments);
        return true;
    }

    /**
     * 处理搜索过程中的异常
     * 
     * @param messageLite 检索错误
     */
    private void handleSearchError(SearchError messageLite) {
        // Online error code 11 speaks the apology and returns. For result types 11 or 21, offline
        // codes 19 and 20 start a current-city lookup, and other codes show a toast with the
        // resolver's error text.
        int resultType = messageLite.getResultType();
        int code = messageLite.getErrorCode();
        String dataType = messageLite.resultDataType;
        if (code == 11 && "ONLINE".equals(dataType)) {
            // 在线检索无结果
            showVoiceMessage("抱歉，未找到结果");
            return;
        }
        if (resultType == 11 || resultType == 21) {
            // 离线检索
            boolean isOffline = "OFFLINE".equals(dataType);
            // The lookup below is only started here; execution then goes on to the apology at the
            // end of this method.
            if (isOffline && (code == 20 || code == 19)) {
                // 查询当前城市，提示下载该城市的离线地图
                SearchResponse searchCallback2 = new SearchResponse() {
                    @Override
                    public void onSearchComplete(SearchResponseResult messageLite) {
                        CityInfo cityInfo = null;
                        int type = messageLite.getResultType();
                        switch (type) {
                            // Only result type 4 is handled. The CityInfo is read from the
                            // resolver with typeToResultKey(type) and index 1, and anything else
                            // ends the callback silently.
                            case 4: {
                                int key = SearchControl.typeToResultKey(type);
                                Object obj = SearchResolver.getInstance().querySearchResult(key, 1);
                                if (obj instanceof CityInfo)
                                    cityInfo = (CityInfo) obj;
                                if (cityInfo == null) {
                                    return;
                                }
                                String cityName = PoiUtils.getCityName(cityInfo.mCityCode);
                                if (!TextUtils.isEmpty(cityName)) {
                                    // The message is spoken only when a city name resolves for the
                                    // city code.
                                    String msg = "尚未下载" + cityName + "市离线地图，下载后即可离线检索";
                                    showVoiceMessage(msg);
                                }
                            }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSearchError(SearchError messageLite) {
                    }
                };
                // Uses the current map bound and the map level truncated to int.
                NewCurrentCitySearchWrapper modelWrapper = new NewCurrentCitySearchWrapper(MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel());
                SearchControl.searchRequest(modelWrapper, searchCallback2);
            } else {
                MToast.show(SearchResolver.getInstance().getSearchErrorInfo(code));
            }
        }

        // Reached on every path except the online code 11 return, so toasts and offline lookups
        // are always followed by this apology.
        showVoiceMessage("抱歉，未找到结果");
    }

    /**
     * 处理路线搜索的结果，调用BusRouteData加载结果
     */
    private void handleRouteResult() {
        // Loads result type 10 into the holder. When BusRouteData accepts the bus result, it
        // resets its flags and the page stack status.
        poiController.setReturnVoiceIntent(true);
        poiController.setVoiceSearching(false);
        SearchResultHolder.getInstance().loadResultByType(10);
        if (BusRouteData.getInstance().updateBus(SearchResultHolder.getInstance().busResult)) {
            BusRouteData.getInstance().resetFlags();
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasRouteResult", true);
            bundle.putString("from", "voice");
            bundle.putBoolean("return_voice_intent_response", true);
            PoiUtils.resetStackStatus();
        }

    }

    /**
     * 处理搜索过程中的缓存逻辑
     */
    private void handleCachedResult() {
        // Marks that a voice intent reply is expected and stops voice searching. It then reads
        // result 18 at index 0, which must be a String or the cast throws ClassCastException.
        poiController.setReturnVoiceIntent(true);
        poiController.setVoiceSearching(false);

        String voiceCachedContent = (String) SearchResolver.getInstance().querySearchResult(18, 0);
    }

    /**
     * 显示提示语音“抱歉，未找到结果”
     */
    private void showNotFoundVoice() {
        // Goes through getInstance, which also sets the handler on poiController again.
        getInstance().showVoiceMessage("抱歉，未找到结果");
    }

    /**
     * 处理检索结果
     */
    private void handleRouteSearchAlt() {
        // Same preparation as handleRouteResult, but it loads result type 44 and does nothing
        // further.
        poiController.setReturnVoiceIntent(true);
        poiController.setVoiceSearching(false);

        SearchResultHolder.getInstance().loadResultByType(44);
    }

    /**
     * 处理POI结果
     */
    private void dispatchPoiResult() {
        // Sets voice-intent return, reads smart mode, logs the cached request and stops voice
        // searching. It then opens either the POI detail page or the POI list page, and clears
        // pendingBundles after each page opens.
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        poiController.setReturnVoiceIntent(true);
        voiceSmartMode = GlobalConfig.getInstance().isVoiceSmartModeOn();
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);

        SwitchableLog.debug("ProxySearchImpl", "cache.requestId=" + item.requestId);
        poiController.setVoiceSearching(false);
        PoiResult poiResult = poiController.poiResult;
        // A null result ends here silently, with voice searching already off and no voice reply
        // sent.
        if (poiResult == null) {
            return;
        }

        // 有纠错信息且无结果
        if (poiResult.hasCorrectionInfo() && poiResult.getCorrectionInfo().getCorrectionQuerysCount() > 0 && poiResult.getContentsCount() == 0) {
            VoiceController.getInstance().cancelVoice();
            if (poiResult.getAddrsList() != null && poiResult.getAddrsList().size() > 0) {
                if (poiResult.getAddrsList().size() == 1) {
                    showPoiResultPage(poiResult, poiController.resultType);
                    pendingBundles.clear();
                } else {
                    poiController.openPoiListPage(poiResult, poiController.resultType, activity, voiceSearchDomain);
                    pendingBundles.clear();
                }
                return;
            }
            VoiceIntentResponse voiceResponse = new VoiceIntentResponse.Builder().setReopen(false).setSpeech("抱歉未找到结果").setComplete(true).build();
            VoiceController.getInstance().onIntentResponse(voiceResponse);
            return;
        }
        // Jump types 1 to 3 open the list and type 4 opens the detail page. Any other type is
        // decided by content count: exactly 1 opens the detail page, and 0 or 2 or more open the
        // list.
        int jumpType = SearchUtil.shouldJump2Where(poiResult);
        PoiComponentRouter.getInstance().openPoiComponent(poiResult);
        // The boolean this returns is not used here.
        shouldShowResults(poiResult);
        switch (jumpType) {
            case 1:
            case 2:
            case 3:
                poiController.openPoiListPage(poiResult, poiController.resultType, activity, voiceSearchDomain);
                pendingBundles.clear();
                break;
            case 4:
                showPoiResultPage(poiResult, poiController.resultType);
                pendingBundles.clear();
                break;
            default:
                int contentSize = poiResult.getContentsCount();
                if (contentSize == 1) {
                    showPoiResultPage(poiResult, poiController.resultType);
                    pendingBundles.clear();
                } else {
                    // 显示POI列表
                    poiController.openPoiListPage(poiResult, poiController.resultType, activity, voiceSearchDomain);
                    pendingBundles.clear();
                }
                break;
        }
    }

    /**
     *
     * 根据语音识别返回的参数，发起城市内搜索/附近搜索
     * @param mainword       搜索内容
     * @param cityCode       城市代码
     * @param type           未使用
     * @param extras         附加检索参数
     * @param isNearby       类型：true：附近搜索/false：城市搜索
     * @param indoorId       室内检索参数
     * @param floorName      室内检索楼层
     */
    private void startSearch(String mainword, int cityCode, int type, Map<String, Object> extras, boolean isNearby, String indoorId, String floorName){

        // Changes the shared searchParams, so later searches and the city list page see this
        // nearby flag and key.
        poiController.searchParams.nearbySearch = isNearby;

        String keyword;
        // An empty mainword keeps the previous searchParams.searchKey and sends it untrimmed; a
        // non-empty one replaces the key and is sent trimmed.
        if (!TextUtils.isEmpty(mainword)) {
            poiController.searchParams.searchKey = mainword;
            keyword = mainword.trim();
        } else {
            keyword = poiController.searchParams.searchKey;
        }
        // Caller extras can override mapvoice, connectedBluetooth and currentPosture.
        // route_traffic and sug are put afterwards, so those two always win; extras with sug=1 are
        // still sent with sug=0.
        Map<String, Object> hotelParams=new HashMap<>();
        hotelParams.put("mapvoice",1);
        hotelParams.put("connectedBluetooth", VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);
        hotelParams.put("currentPosture", VoiceSdkHelper.getSpeedLevel());
        if(extras != null){
            hotelParams.putAll(extras);
        }

        hotelParams.put("route_traffic",1);
        hotelParams.put("sug",0);
        // Indoor parameters are added only when both indoorId and floorName are non-empty;
        // otherwise hotelParams itself is used.
        Map<String, Object> params = (!TextUtils.isEmpty(indoorId) && !TextUtils.isEmpty(floorName)) ? IndoorFloorUitls.addIndoorParams(hotelParams, indoorId, floorName) : hotelParams;

        // With pendingFlag and fromNearby set, it sends the nearby-page source. Without fromNearby
        // it sends the main-page source. With fromNearby but no pendingFlag, no ldata is sent and
        // searchLData keeps its old value.
        if (poiController.searchParams.pendingFlag && poiController.searchParams.fromNearby) {
            searchLData = PoiComponentRouter.getInstance().buildSourceJson("nearbypg_search");
            params.put("ldata", searchLData);
        } else if (!poiController.searchParams.fromNearby) {
            searchLData = PoiComponentRouter.getInstance().buildSourceJson("mainpg_search");
            params.put("ldata", searchLData);
        }

        // One-shot flag: both start methods set it and the first startSearch clears it, so only
        // that request is tagged.
        if (voiceBtFlag) {
            params.put("da_src", "poiSerchPG.voicebt");
            voiceBtFlag = false;
        }

        // notifyVoiceResult reads cache 36, so clearing it here drops any voice reply left from an
        // earlier search.
        poiController.searchParams.forceSearch = false;
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(36);
        if (item != null)
            SearchResolver.getInstance().clearSearchResultCache(36);

        if(!isNearby){ // 城市内搜索
            // City search passes cityCode as a String, together with the stored bound, level and
            // location.
            SearchControl.searchRequest(
                    new OneSearchWrapper(
                            keyword,
                            String.valueOf(cityCode),
                            0,
                            poiController.searchParams.mapBound,
                            poiController.searchParams.mapLevel,
                            new Point(poiController.searchParams.locX, poiController.searchParams.locY),
                            params),
                    searchCallback);
        }
        else{//附近搜索
            // Builds a square around searchParams locX/locY with half-width searchRadius; for
            // example, locX 1000 and radius 500 give x from 500 to 1500. The origin point is the
            // current location truncated to int, or 0,0 when location is not valid.
            MapBound searchBound = new MapBound();
            int locX = 0;
            int locY = 0;
            if (LocationManager.getInstance().isLocationValid()) {
                locX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
                locY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
            }
            searchBound.leftBottomPt = new Point((poiController.searchParams.locX - poiController.searchParams.searchRadius), (poiController.searchParams.locY - poiController.searchParams.searchRadius));
            searchBound.rightTopPt = new Point((poiController.searchParams.locX + poiController.searchParams.searchRadius), (poiController.searchParams.locY + poiController.searchParams.searchRadius));
            if (IndoorFloorUitls.hasFloor()) {
                ControlLogStatistics.getInstance().addLog("indoor.search");
            }
            SearchControl.searchRequest(
                    new AreaSearchWrapper(
                            keyword,
                            cityCode,
                            0,
                            poiController.searchParams.mapLevel,
                            searchBound,
                            poiController.searchParams.mapBound,
                            new Point(locX, locY),
                            params),
                    searchCallback);

        }
    }

    /**
     * 显示POI页面
     */
    private void showPoiPage() {
        // Stops voice searching and opens the special page through poiController.
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        poiController.setVoiceSearching(false);
        poiController.openSpecialPage(activity);
    }

    /**
     * 根据关键词检索
     */
    private void searchByKeyword(String searchKey, int cityCode) {
        // Stores the key and clears forceSearch before the check, so a rejected keyword still
        // replaces searchParams.searchKey. The trimmed length must be 1 to 99; "  " trims to 0,
        // which only dismisses the progress dialog. The untrimmed key is what gets sent.
        poiController.searchParams.forceSearch = false;
        poiController.searchParams.searchKey = searchKey;
        String keyword = searchKey.trim();
        if (keyword.length() == 0 || keyword.length() > 99) {
            MProgressDialog.dismiss();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mapvoice", 1);
        params.put("connectedBluetooth", VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);
        params.put("carSpeed", VoiceSdkHelper.getCurrentSpeed());
        // Stays at 0,0 when location is not valid.
        Point startGeoPoint = new Point(0.0, 0.0);

        if (LocationManager.getInstance().isLocationValid()) {
            startGeoPoint.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            startGeoPoint.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }

        SearchControl.searchRequest(
                new OneSearchWrapper(
                        searchKey,
                        cityCode,
                        startGeoPoint,
                        params),
                searchCallback);
    }

    /**
     * Shared by every request in this class. A null result is ignored on both paths; a non-null
     * success hands the result type to poiController.dispatchSearchResult, and an error first
     * dismisses the progress dialog and then goes to handleSearchError.
     */
    SearchResponse searchCallback = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult messageLite) {
            if (messageLite == null) {
                return;
            }
            poiController.dispatchSearchResult(messageLite.getResultType());
        }

        @Override
        public void onSearchError(SearchError messageLite) {
            if (messageLite == null) {
                return;
            }
            MProgressDialog.dismiss();
            handleSearchError(messageLite);
        }
    };

    /**
     * 检查网络并准备出行资讯页面参数
     */
    public static void openGoOutNews() {
        // Shows a toast and returns when the network is unavailable; otherwise it fills a Bundle
        // with the go-out news URL and flag 3.
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            MToast.show(activity, "网络未连接，请检查网络后重试");
            return;
        }

        Bundle bundle = new Bundle();
        String url = UrlProviderFactory.getUrlProvider().getGoOutNewsUrl();

        bundle.putString("webview_url", url);
        bundle.putInt("webshell_flag_key", 3);
    }

    public static void notifyVoiceResult() {
        // Without a cache 36 item, nothing is sent and the voice session gets no reply here.
        ResultCache.Item srcResult = SearchResolver.getInstance().querySearchResultCache(36);
        if (srcResult == null) {
            return;
        }

        // A null Voice gives reopen false and empty speech text.
        Voice voice = (Voice) srcResult.messageLite;
        boolean result = false;
        String content = "";
        String uploadInfo = "";
        if (voice != null) {
            result = voice.getReopen();
            content = voice.getContentText();
        }

        // Upload info comes from the top page; an empty stack or null top page leaves it empty.
        Stack<Page> pageStack = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
        if (!pageStack.isEmpty()) {
            BasePage voicePage = (BasePage) pageStack.peek();
            if (voicePage != null) {
                uploadInfo = voicePage.infoToUpload();
            }
        }
        VoiceIntentResponse voiceResponse = new VoiceIntentResponse.Builder()
                .setReopen(result)
                .setSpeech(content)
                .setUploadEnabled(true)
                .setUploadInfo(uploadInfo)
                .setComplete(true)
                .build();
        VoiceController.getInstance().onIntentResponse(voiceResponse);
    }

    /**
     * 处理纠错建议
     */
    private void handleSuggestion() {
        // 如果是纠错弹框，发个通知
        notifyCorrectionDialog();
        // The correction notice is sent first, whichever branch runs. Suggestion queries stop
        // voice searching and refresh; otherwise the city list page is tried.
        poiController.setReturnVoiceIntent(true);
        boolean suggestion = (poiController.cityListResult != null && poiController.cityListResult.getSuggestQueries() != null && !poiController.cityListResult.getSuggestQueries().isEmpty());
        if (suggestion) {
            poiController.setVoiceSearching(false);
            refresher.refresh();
        } else {
            showCityListPage();
        }
    }

    /**
     * 显示语音提示信息
     */
    private void showVoiceMessage(String text) {
        // Always closes the session: reopen is false and complete is true.
        VoiceIntentResponse voiceResponse = new VoiceIntentResponse.Builder().setReopen(false).setSpeech(text).setComplete(true).build();
        VoiceController.getInstance().onIntentResponse(voiceResponse);
    }

    /**
     * 构建POI列表
     * 
     * @param dispAttr
     *            显示属性
     * @param contents
     *            POI内容列表
     * @return POI列表json字符串
     */
    private String buildPoiJson(int dispAttr, List<PoiResult.Contents> contents) {
        // Collects the uid of every content in order. For uids "a","b" and dispAttr 2, it returns
        // an object holding type "poi", dispAttr 2 and item ["a","b"]. Any exception returns null.
        ArrayList<String> uids = new ArrayList<String>();
        for (PoiResult.Contents contents2 : contents) {
            uids.add(contents2.getUid());
        }

        try {
            JSONArray array = new JSONArray(uids);
            JSONObject object = new JSONObject();
            object.put("type", "poi");
            object.put("dispAttr", dispAttr);
            object.put("item", array);
            return object.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 强制检索
     * 
     * @param key
     * @param cityCode
     * @param bid
     */
    private void forceSearch(String key, int cityCode, String bid) {
        // An empty key only dismisses the progress dialog. Otherwise forceSearch is set and the
        // key stored before the 1-to-99 length check on the trimmed key.
        if (TextUtils.isEmpty(key)) {
            MProgressDialog.dismiss();
            return;
        }
        poiController.searchParams.forceSearch = true;
        poiController.searchParams.searchKey = key;
        String keyword = key.trim();
        if (keyword.length() == 0 || keyword.length() > 99) {
            MProgressDialog.dismiss();
            return;
        }

        Point point = new Point(0.0, 0.0);

        if (LocationManager.getInstance().isLocationValid()) {
            point.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);

            point.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // bid is added only when it is not empty; the city list listener passes null, so it sends
        // none.
        if (!TextUtils.isEmpty(bid)) {
            params.put("bid", bid);
        }
        params.put("mapvoice",1);
        params.put("connectedBluetooth",VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);
        params.put("carSpeed",VoiceSdkHelper.getCurrentSpeed());

        // Sends the trimmed keyword with the stored bound and level and the current location, or
        // 0,0 when location is not valid.
        SearchControl.searchRequest(
                new ForceSearchWrapper(
                        keyword,
                        cityCode,
                        0,
                        poiController.searchParams.mapBound,
                        poiController.searchParams.mapLevel,
                        point,
                        params),
                searchCallback);
    }

    /**
     * Must be called before startVoiceSearch or startSearchFromArgs, because both read arguments
     * directly.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * The handler and session are used together by notifyCorrectionDialog.
     */
    public void setResponseHandler(ComResponseHandler<?> handler, Session session) {
        this.responseHandler = handler;
        this.session = session;
    }

    /**
     * After this call, a start method needs setArguments again before it runs.
     */
    public void clearArguments() {
        this.arguments = null;
    }

    private void clearState() {

    }

    private void resetState() {
    }

    /**
     * 清除公交线路覆盖物
     */
    public void clearBusLineOverlay() {
        // Finds the bus line overlay on the current map view. It returns when there is none and
        // clears it only while it is shown.
        InnerOverlay overlay = (BusLineOverlay) MapViewFactory.getInstance().getMapView().getOverlay(BusLineOverlay.class);

        if (overlay == null) {
            return;
        }

        if (overlay.IsOverlayShow()) {
            overlay.clear();
        }
    }

    /**
     * Type 1 gives a header plus the cities. Type 2 gives a header, the correction queries, the
     * suggestion queries, a second header and the cities. Any other type gives an empty list. Text
     * rows use 3, query rows 1 and city rows 2, and cities with an empty viewName are skipped; for
     * example, two cities where one has no viewName give two rows for type 1.
     */
    public List<PoiCityItem> buildCityItems(ArrayList<CityListResult.Citys> mCitys, int type){
        List<PoiCityItem> data = new ArrayList<PoiCityItem>();
        switch (type) {
            case 1:
                data.add(new PoiCityItem("当前城市没找到结果,试试其他城市吧", 3));
                for (CityListResult.Citys citys : mCitys) {
                    if (!TextUtils.isEmpty(citys.viewName)) {
                        data.add(new PoiCityItem(2, citys));
                    }
                }
                break;

            case 2:
                data.add(new PoiCityItem("您是不是要找:", 3));
                if (poiController.getCorrectionQueries() != null && poiController.getCorrectionQueries().length > 0) {
                    for (int i = 0, length = poiController.getCorrectionQueries().length; i < length; i++) {
                        data.add(new PoiCityItem(poiController.getCorrectionQueries()[i], 1));
                    }
                }

                if (poiController.cityListResult != null && poiController.cityListResult.getSuggestQueries() != null && poiController.cityListResult.getSuggestQueries().size() > 0) {
                    List<String> sug = poiController.cityListResult.getSuggestQueries();
                    for (int i = 0; i < sug.size(); i++) {
                        data.add(new PoiCityItem(sug.get(i), 1));
                    }
                }

                data.add(new PoiCityItem("当前城市没有找到结果,试试其他城市吧:", 3));
                for (int i = 0, size = mCitys.size(); i < size; i++) {
                    CityListResult.Citys citys = mCitys.get(i);
                    if (TextUtils.isEmpty(citys.viewName)) {
                        continue;
                    }
                    data.add(new PoiCityItem(2, citys));
                }
                break;
        }

        return data;
    }

    /**
     * The keyword is stored as the suggestion title before any fallback. The speech id, voice
     * scene and, while woken, the entry source are added. A filter is merged, plus optional
     * dm_object and pname, and the search is nearby or in-city as fromNearby says.
     */
    public void searchWithParams(String keyword) {
        SuggestionHistoryInfo suggestion = new SuggestionHistoryInfo();
        suggestion.setTitle(keyword);
        poiController.searchParams.suggestionInfo = suggestion;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("speechid", speechId);
        params.put("voice_scene","administrative_search");
        if(VoiceUIController.getInstance().wake){
            params.put("entry_source",entrySource);
        }
        if (!TextUtils.isEmpty(filter)) {
            try {
                JSONObject obj = new JSONObject(filter);
                Iterator keys = obj.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // Filter keys are put after speechid, voice_scene and entry_source, so a
                    // filter key with one of those names replaces it. Invalid JSON is skipped, but
                    // the keyword fallback and hotel parameters below still apply.
                    params.put(key, obj.get(key));
                }

            } catch (JSONException e) {
                // 过滤条件格式错误时忽略
            }
            // The fallback to searchKey happens only inside the filter branch. With no filter and
            // an empty keyword, startSearch gets an empty mainword and keeps the previous
            // searchParams.searchKey.
            if (keyword == null || TextUtils.isEmpty(keyword)) {
                keyword = searchKey;
            }
            if ("hotel".equals(poiType)) {
                params.put("qt2", "hotellist");
                params.put("nearby_search", 1);
            }

        }
        // dm_object and pname are added after the filter keys, so they override filter keys with
        // the same name.
        if(!TextUtils.isEmpty(dmObject)){
            params.put("dm_object",dmObject);
        }
        if(!TextUtils.isEmpty(pname)){
            params.put("pname", pname);
        }
        int cityCode = poiController.searchParams.cityCode;
        int type = 0;
        startSearch(keyword, cityCode, type, params,poiController.searchParams.fromNearby,null,null);
    }

    /**
     * Sets the handler, restores the params and sets the Bluetooth flag before reading fields.
     * search_key replaces the static searchKey only when it is non-empty, so an earlier key can
     * carry over. The other fields are overwritten, becoming null when absent.
     */
    public void startVoiceSearch() {
        poiController.setMainHandler(handler);
        poiController.restoreSearchParams(arguments);
        voiceBtFlag = true;
        if(arguments.containsKey("search_key") && !TextUtils.isEmpty(arguments.getString("search_key"))){
            searchKey = arguments.getString("search_key"); 
        }
        voiceQuery = arguments.getString("voice_query");
        speechId = arguments.getString("speechid");
        entrySource = arguments.getString("entry_source");
        voiceSearchDomain = arguments.getString("voiceSearchDomain");
        filter = arguments.getString("filter");
        poiType = arguments.getString("poi_type");
        dmObject = arguments.getString("dm_object");
        pname = arguments.getString("pname");
        searchWithParams(searchKey);
    }

    /**
     * Overwrites searchKey even when it is absent. It sends a suggestion request and then the
     * search, and both report through searchCallback. filter, poiType, dmObject and pname keep the
     * values from an earlier startVoiceSearch.
     */
    public void startSearchFromArgs() {
        poiController.setMainHandler(handler);
        poiController.restoreSearchParams(arguments);
        voiceBtFlag = true;
        searchKey = arguments.getString("search_key");
        poiController.requestSuggestion(arguments.getString("search_key"), 0, poiController.searchParams.cityCode, poiController.searchParams.mapBound, poiController.searchParams.mapLevel, new Point(poiController.searchParams.locX, poiController.searchParams.locY), searchCallback);
        searchWithParams(searchKey);
    }

    /**
     * 是否直接进入列表页
     */
    public boolean shouldShowResults(PoiResult poiResult) {
        // Returns false only when the first content's poiType is 2 or 4; a null or empty content
        // list returns true.
        List<PoiResult.Contents> contents = poiResult.getContentsList();
        if (contents != null && contents.size() > 0) {
            int poiType = contents.get(0).getPoiType();
            if (poiType == 2 || poiType == 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the detail page through poiController with the current voiceSearchDomain.
     */
    public void showPoiResultPage(PoiResult poiResult, int type) {
        Activity taskActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        poiController.openPoiDetailPage(poiResult, type, taskActivity, voiceSearchDomain);

    }

    /**
     * Its only member is refresh, which handleSuggestion calls.
     */
    private class SearchRefresher {
        public void refresh() {
        }

    }
}
