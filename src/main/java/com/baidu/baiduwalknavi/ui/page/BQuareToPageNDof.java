/*
 * Hosts a full-screen, portrait walking-navigation session that is driven by the WNavigator
 * singleton. onCreateView prepares the navigator with the map frame, the map view, the account
 * field, a reverse-geocode callback and a listener, and builds the container view only when
 * ready() succeeds. onViewCreated then starts navigation once, guarded by navStarted. The location
 * and PDR listeners added in onStart turn each fix into a LocationResult and push it into the
 * navigator, and the static lastPdrTimeSec/lastVdrJson pair lets the ordinary location listener
 * re-send the latest VDR string. Navigator callbacks arrive through a weakly referenced listener,
 * and finishing goes through goToEndPage, which either goes back or opens the end page with the
 * session data, while onDestroyView undoes the registrations made in onCreateView.
 */
package com.baidu.baiduwalknavi.ui.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.footbike.scene.QuareToEndPage;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baidumaps.walkinfo.WalkInfoManager;
import com.baidu.baiduwalknavi.cloud.NaviEnableFlag;
import com.baidu.baiduwalknavi.footprints.FootprintInfo;
import com.baidu.baiduwalknavi.http.WalkRequest;
import com.baidu.baiduwalknavi.operate.model.WalkOperateModel;
import com.baidu.baiduwalknavi.util.ModeStatusJson;
import com.baidu.baiduwalknavi.util.VolumeKeyController;
import com.baidu.baiduwalknavi.util.WalkTraceManager;
import com.baidu.baiduwalknavi.util.WbServiceHelper;
import com.baidu.location.BDLocation;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComCreateCallback;
import com.baidu.mapframework.component.comcore.manager.ComCreateStatus;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.PdrLocationChangeListener;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.navi.voice.WBVoiceView;
import com.baidu.platform.comapi.DevConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.WalkPoiDynamicOverlay;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.IWNavigatorListener;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.quareto.npc.page.NpcDownloadNewPage;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.walknavi.ui.util.FootPDRParamUtil;
import com.baidu.wnplatform.eta.PointCollector;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;
import com.baidu.wnplatform.ui.BikeFootPageManager;
import com.baidu.wnplatform.util.MapStatusAdjuster;
import com.baidu.wnplatform.util.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.FileLogger;

import map.location.LocationResult;

import geocode.ReverseGeocodeCallback;
import geocode.SearchCallback;

import activityresult.ActivityResultData;
import activityresult.PageStyleEvent;

import mapcontrol.RouteSearchManager;
import app.navi.netstatus.NetStatusNotifier;

public class BQuareToPageNDof extends BasePage implements BMEventBus.OnEvent {

    /**
     * Tag used for the debug and file log entries written by this page.
     */
    private static final String TAG = BQuareToPageNDof.class.getSimpleName();
    /**
     * Static, so it is shared by every instance: pdrListener writes it in whole seconds on each
     * non-null PDR fix, and WalkLocationListener reads it. Its starting value of 0 makes the
     * one-second freshness check fail until the first PDR fix arrives.
     */
    private static long lastPdrTimeSec = 0;
    /**
     * Latest VDR string from pdrListener. It stays null until the first PDR callback, and the
     * location listener re-sends it only while it is non-null and non-empty.
     */
    private static String lastVdrJson = null;
    /**
     * Given to the navigator in onCreateView so the navigator can run reverse-geocode searches
     * through the app's search control.
     */
    private ReverseGeocodeCallback reverseGeocodeCallback = new ReverseGeocodeImpl();
    /**
     * The listener keeps only a weak reference to this page, so the navigator holding the listener
     * does not keep the page reachable.
     */
    private QuareToListener naviListener = new QuareToListener(this);

    /**
     * Adapts the navigator's reverse-geocode callback to SearchControl: it wraps the point and
     * extras in a request, forwards completion or error to the caller's SearchCallback, and
     * returns whatever searchRequest returns.
     */
    private static class ReverseGeocodeImpl implements ReverseGeocodeCallback {

        @Override
        public int reverseGeocode(Point point, Bundle extraInfo, final SearchCallback callback) {
            ReverseGeocodeSearchWrapper request = new ReverseGeocodeSearchWrapper(point, extraInfo);
            SearchResponse response = new SearchResponse() {
                @Override
                public void onSearchComplete(SearchResponseResult result) {
                    // The address is not read from the completion argument; it is read back from
                    // SearchResolver's stored results and cast to AddrResult, so the cast fails if
                    // that stored entry has another type.
                    AddrResult addressResult = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
                    callback.onAddrResult(addressResult);
                }

                @Override
                public void onSearchError(SearchError error) {
                    callback.onSearchError(error);
                }
            };

            return SearchControl.searchRequest(request, response);
        }
    }
    private MapStatus savedMapStatus;
    /**
     * When this is null, goToEndPage writes only operate_key 0 for the operation data and
     * isNavigatingWithGuidance returns false.
     */
    private WalkOperateModel activityConfig;
    /**
     * Filled from the "fr" page argument in onCreateView, with an empty-string default.
     */
    private String pageFrom;//页面来源标识

    /**
     * Result of WNavigator.ready(). onViewCreated and most of onResume return early while it is
     * false.
     */
    private boolean naviReady;
    /**
     * At most one mock-location dialog is kept; showMockLocationDialog dismisses the previous one
     * before it builds a new one.
     */
    private BMAlertDialog alertDialog;

    /**
     * 是否已开始导航
     */
    boolean navStarted = false;

    /**
     * Non-null after the first successful onCreateView, and onDestroyView does not clear it, so a
     * later onCreateView reuses it instead of readying the navigator again. Only cleanupRoute
     * resets it.
     */
    private View containerView = null;
    /**
     * Stored by handleModeSwitch before its checks, so the navigator's switch callback is kept
     * even when the switch is not confirmed.
     */
    private IWNavigatorListener.QuareToModeSwitchListener modeSwitchListener;
    private WBVoiceView voiceView;

    private boolean stateFlag = false;
    /**
     * 后台开始时间
     */
    private long pauseTimeMillis = 0;
    /**
     * WalkNavigating 界面转至 Background 的总时长（单位s）
     */
    private int backgroundSeconds = 0;

    /**
     * When true, restoreMapView resets the zoom level before it resumes the map view.
     * onDestroyView sets it back to false only after restoreMapView has already run.
     */
    private boolean needMapReset = false;
    // 算路结果是否包含室内信息
    public boolean mHasIndoor = false;


    /**
     * Starts at -1. A flag-3 navigator callback rewrites the route's end node only while this is
     * 0.
     */
    private int pendingNodeType = -1;

    /**
     * Together with shouldOverrideRequestedOrientation returning true, this keeps the page in
     * portrait.
     */
    @Override
    public int getDefaultRequestedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public boolean shouldOverrideRequestedOrientation() {
        return true;
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * Zero in all four animation slots, so this page supplies no custom transition animation.
     */
    @Override
    public int[] getCustomAnimations() {
        return new int[]{
                0,
                0,
                0,
                0
        };
    }

    /**
     * The exit order quits navigation through the UI controller with false. Base voice handling
     * still runs for every result, including the exit order.
     */
    @Override
    public void handleVoiceResult(final VoiceResult result) {
        if ("exit_navigation".equals(result.order)) {
            WNavigator.getInstance().getUiController().exitNavi(false);
        }
        super.handleVoiceResult(result);
    }

    /**
     * pgname depends on two navigation flags and is checked in order, so the first flag wins. When
     * neither flag is set, only pgid is sent. If building the JSON throws, the base page's info is
     * returned instead.
     */
    @Override
    public String infoToUpload() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (NaviSettings.getInstance().isFlag1Set()) {
                jsonObject.put("pgname", "QuareToPG");
            } else if (NaviSettings.getInstance().isFlag2Set()) {
                jsonObject.put("pgname", "ArQuareToPG");
            }
            jsonObject.put("pgid", BQuareToPageNDof.class.getName());
            SwitchableLog.logDebug(TAG, "infoToUpload:" + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return super.infoToUpload();
    }

    /**
     * After base handling, the result is re-posted on BMEventBus as ActivityResultData, so
     * subscribers elsewhere get it without holding a reference to this page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BMEventBus.getInstance().post(new ActivityResultData(requestCode, resultCode, data));
    }

    /**
     * Back presses go to the navigator. Returning true consumes the event, so the page stack does
     * not pop this page by itself; leaving is done through the navigator's exit path.
     */
    @Override
    public boolean onBackPressed() {
        WNavigator.getInstance().onBackPressed();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Global sensor listeners stay off for the page's lifetime; the last step of onDestroyView
        // registers them again.
        BMSensorManager.getInstance().unregisterAllSensorListener();
        if (WNavigator.getInstance().getNaviSwitcher() != null) {
            WNavigator.getInstance().getNaviSwitcher().save();
        }
        // Keeping the screen on and handing the map frame to the navigator happen before the
        // finishing check below, so they also run for an activity that is already finishing.
        if (getActivity() != null) {
            getActivity().getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // 地图容器
            final FrameLayout mapFrame = (FrameLayout) getActivity().findViewById(
                    2130839923);
            WNavigator.getInstance().setMapFrame(mapFrame);
        }

        // A null view means no page content; naviReady keeps its previous value in this case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }

        // Reuse path: the map view is attached again and a known scenery uid is shown again. The
        // view is removed from its old parent first, because Android throws when a view that
        // already has a parent is added to another one.
        if (containerView != null) {
            WNavigator.getInstance().attachMapView(getActivity(),
                    MapViewFactory.getInstance().getMapView());
            if (!TextUtils.isEmpty(sceneUid)) {
                requestSceneryView(sceneUid);
            }
            if (containerView.getParent() != null) {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            }
            return containerView;
        }

        // First-time setup, from here on: walk info, map attachment, account, geocoder and
        // listener are all given to the navigator before ready() is called, because ready() is the
        // step that consumes them.
        WalkInfoManager.getInstance().start(BaiduMapApplication.getInstance(), getActivity());

        WNavigator.getInstance().attachMapView(getActivity(),
                MapViewFactory.getInstance().getMapView());

        WNavigator.getInstance().setmAccountManagerBduss(
                AccountManager.getInstance().getAccountField(""));
        WNavigator.getInstance().setmReverseGeocodeSearch(reverseGeocodeCallback);
        WNavigator.getInstance().setNavigatorListener(naviListener);
        // ready() takes the page arguments and the current walk plan. On false the method returns
        // null before anything below is registered, so onDestroyView's unregister calls have
        // nothing to undo.
        naviReady = WNavigator.getInstance().ready(getActivity(), getPageArguments(),
                WalkPlanHelper.getWalkPlan());//naviReady也表示就绪状态
        if (!naviReady) {
            return null;
        }
        // Registered only after ready() succeeds; the matching unregister is in onDestroyView.
        NetStatusNotifier.getInstance().register(getActivity());

        containerView = WNavigator.getInstance().initContainerView(getActivity());
        if (getPageArguments() != null) {
            pageFrom = getPageArguments().getString("fr", "");
        }

        // EventBus receives this page as a subscriber, while BMEventBus is limited to
        // PageStyleEvent, which onEvent handles.
        EventBus.getDefault().register(this);
        BMEventBus.getInstance().regist(this, PageStyleEvent.class);
        VolumeKeyController.getInstance().register();
        WbServiceHelper.startForegroundService(getActivity().getApplicationContext(),
                "walk");
        LocationManager.getInstance()
                .setUgcInfo(ModeStatusJson.buildWalkStartMessage());
        // Both background-time counters are reset for a new session, so time spent in an earlier
        // session is not reported again.
        pauseTimeMillis = 0;
        backgroundSeconds = 0;

        // 算路结果是否包含室内信息
        mHasIndoor = WalkPlanHelper.hasIndoorNavis();

        if (containerView.getParent() != null) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        // Paired with clearIndex3 in onDestroyView.
        IndexReporter.getInstance().generateIndex3();

        return containerView;
    }

    /**
     * Undoes onCreateView in roughly reverse order: it stops the foreground service, restores the
     * map, removes the listeners, detaches the map view, releases voice, volume and network hooks,
     * destroys the navigator view and finally turns global sensors back on. containerView is kept,
     * so a later onCreateView takes the reuse path.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VoiceLogger.log("BQuareToPageNDof  onDestroyView setEnable = true");
        WbServiceHelper.stopForegroundService(getActivity().getApplicationContext());
        restoreMapView();
        NpcSDKManager.getInstance().onDestroy();
        LocationManager.getInstance().removeLocationChangeLister(locationListener);
        LocationManager.getInstance().removePDRLocationChangeLister(pdrListener);
        EventBus.getDefault().unregister(this);
        WNavigator.getInstance().detachMapView();
        // removeAllViews is called on the container's parent, so every child of that parent is
        // cleared, not only containerView.
        if (containerView != null && containerView.getParent() != null) {
            ((ViewGroup) containerView.getParent()).removeAllViews();
        }
        VolumeKeyController.getInstance().unregister();
        needMapReset = false;

        WalkInfoManager.getInstance().stop(BaiduMapApplication.getInstance(), getActivity());
        WbServiceHelper.stopForegroundService(getActivity().getApplicationContext());
        VoiceUIController.getInstance().finish();
        // Voice wake-up is switched back on while leaving; handleModeSwitch does the same when a
        // mode switch is confirmed.
        VoiceWakeUpManager.getInstance().setEnable(true);
        VoiceUIController.getInstance().exitWBNavi();
        BMEventBus.getInstance().unregist(this);
        NetStatusNotifier.getInstance().unregister();

        WNavigator.getInstance().destroyView();
        IndexReporter.getInstance().clearIndex3();

        BMSensorManager.getInstance().registerAllSensorListener();
    }

    /**
     * Any PageStyleEvent sets the style to WHITE. pageStyle() then returns WHITE, so isDarkStyle
     * is always true at this point and the status bar is styled with the dark-style fallback
     * color.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof PageStyleEvent) {
            setPageStyle(Page.PageStyle.WHITE);
            final boolean isDarkStyle = Page.PageStyle.WHITE == pageStyle();
            StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(),
                    StatusBarUtil.getFallbackBackgroundColor(isDarkStyle), pageStyle());
        }
    }

    @Override
    public void onPause(){
        // The navigator is paused on every page pause; the matching resume in onResume runs only
        // while navigation is ready.
        super.onPause();
        WNavigator.getInstance().pause();
    }

    @Override
    public void onResume() {
        // Trace replay and NPC resume run before the readiness check, so they happen even when the
        // navigator never became ready.
        super.onResume();
        WalkTraceManager.getInstance().startReplay();
        WNavigator.getInstance().npcResume();
        if (getActivity() == null || getActivity().isFinishing() || !naviReady) {
            return;
        }

        // Adds the time since the last onStop before the navigator resumes.
        accumulateBackgroundTime();

        WNavigator.getInstance().resume();

        // Settings-based mock detection runs only below API 23 and in navigator mode 1. On API 23
        // and later, goToEndPage asks the navigator's isMock instead.
        if (Build.VERSION.SDK_INT < 23 && WNavigator.getInstance()
                .getNaviMode() == 1) {
            checkMockLocation();
        }

        NetStatusNotifier.getInstance().refreshNetStatus(getActivity());

        // The scenery lookup runs only while sceneUid is null and the sub mode is not 6. A reply
        // sets sceneUid to a uid or to an empty string, which stops later resumes from asking
        // again; until the reply arrives, another resume sends another request.
        if (sceneUid == null && !isFootRouteScene()) {
            requestScenceInfo();
        }
    }

    /**
     * Listeners are added on every start but are not removed in onStop; they are removed in
     * goToEndPage, onNaviExit and onDestroyView. The page status is 0 here and 1 in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        boolean isLaterOn = NaviEnableFlag.getInstance().isEnabled();
        WNavigator.getInstance().getNaviGuidance().setLaterOn(isLaterOn);
        LocationManager.getInstance().addLocationChangeLister(locationListener);
        LocationManager.getInstance().addPDRLocationChangeLister(pdrListener);
        WNavigator.getInstance().setPageStatus(0);
    }

    /**
     * The stop timestamp recorded here is what accumulateBackgroundTime measures from on the next
     * resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        WNavigator.getInstance().stop();
        WNavigator.getInstance().setPageStatus(1);
        pauseTimeMillis = System.currentTimeMillis();
    }

    /**
     * Navigation starts only once per session because of navStarted. If startNav fails, quitNavi
     * runs, which goes through the end-page logic and then quits the navigator.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null || getActivity().isFinishing() || !naviReady) {
            return;
        }

        if (!navStarted) {
            //真正开始导航
            boolean ret = WNavigator.getInstance().startNav();
            if (!ret) {
                quitNavi();
                return;
            }
            navStarted = true;
        }

        VoiceLogger.log("BQuareToPageNDof  onViewCreated setEnable = false");
    }

    /**
     * 累计计算总时长
     */
    private void accumulateBackgroundTime() {
        // A value of 0 means the page has not been stopped yet. Example: stopped at 10000 ms and
        // resumed at 13500 ms gives 3500 / 1000 = 3 whole seconds added, since the division
        // truncates. Each onStop overwrites the timestamp, so every resume measures only its own
        // stop.
        if (pauseTimeMillis != 0) {
            int timeInBackground = (int) ((System.currentTimeMillis() - pauseTimeMillis) / 1000);
            backgroundSeconds += timeInBackground;
        }
    }

    /**
     * Ends the session: it saves the trace, stops location input, reports background time and
     * reads the walk count data. Short or unreadable walks go back through BikeFootPageManager,
     * and longer ones open QuareToEndPage with a bundle built from the navigator, the guidance
     * state and activityConfig. afterJump runs after the jump in both cases.
     */
    private void goToEndPage(final boolean isArriveInDiffPlace, boolean withAnim, Runnable afterJump) {
        // Location listeners are removed here so that no fix reaches the navigator while the
        // session data is being collected.
        WalkTraceManager.getInstance().saveRecording("WalkPosition_RouteCache");
        LocationManager.getInstance().removeLocationChangeLister(locationListener);
        LocationManager.getInstance().removePDRLocationChangeLister(pdrListener);
        LocationManager.getInstance().setUgcInfo(ModeStatusJson.buildWalkStopMessage());

        PointCollector.getInstance().analyzeCollected();

        // Background time is reported only when it is nonzero, as a string value in the event
        // JSON.
        if (backgroundSeconds != 0) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("time", "" + backgroundSeconds);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.background_time",
                        jsonObj);
            } catch (Exception e) {
            }
        }

        // Cleared so that a newly created view would start navigation again.
        navStarted = false;

        // The count data is read before stopWalkRecord, because it is the input for the distance
        // check and for the end page.
        String pagejson = WNavigator.getInstance().GetWalkCountData();
        WNavigator.getInstance().stopWalkRecord();

        Bundle bundle = new Bundle();
        bundle.putString("page_from", "walk_navi_page");
        try {
            JSONObject navigatingJsonObject = new JSONObject(pagejson);
            int distance = (int) navigatingJsonObject.optDouble("dDistance");
            // The distance is truncated to an int before the comparison with 50. Example: 50.7
            // becomes 50 and goes back, while 51.2 becomes 51 and continues. If the key is
            // missing, optDouble returns NaN, which casts to 0 and also goes back.
            if (distance <= TRACK_MIN_DISTANCE) {
                BikeFootPageManager.getInstance().goBack(this, withAnim, afterJump, bundle);
                return;
            }
        } catch (JSONException e) {
            SwitchableLog.logException(BQuareToPageNDof.class.getSimpleName(), "exception", e);
            BikeFootPageManager.getInstance().goBack(this, withAnim, afterJump, bundle);
            return;
        }
        // When a footprint start point exists, it replaces the route's end point and is then
        // cleared, so the replacement applies to one session only.
        RouteSearchParam param = RouteNaviHelper.getInstance().getSearchParam();
        if (param != null && param.mEndNode != null && FootprintInfo.getInstance() != null && FootprintInfo.getInstance().getStartPoint() != null) {
            param.mEndNode.pt = new Point(FootprintInfo.getInstance().getStartPoint());
            FootprintInfo.getInstance().setStartPoint(null);
        }
        // Sub mode 3 never shows the end page, whatever the distance.
        if (NaviSettings.getInstance().getSubMode() == 3) {
            BikeFootPageManager.getInstance().goBack(this, withAnim, afterJump, bundle);
            return;
        }

        // 结束页参数
        Bundle endBundle = new Bundle();
        final int iReqId;

        // A navigation id is used only when the operation switch is on; otherwise the request id
        // is 0 and has_gps_mock is not written.
        if (isNavigatingWithGuidance()) {
            iReqId = WNavigator.getInstance().getNaviGuidance().getNavId();
            // Below Android M the mock flag comes from the ALLOW_MOCK_LOCATION secure setting,
            // where any nonzero value counts as mocked; from M on, the navigator decides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) {
                    endBundle.putBoolean("has_gps_mock", true);
                } else {
                    endBundle.putBoolean("has_gps_mock", false);
                }
            } else {
                endBundle.putBoolean("has_gps_mock", WNavigator.getInstance().isMock());
            }
        } else {
            iReqId = 0;
        }
        // Operation fields are copied only when activityConfig exists; otherwise just operate_key
        // 0 is written.
        if (activityConfig != null) {
            endBundle.putString("operate_id", activityConfig.getOperateId());
            endBundle.putInt("operate_key", activityConfig.getOperateKey());
            endBundle.putInt("nav_id", iReqId);
            endBundle.putString("click_url", activityConfig.getClickUrl());
            endBundle.putInt("need_upload", activityConfig.getNeedUpload());
            endBundle.putString("get_gift_hint_text", activityConfig.getGiftHintText());
            endBundle.putString("get_gift_hint_color", activityConfig.getGiftHintColor());
        } else {
            endBundle.putInt("operate_key", 0);
        }

        endBundle.putString("end_infos", WNavigator.getInstance().getmEndInfos().toString());
        endBundle.putString("start_infos", WNavigator.getInstance().getmStartInfos().toString());
        endBundle.putString("provoke_type_bundle_key", "provoke_type_walk");
        endBundle.putString("jsonstring_bundle_key", pagejson);
        endBundle.putInt("energy_requestid_bundle_key", iReqId);
        endBundle.putBoolean("is_from_ar_navi", NaviSettings.getInstance().isFlag2Set());

        // The end page is opened before afterJump runs, so the navigator quit passed in by the
        // callers happens after the navigation request.
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), QuareToEndPage.class.getName(), endBundle);
        if (afterJump != null) {
            afterJump.run();
        }
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.goEndPage");
    }

    /**
     * The navigator is also quit directly after goToEndPage returns, in addition to the quit in
     * afterJump, so it is quit even when a goBack path hands afterJump to BikeFootPageManager.
     */
    private void quitNavi() {
        goToEndPage(false, true, new Runnable() {
            @Override
            public void run() {
                WNavigator.getInstance().quit();
            }
        });
        WNavigator.getInstance().quit();
    }

    /**
     * Forwards navigator callbacks to the page. Each callback first resolves the weak reference
     * and drops the event when the page has been collected.
     */
    private static class QuareToListener implements IWNavigatorListener {

        private WeakReference<BasePage> pageRef = null;

        public QuareToListener(BasePage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public void onInvoke(int flag, Object param) {
            BasePage page = pageRef.get();
            if (page == null) {
                return;
            }

            // The cast relies on this listener being built only with a BQuareToPageNDof, which is
            // how the field initializer above creates it.
            BQuareToPageNDof pageObj = (BQuareToPageNDof) page;
            // Flag 1 carries a JSON string for the POI overlay; flag 3 carries a PlanNodeInfo.
            if (flag == 1) {
                String json = (String) param;
                pageObj.updatePoiOverlay(json);
            } else if (flag == 3) {
                // Copies the node's keyword, point and building/floor into the shared search
                // param's end node, clears its uid and stores the param back through replaceParam.
                if (pageObj.pendingNodeType == 0) {
                    PlanNodeInfo node = (PlanNodeInfo) param;
                    CommonSearchParam start = RouteSearchManager.getInstance().getParam();
                    start.mEndNode.keyword = node.keyword;
                    start.mEndNode.pt = node.pt;
                    start.mEndNode.uid = "";
                    start.mEndNode.buildingId = node.buildingId;
                    start.mEndNode.floorId = node.floorId;
                    RouteSearchManager.getInstance().replaceParam(start);
                }
            }
        }


        /**
         * The mode change is handed to the page, which decides whether to confirm it through the
         * given listener.
         */
        @Override
        public void onQuareToModeChange(int nModeId,
                QuareToModeSwitchListener listener) {
            BasePage page = pageRef.get();
            if (page == null) {
                return;
            }
            BQuareToPageNDof pageObj = (BQuareToPageNDof) page;
            pageObj.handleModeSwitch(nModeId, listener);

        }

        /**
         * isPdrDisabled returns false, so the end-page branch runs; the other branch would only
         * detach the location listeners.
         */
        @Override
        public void onNaviExit(boolean isSameDest) {
            BasePage page = pageRef.get();
            if (page == null) {
                return;
            }

            BQuareToPageNDof pageObj = (BQuareToPageNDof) page;
            if (BQuareToPageNDof.isPdrDisabled()) {
                LocationManager.getInstance()
                        .removeLocationChangeLister(pageObj.locationListener);
                LocationManager.getInstance()
                        .removePDRLocationChangeLister(pageObj.pdrListener);
            } else {
                // Navigator-initiated exits jump without animation and quit the navigator after
                // the jump.
                pageObj.goToEndPage(isSameDest, false, new Runnable() {
                    @Override
                    public void run() {
                        WNavigator.getInstance().quit();
                    }
                });
            }
        }

        /**
         * Only id 4 is handled; other ids and their params are ignored.
         */
        @Override
        public void onPageJump(int id, Object param) {
            BasePage page = pageRef.get();
            // 4: the AR guide skin list
            if (page != null && id == 4) {
                TaskManagerFactory.getTaskManager().navigateTo(page.getActivity(),
                        NpcDownloadNewPage.class.getName());
            }
        }

        /**
         * The result type is reset to 0 after a successful re-route.
         */
        @Override
        public void onReRoutePlanSuccess() {
            // Reset the search type about the current route when re-route success
            RouteNaviHelper.getInstance().setResultType(0);
        }
    }

    /**
     * The switch is confirmed only when the host is MapsActivity and the first navigation flag is
     * set. Then voice wake-up is re-enabled, onSuccess is called and the map view is restored; in
     * every other case the listener is kept but gets no reply.
     */
    private void handleModeSwitch(int nModeId,
            IWNavigatorListener.QuareToModeSwitchListener listener) {
        modeSwitchListener = listener;
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof MapsActivity)
                || !NaviSettings.getInstance().isFlag1Set()) {
            return;
        }
        VoiceWakeUpManager.getInstance().setEnable(true);
        modeSwitchListener.onSuccess();
        restoreMapView();
    }

    /**
     * The overlay is shown only when the JSON parses and has a usermap_data key. Empty input,
     * other JSON and parse failures all hide it, and every branch calls UpdateOverlay so the
     * change takes effect.
     */
    private void updatePoiOverlay(String json) {
        WalkPoiDynamicOverlay overlay = MapViewFactory.getInstance().getMapView()
                .getOverlay(WalkPoiDynamicOverlay.class);
        if (!TextUtils.isEmpty(json)) {
            try {
                if (new JSONObject(json).has("usermap_data")) {
                    overlay.setData(json);
                    overlay.SetOverlayShow(true);
                    overlay.UpdateOverlay();
                } else {
                    overlay.SetOverlayShow(false);
                    overlay.UpdateOverlay();
                }
            } catch (Exception e) {
                e.printStackTrace();
                overlay.SetOverlayShow(false);
                overlay.UpdateOverlay();
            }
        } else {
            overlay.SetOverlayShow(false);
            overlay.UpdateOverlay();
        }
    }


    /**
     * Any nonzero ALLOW_MOCK_LOCATION value triggers the dialog, and exceptions thrown while
     * showing it are swallowed.
     */
    private void checkMockLocation() {
        int gpsMockStatus = Settings.Secure.getInt(getActivity().getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION, 0);
        if (gpsMockStatus != 0) {
            try {
                this.showMockLocationDialog();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the operation config first, so goToEndPage later writes operate_key 0 and guidance is
     * treated as off. It replaces any existing dialog and shows the new one after a 1500 ms delay
     * on the route module's looper.
     */
    private void showMockLocationDialog() {
        if (activityConfig != null) {
            activityConfig.clear();
        }

        Activity act = getActivity();
        if (act == null || act.isFinishing()) {
            return;
        }

        if (null != alertDialog) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog =
                new BMAlertDialog.Builder(act).setTitle(act.getString(2131822602))
                        .setMessage(getDialogMessage(act))
                        .setPositiveButton(act.getString(2131822699),
                                new DialogInterface.OnClickListener() {

                                    // The positive button and the back key both stop walk
                                    // recording. The back-key handler returns false, so the
                                    // dialog's default back handling still runs.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        WNavigator.getInstance().stopWalkRecord();
                                    }
                                })
                        .setNegativeButton(act.getString(2131822700),
                                new DialogInterface.OnClickListener() {

                                    // The negative button opens the developer settings so the mock
                                    // setting can be changed; a failure to start that activity is
                                    // swallowed.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(
                                                    Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                                            BQuareToPageNDof.this.startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    }
                                })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                    KeyEvent event) {
                                if (KeyEvent.KEYCODE_BACK == keyCode) {
                                    WNavigator.getInstance().stopWalkRecord();
                                }
                                return false;
                            }
                        }).create();
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                new LooperTask(1500) {
                    @Override
                    public void run() {
                        alertDialog.show();
                    }
                }, ScheduleConfig.forData());
    }

    private String getDialogMessage(Activity act) {
        return act != null ? act.getString(2131822701) : "";
    }

    private void openVpsArcase(String result) {
        StringBuffer uri = new StringBuffer()
                .append("baidumap://map/component?comName=mapbasear&popRoot=no&target=show_vps_arcase_page")
                .append("&param=").append(result);
        ComRequest request = new DefaultComRequestFactory().newComRequest(
                "map.android.baidu.mainmap", "DISPATCH");
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("open_api");
        params.putBaseParameter("url", uri.toString());
        request.setParams(params);
        try {
            ComponentManager.getComponentManager().dispatch(request);
        } catch (Exception e) {
            FileLogger.logError(TAG, "errno");
        }
    }

    /**
     * Runs after an asynchronous component creation. The scene view is opened only when creation
     * succeeded and the page is still attached, not being removed and not hidden.
     */
    private class SceneCreateCallback implements ComCreateCallback {

        private String componentName;
        private String uid;

        public SceneCreateCallback(String componentName, String uid) {
            this.componentName = componentName;
            this.uid = uid;
        }

        @Override
        public void onComCreateFinished(ComCreateStatus status) {
            if (isDetached() || isRemoving() || isHidden()) {
                return;
            }
            if (ComCreateStatus.SUCCESS.equals(status)) {
                WNavigator.getInstance().invokeScenceView(componentName, uid);
            }
        }
    }

    /**
     * Converts ordinary location fixes into the navigator's LocationResult. It re-sends the VDR
     * string recorded by the PDR listener when that string is at most one second old.
     */
    private static class WalkLocationListener implements LocationChangeListener {

        private WeakReference<BasePage> pageRef = null;

        public WalkLocationListener(BasePage page) {
            pageRef = new WeakReference<BasePage>(page);
        }

        @Override
        public LocationChangeListener.CoordType onGetCoordType() {
            return LocationChangeListener.CoordType.CoordType_BD09LL;
        }

        @Override
        public void onLocationChange(LocationManager.LocData ld) {
            // The trace records every callback, null included, before the null check.
            WalkTraceManager.getInstance().recordLocation(ld);

            if (ld == null) {
                return;
            }

            BasePage page = pageRef.get();
            if (page == null) {
                return;
            }

            BQuareToPageNDof pageObj = (BQuareToPageNDof) page;
            // Only fixes of type 61 are collected for the analysis done in goToEndPage.
            if (ld.type == 61) {
                PointCollector.getInstance().addLocation(ld);
            }
            // Only the integer parts of latitude and longitude are logged.
            String latText = "lat:" + (int) ld.latitude;
            String lngText = "lng:" + (int) ld.longitude;
            String biasText = "bias:" + ld.bias;
            FileLogger.logFatal("BDQuareTo", latText + lngText + biasText);

            // Field mapping as used by the navigator: indoorState goes to nmeaCount,
            // networkLocType to address, bias to confidence and the fix type to radius. coordType
            // is 2 here and 3 in the PDR listener.
            LocationResult loc = new LocationResult();
            loc.latitude = ld.latitude;
            loc.longitude = ld.longitude;
            loc.altitude = ld.altitude;
            loc.direction = ld.direction;
            loc.speed = ld.speed;
            loc.accuracy = ld.accuracy;
            loc.buildingId = ld.buildingId;
            loc.floorId = ld.floorId;
            loc.nmeaCount = ld.indoorState;
            loc.indoor = ld.isIndoorMode;
            loc.address = ld.networkLocType;
            loc.confidence = ld.bias;
            loc.coordType = 2;
            loc.radius = ld.type;

            long currentTimeSec = Calendar.getInstance().getTimeInMillis()/1000;

            // 最近一秒内收到的 PDR 定位数据才下发
            if ( (currentTimeSec - lastPdrTimeSec) <= 1 ) {
                if ((lastVdrJson != null) && (!"".equals(lastVdrJson)) ) {
                    WNavigator.getInstance().setVdJsonString(lastVdrJson);
                }
            }

            // The fix reaches the navigator unless the long link is enabled and a trace is being
            // recorded at the same time.
            if (!DevConfig.getInstance().isLongLinkEnabled()) {
                WNavigator.getInstance().triggerLocation(loc);
            } else if (!WalkTraceManager.getInstance().isRecording()) {
                WNavigator.getInstance().triggerLocation(loc);
            }
        }
    }

    ;

    /**
     * Package-visible so QuareToListener can remove it. The instance initializer below creates it
     * with this page.
     */
    WalkLocationListener locationListener;

    {
        locationListener = new WalkLocationListener(this);
    }

    /**
     * Every non-null PDR location updates the stored VDR string and its timestamp, but only type
     * 61 fixes are converted and pushed as PDR data.
     */
    private final PdrLocationChangeListener pdrListener = new PdrLocationChangeListener() {
        @Override
        public void onReceivePdrLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (location.getLocType() == 61) {
                LocationResult loc = new LocationResult();
                loc.latitude = location.getLatitude();
                loc.longitude = location.getLongitude();
                loc.altitude = location.getAltitude();
                loc.direction = location.getDirection();
                loc.speed = location.getSpeed();
                // Accuracy is capped at 2000; for example, a radius of 3500 is sent as 2000.
                loc.accuracy = Math.min(2000.0F, location.getRadius());
                loc.buildingId = location.getBuildingID();
                // The floor is uppercased, and a null floor stays null.
                loc.floorId = location.getFloor() == null ? null : location.getFloor().toUpperCase();
                loc.nmeaCount = location.getUserIndoorState();
                loc.indoor = location.isIndoorLocMode();
                loc.address = location.getNetworkLocationType();
                loc.confidence = location.getGpsBiasProb();
                loc.coordType = 3;
                loc.radius = location.getLocType();
                loc.extra = location.getVdrJsonString();
                WNavigator.getInstance().triggerPDRDataChange(loc.longitude, loc.latitude, loc.speed,
                        loc.direction, loc.accuracy, (float) loc.altitude, loc.buildingId, loc.floorId,
                        loc.getLocType(), loc.coordType, loc.nmeaCount, loc.radius, loc.address,
                        loc.satelliteNumber, loc.confidence);
            }
            lastVdrJson = location.getVdrJsonString();
            lastPdrTimeSec = Calendar.getInstance().getTimeInMillis() / 1000;
            WNavigator.getInstance().setVdJsonString(location.getVdrJsonString());
            // The engine's current info is read back and passed to the location manager after each
            // PDR callback.
            String quareToInfo = FootPDRParamUtil.getInstance().getQuareToInfoByEngine();
            LocationManager.getInstance().updateQuareToInfo(quareToInfo);
        }
    };


    /**
     * The reply to requestScenceInfo. A failure or a parse error sets sceneUid to an empty string,
     * which stops onResume from asking again. A success received while the page is detached,
     * removing or hidden is ignored, and sceneUid stays null.
     */
    private TextHttpResponseHandler sceneryHandler = new TextHttpResponseHandler(Module.SCENERY_MODULE,
            ScheduleConfig.forData()) {

        @Override
        public void onFailure(int errorNo, Headers headers, String errString, Throwable ex) {
            sceneUid = "";
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, String s) {
            try {
                if (isDetached() || isRemoving() || isHidden()) {
                    return;
                }
                JSONObject obj = new JSONObject(s);
                // optString gives an empty string when uid is missing, which also ends further
                // lookups without requesting a view.
                sceneUid = obj.optString("uid");
                if (!TextUtils.isEmpty(sceneUid)) {
                    requestSceneryView(sceneUid);
                }
            } catch (JSONException e) {
                sceneUid = "";
                FileLogger.logError(TAG, "success");
            }
        }
    };

    /**
     * null means not asked yet or no answer yet, an empty string means no scene, and any other
     * value is a uid for requestSceneryView.
     */
    String         sceneUid    = null;
    /**
     * goToEndPage goes back instead of opening the end page when the truncated dDistance is at
     * most this value.
     */
    public static final int       TRACK_MIN_DISTANCE   = 50;
    private Page.PageStyle pageStyle = Page.PageStyle.WHITE;

    /**
     * Removes this page's history record under MapsActivity from the task manager's stack.
     */
    public void removeCarpageUIStack() {
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
                BQuareToPageNDof.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);
    }

    /**
     * When the scenery component is already present, the view is invoked at once; otherwise the
     * component is created and SceneCreateCallback invokes the view later. Component errors are
     * only logged.
     */
    private void requestSceneryView(String uid) {
        try {
            if (ComponentManager.getComponentManager().queryComponentEntity(
                    "map.android.baidu.scenery")) {
                WNavigator.getInstance().invokeScenceView("map.android.baidu.scenery", uid);
            } else {
                ComponentManager.getComponentManager().createComponentEntity(
                        "map.android.baidu.scenery",
                        new SceneCreateCallback("map.android.baidu.scenery",
                                uid));
            }
        } catch (ComException e) {
            FileLogger.logError(TAG, "Component failed");
        }

    }

    /**
     * 获取导航场景id
     */
    public void requestScenceInfo() {
        // The request is sent only when the end node and its point exist and both coordinates are
        // nonzero; the param itself is assumed to be non-null.
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();

        if(param.mEndNode != null && param.mEndNode.pt != null) {
            double pt_x = param.mEndNode.pt.getDoubleX();
            double pt_y = param.mEndNode.pt.getDoubleY();
            if (pt_x != 0 && pt_y != 0) {
                // The end point's coordinates are sent with fixed "walk" and "100" arguments, and
                // the reply is handled by sceneryHandler.
                HttpProxy.getDefault().create(WalkRequest.class).getSceneryDataForWalk(
                        "https://scenery.example/shopmall/guide/pointinar?", pt_x, pt_y,
                        "walk", "100", sceneryHandler);
            }

        }
    }

    /**
     * Sub mode 6 skips the scenery lookup in onResume.
     */
    private boolean isFootRouteScene() {
        return NaviSettings.getInstance().getSubMode() == 6;
    }

    /**
     * Always false, so onNaviExit always goes to the end-page branch.
     */
    private static boolean isPdrDisabled() {
        return false;
    }

    /**
     * 运营活动开关是否为开启状态
     */
    private boolean isNavigatingWithGuidance() {
        // True only when a config exists and its operate key equals WNavigator.ON; this decides
        // the navigation id and the mock flag in goToEndPage.
        if (activityConfig != null && activityConfig.getOperateKey() == WNavigator.ON) {
            return true;
        } else {
            return false;
        }
    }

    private void cleanupRoute() {
        WSegmentBrowseUtil.clean();
        WNavigator.getInstance().quit();

        navStarted = false;
        containerView = null;
    }

    /**
     * The level-19 reset and status adjustment happen only when needMapReset is set. Resuming the
     * map view and making it visible happen on every call.
     */
    private void restoreMapView() {
        MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
        if (needMapReset) {
            MapViewFactory.getInstance().getMapView().setPixelFormatTransparent(false);
            mapStatus.level = 19;
            MapStatusAdjuster.getInstance().adjustMapStatus(mapStatus);
            MapViewFactory.getInstance().getMapView().setMapStatus(mapStatus);
        }
        MapViewFactory.getInstance().getMapView().onResume();
        MapViewFactory.getInstance().getMapView().setVisibility(View.VISIBLE);
    }

    @Override
    public Page.PageStyle pageStyle() {
        return pageStyle;
    }

    /**
     * Only onEvent calls this, always with WHITE.
     */
    private void setPageStyle(final Page.PageStyle style) {
        this.pageStyle = style;
    }
}
