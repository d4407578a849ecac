/*
 * Starts walking navigation. launch stores the controller and, on first use, waits for a mode
 * dialog before initEngineAndNavi initializes the WNavigator engine against the current base map.
 * On success the map scene is switched, and the code either plans a fresh route or, when the
 * controller holds a cached walk plan, lets checkRouteAndNavi compare that plan's start with the
 * current location. startRoutePlan packs the start and destinations into parallel arrays, wires
 * TTS and route-plan listeners and hands the route buffer to the planner. startQuareToPage then
 * opens the navigation page and pushes the PDR and strategy configuration. The static
 * walkController and the two static TTS listeners are shared by all of these calls.
 */
package com.baidu.baiduwalknavi.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;

import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baiduwalknavi.cloud.NaviFeatureFlags;
import com.baidu.baiduwalknavi.controller.QuareToLauncher;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.baiduwalknavi.ui.widget.NavModeDialog;
import com.baidu.baiduwalknavi.util.VoiceStateHelper;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.util.ErrNoUtil;
import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.DevConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.enginemgr.IWEngineInitListener;
import com.baidu.walknavi.ui.util.FootPDRParamUtil;
import com.baidu.wnplatform.overlay.IndoorOverlay;
import com.baidu.wnplatform.overlay.TrafficOverlay;
import com.baidu.wnplatform.routeplan.RoutePlanListener;
import com.baidu.wnplatform.settting.FeatureFlags;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.tts.TtsBusyGuard;
import com.baidu.wnplatform.tts.TtsEngine;

import util.log.FileLogger;
import app.mapstate.QuareToMapSwitcher;
import route.params.RouteParamsApi;

/**
 * Every member is static, so a second launch overwrites walkController and reuses the same TTS
 * listener objects.
 */
public class QuareToStarter {
    private static final String TAG = "a";

    /**
     * Set by launch and read in the engine-init success callback and checkRouteAndNavi. A null
     * controller means no cached plan, so checkRouteAndNavi is reached only when it is non-null.
     */
    private static QuareToLauncher walkController;

    /**
     * The activity is cast to FragmentActivity for the progress dialog, so it must be one. Both
     * engine callbacks dismiss that dialog before doing anything else.
     */
    private static void initEngineAndNavi(final Activity activity, final RouteParamsApi params) {
        MProgressDialog.show((FragmentActivity) activity, null);
        IndoorOverlay.getInstance().attach();
        TrafficOverlay.getInstance().attach();

        // The engine is bound to the id of the base map currently shown, so the map view must
        // already exist when launch is called.
        long mapId = MapViewFactory.getInstance().getMapView().getController().getBaseMap().GetId();
        WNavigator.getInstance().initEngine(activity, mapId, new IWEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                MProgressDialog.dismiss();
                //进入步导模式
                MapViewFactory.getInstance().getMapView().getController().setMapScene(0);
                MapViewFactory.getInstance().getMapView().getController().setMapScene(4);
                MapViewFactory.getInstance().getMapView().getController().setMapThemeScene(1, 4, new Bundle());
                WNavigator.getInstance().setOperateStatus(WNavigator.OFF);
                Point startPoint = RouteUtil.getMyLocation();
                // A null controller yields a null plan, which forces the fresh-planning branch
                // below; this is what keeps walkController non-null inside checkRouteAndNavi.
                WalkPlan walkPlan = walkController != null ? walkController.getWalkPlan() : null;
                //extraMode
                int extraMode = 1;
                // With null params the mode stays at the default 1.
                if (params != null) {
                    extraMode = params.getInt("wnavi_extra_mode", 1);
                }

                // A fresh plan is made when there is no cached plan, in test mode, or when the
                // extra mode is 16. For example, a cached plan with mode 16 still replans.
                if (walkPlan == null || FeatureFlags.testMode ||  extraMode == 16) {
                    startRoutePlan(activity, params);
                } else {
                    // The cached plan's own start point is compared against the device location to
                    // decide whether that plan is still usable.
                    Point endPoint = WalkPlanHelper.getStartPoint(walkPlan);
                    checkRouteAndNavi(activity, endPoint, startPoint, params);
                }
            }

            @Override
            public void engineInitFail() {
                MProgressDialog.dismiss();
                // Shows a toast from a string resource and quits the navigator, so nothing is left
                // half-initialized after the failure.
                MToast.show(activity, 2131820990);
                WNavigator.getInstance().quit();
            }
        });
    }

    /**
     * True only for location levels 1 and 2. startRoutePlan combines it with the indoor-navi flag
     * to decide whether guidance is enabled.
     */
    private static boolean isRouteModeSupported() {
        int locLevel = WalkPlanHelper.getLocLevelType();
        return (locLevel == 1)
                || (locLevel == 2);
    }

    /**
     * Chooses between replanning and reusing the cached plan. A long-link setup or a start point
     * at (0,0) always replans. Otherwise near distances replan, far distances quit with a toast
     * and a statistics event, and the middle band quits and calls the controller back.
     */
    private static void checkRouteAndNavi(final Context context,
                                          final Point endPoint, Point startPoint, final RouteParamsApi params) {
        if (DevConfig.getInstance().isLongLinkEnabled()) {
            startRoutePlan(context, params);
            return;
        }
        if (startPoint.getIntX() == 0 && startPoint.getIntY() == 0) {
            startRoutePlan(context, params);
            return;
        }
        // Safe to dereference here because this method is reached only when initEngineAndNavi
        // found a non-null controller.
        if (walkController.isWithinNearDistance(endPoint, startPoint)) {
            startRoutePlan(context, params);
        } else if (walkController.isBeyondFarDistance(endPoint, startPoint)) {
            MToast.show(context, 2131822706);
            WNavigator.getInstance().quit();
            FootStatistics.getInstance().sendFootEvent("WalkRouteSC.tooFarUnableNavi");
        } else {
            MToast.show(context, 2131822705);
            WNavigator.getInstance().quit();

            // The navigator has already quit at this point, so the controller callback is the only
            // path that continues with the current route.
            walkController.notifyCallback();
            FootStatistics.getInstance().sendFootEvent("WalkRouteSC.naviCurrentRoute");
        }
    }

    /**
     * Requires non-null params; every key is read through them. The start goes into index 0 and
     * destination i goes into index i + 1 of each array handed to planRoute.
     */
    private static void startRoutePlan(final Context context, final RouteParamsApi params) {

        // 步导信息传入导航引擎
        int mFrom = params.getInt("launched_from", 0);

        // Launched from the bike route result: bike mode (1), else walk mode (0).
        int workMode = TextUtils.equals(params.getString("from_tag", ""), "BikeRouteResPG") ? 1 : 0;
        // launched_from values 3 to 6 are passed through, and any other value, including a missing
        // key (default 0), becomes 0. For example, 7 maps to 0.
        if (mFrom == 3) {
            WNavigator.getInstance().initWorkMode(workMode, 3);
        } else if (mFrom == 4) {
            WNavigator.getInstance().initWorkMode(workMode, 4);
        } else if (mFrom == 5) {
            WNavigator.getInstance().initWorkMode(workMode, 5);
        } else if (mFrom == 6) {
            WNavigator.getInstance().initWorkMode(workMode, 6);
        } else {
            WNavigator.getInstance().initWorkMode(workMode, 0);
        }

        // 初始化云控标记
        WNavigator.getInstance().initCloudControlFlag(NaviFeatureFlags.getInstance()
                        .isPoiStreetEnabled(),
                NaviFeatureFlags.getInstance().isTrackBackEnabled());

        int endNum = 0;
        // Without end_x nothing is planned and the method returns quietly. By then the progress
        // dialog from engine init has already been dismissed.
        if (params.getIntArray("end_x") == null) {
            return;
        } else {
            endNum = params.getIntArray("end_x").length;
        }
        // Arrays are sized endNum + 1 so that index 0 holds the start. For example, two
        // destinations give arrays of length 3.
        int[] posx = new int[endNum + 1];
        int[] posy = new int[endNum + 1];
        int[] cityId = new int[endNum + 1];
        int[] nodeId = new int[endNum + 1];
        String[] floor = new String[endNum + 1];
        String[] due = new String[endNum + 1];
        String[] building = new String[endNum + 1];
        // Prefilled because there is no start-side building name, so building[0] stays "" while
        // due[0] takes start_building.
        Arrays.fill(building, "");
        String[] uid = new String[endNum + 1];
        String[] keyword = new String[endNum + 1];
        posx[0] = params.getInt("start_x", 0);
        posy[0] = params.getInt("start_y", 0);
        cityId[0] = params.getInt("start_cityid", 0);
        floor[0] = params.getString("start_floor", "");
        due[0] = params.getString("start_building", "");
        uid[0] = params.getString("start_uid", "");
        keyword[0] = params.getString("start_keyword", "");
        // The start gets node id -1, and the destinations are numbered 1 through endNum in the
        // loop below.
        nodeId[0] = -1;
        for (int i = 0; i < endNum; i++) {
            // end_y and end_cityid are indexed up to endNum - 1, so they must be non-null and at
            // least as long as end_x.
            posx[i + 1] = params.getIntArray("end_x")[i];
        }
        for (int i = 0; i < endNum; i++) {
            posy[i + 1] = params.getIntArray("end_y")[i];
        }
        for (int i = 0; i < endNum; i++) {
            cityId[i + 1] = params.getIntArray("end_cityid")[i];
        }
        for (int i = 0; i < endNum; i++) {
            nodeId[i + 1] = i + 1;
        }
        for (int i = 0; i < endNum; i++) {
            floor[i + 1] = "";
        }
        for (int i = 0; i < endNum; i++) {
            due[i + 1] = "";
        }
        for (int i = 0; i < endNum; i++) {
            uid[i + 1] = "";
        }
        for (int i = 0; i < endNum; i++) {
            keyword[i + 1] = "";
        }
        String[] mFloor = params.getStringArray("end_floor");
        String[] mDue = params.getStringArray("end_building");
        String[] mBuilding = params.getStringArray("end_building_name");
        String[] mUid = params.getStringArray("end_uid");
        String[] mKeyword = params.getStringArray("end_keyword");
        // Each optional string array is used only when its length equals endNum exactly, and null
        // or empty entries become "". For example, an end_floor of length 1 with two destinations
        // is ignored entirely, and every floor stays "".
        if (mFloor != null && endNum == mFloor.length) {
            for (int i = 0; i < endNum; i++) {
                if (!TextUtils.isEmpty(mFloor[i])) {
                    floor[i + 1] = mFloor[i];
                } else {
                    floor[i + 1] = "";
                }
            }
        }
        if (mDue != null && endNum == mDue.length) {
            for (int i = 0; i < endNum; i++) {
                if (!TextUtils.isEmpty(mDue[i])) {
                    due[i + 1] = mDue[i];
                } else {
                    due[i + 1] = "";
                }
            }
        }

        if (mBuilding != null && endNum == mBuilding.length) {
            for (int i = 0; i < endNum; i++) {
                if (!TextUtils.isEmpty(mBuilding[i])) {
                    building[i + 1] = mBuilding[i];
                } else {
                    building[i + 1] = "";
                }
            }
        }
        if (mUid != null && endNum == mUid.length) {
            for (int i = 0; i < endNum; i++) {
                if (!TextUtils.isEmpty(mUid[i])) {
                    uid[i + 1] = mUid[i];
                } else {
                    uid[i + 1] = "";
                }
            }
        } else {
            for (int i = 0; i < endNum; i++) {
                uid[i + 1] = "";
            }
        }
        if (mKeyword != null && endNum == mKeyword.length) {
            for (int i = 0; i < endNum; i++) {
                if (!TextUtils.isEmpty(mKeyword[i])) {
                    keyword[i + 1] = mKeyword[i];
                } else {
                    keyword[i + 1] = "";
                }
            }
        } else {
            for (int i = 0; i < endNum; i++) {
                keyword[i + 1] = "";
            }
        }

        // 参数解析错误
        if (!WNavigator.getInstance().getRoutePlaner()
                .planRoute(posx, posy, cityId, nodeId, floor, due, building, uid, keyword)) {
            // Rejected parameters stop here, before any dialog or listener is set up.
            return;
        }

        // Dismissed by the route-plan callbacks below, or by the indoor-only early return.
        MProgressDialog.show((FragmentActivity) context, null);

        // 模式16下不初始化TTS引擎
        int extraMode = params.getInt("wnavi_extra_mode", 1);
        if (extraMode != 16) {
            MapTTSPlayer.getInstance().initPlayer();
            // Adapts the engine's speech requests to MapTTSPlayer. init registers the two static
            // listeners, and release removes the same instances, so the two calls must be paired.
            WNavigator.getInstance().initWalkTTSListener(new TtsEngine() {

                @Override
                public int init() {
                    MapTTSPlayer.getInstance().addOnTTSPlayerStateListener(ttsStateListener);
                    TTSPlayerControl.addTTSPlayStateListener(ttsPlayStateListener);
                    return 0;
                }

                @Override
                public int speak(String normalText, boolean isReplaceTTS) {
                    // Returns -1 so that navigation speech is skipped while voice interaction is
                    // active or the scenery player is showing.
                    if (VoiceStateHelper.isVoiceActive()) {
                        return -1;
                    }
                    if (VoiceStateHelper.isSceneryPlayerShowing(WNavigator.getInstance().getScenceFartherView())) {
                        return -1;
                    }

                    // Only the part of the text extracted for tag 2 is played, using the constant
                    // 103. If nothing is extracted, nothing is played and 0 is returned.
                    String preseText = MapTTSPlayer.getInstance().getSpecTagInText(
                            2, normalText);
                    if (!TextUtils.isEmpty(preseText)) {
                        return MapTTSPlayer.getInstance().playTTSText(
                                103, preseText,
                                isReplaceTTS);
                    }

                    return 0;
                }

                @Override
                public void pause() {
                }

                @Override
                public int getState() {
                    return MapTTSPlayer.getInstance().getTTSState();
                }

                @Override
                public void release() {
                    FileLogger.logError(TAG, "releaseTTSText--->");
                    MapTTSPlayer.getInstance().removeOnTTSPlayerStateListener(ttsStateListener);
                    TTSPlayerControl.removeTTSPlayStateListener(ttsPlayStateListener);
                }

                @Override
                public void stop() {
                    FileLogger.logError(TAG, "stopTTSText--->");
                }
            });
        }

        // Every terminal callback dismisses the dialog. Cancel and yaw failure quit directly, plan
        // failure quits through showRoutePlanError, yaw success keeps navigating, and plan success
        // opens the page.
        WNavigator.getInstance().setRoutePlanListener(new RoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
            }

            @Override
            public void onRoutePlanCanceled() {
                MProgressDialog.dismiss();
                WNavigator.getInstance().quit();
            }

            @Override
            public void onRoutePlanFail(int error) {
                MProgressDialog.dismiss();
                showRoutePlanError(error);
            }

            @Override
            public void onRoutePlanYawingSuccess() {
                MProgressDialog.dismiss();
            }

            @Override
            public void onRoutePlanYawingFail() {
                MProgressDialog.dismiss();
                WNavigator.getInstance().quit();
            }

            @Override
            public void onRoutePlanSuccess(int result) {
                MProgressDialog.dismiss();
                params.getInt("wnavi_extra_mode", 1);
                // The AR flag is 2 when launch received a controller, which later turns off PDR
                // turning-corner mode.
                startQuareToPage(context, params, WNavigator.getInstance().getShouldLaunchNewAr());
            }

        });
        // Returns without effect unless the navigator is already running.
        updateQuareToStatistics();

        // Guidance is enabled when the route mode is supported and indoor navi is on, or when the
        // VPS flag is set. Otherwise it is disabled, and an indoor-only plan is refused.
        boolean isSupportRouteMode = isRouteModeSupported();
        if (isSupportRouteMode && NaviFeatureFlags.getInstance().isIndoorNaviEnabled()) {
            NaviSettings.getInstance().setGuidanceEnabled(true);
        } else {
            boolean hasVps = WNavigator.getInstance().getVpsFlag().enabled;
            if (hasVps) {
                NaviSettings.getInstance().setGuidanceEnabled(true);
            } else {
                NaviSettings.getInstance().setGuidanceEnabled(false);
                //vps数据和导航类型同时判断
                if (WalkPlanHelper.isIndoorOnly()) {
                    MToast.show(TaskManagerFactory.getTaskManager()
                            .getContainerActivity(), "此处不支持室内导航");
                    MProgressDialog.dismiss();
                    // Returns before setRoutePlanData, so the planner never receives the route
                    // buffer for an indoor-only plan.
                    return;
                }
            }
        }

        // The result type is also what startQuareToPage stores as the route index.
        WNavigator.getInstance().getRoutePlaner().setRoutePlanData(
                13, params.getInt("route_data_mode", 0), RouteNaviHelper.getInstance().getResultType(),
                params.getBytesBuffer("route_buff"));
    }

    /**
     * Stores the controller even when it is null, which clears any plan from an earlier launch. On
     * first use, engine init waits for the dialog click, which also clears the first-use flag.
     */
    public static void launch(final Activity activity, final RouteParamsApi params, final QuareToLauncher controller) {
        walkController = controller;
        boolean isFirst = false;
        if (controller != null) {
            // Marks the AR launch mode as 2 whenever a controller is present; startQuareToPage
            // reads the value back through getShouldLaunchNewAr.
            WNavigator.getInstance().setShouldLaunchNewAr(2);
        }
        isFirst = WNavigator.getInstance().isWNaviFirstUse();
        if (isFirst) {
            try {
                NavModeDialog navModeDialog = new NavModeDialog(activity,
                        "walk_mode");
                navModeDialog.setClickListener(new NavModeDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        WNavigator.getInstance().setWNaviFirstUse(false);
                        initEngineAndNavi(activity, params);
                    }
                });
                navModeDialog.show();
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the error is logged and navigation never
                // starts.
                SwitchableLog.error(QuareToStarter.class.getSimpleName(), "exception", e);
            }
        } else {
            initEngineAndNavi(activity, params);
        }

    }

    /**
     * The route index must be set before the page opens, because it is read back further down to
     * build the info string for LocationManager.
     */
    private static void startQuareToPage(Context context, RouteParamsApi params, int shouldLaunchNewAr) {

        WNavigator.getInstance().setRouteIndex(RouteNaviHelper.getInstance().getResultType());
        prepareNavi();
        if (shouldStartWalkRecord()) {
            startWalkRecord();
        }
        TaskManagerFactory.getTaskManager().navigateTo(context, BQuareToPageNDof.class.getName(),
                null, (Bundle) params.getParams());

        // 更新步行各个项的配置文件
        Bundle walkTestBundle = WNavigator.getInstance().getWalkDirectionStrategyConfig();
        WNavigator.getInstance().changeWalkDirectionStrategyConfig(walkTestBundle);

        // pdr是否开启
        boolean pdrSwitch = WNavigator.getInstance().isSwitchForPDR();

        Bundle pdrb = WNavigator.getInstance().getPdrBundle();
        WNavigator.getInstance().setPDRModeStatus(pdrSwitch);
        // 转弯拐角配置
        boolean isTurningSwitch = WNavigator.getInstance().isTurningSwitch();
        // AR launch values 2 and 3 force turning-corner mode off regardless of the configured
        // switch.
        if (shouldLaunchNewAr == 2
                || shouldLaunchNewAr == 3) {
            WNavigator.getInstance().setPDRTurningCornerModeStatus(false);
        } else {
            WNavigator.getInstance().setPDRTurningCornerModeStatus(isTurningSwitch);
        }
        // 更新PDR配置文件信息
        WNavigator.getInstance().changePDRStrategyConfig(pdrb);
        // 匹配策略
        boolean isYawSwitch = WNavigator.getInstance().getYawSwicth();
        WNavigator.getInstance().setYawByHMMStatus(isYawSwitch);
        // 获取步行全程数据对象WalkPlan
        WalkPlan walkPlan = WalkPlanHelper.getWalkPlan();
        int routeIndex = WNavigator.getInstance().getRouteIndex();
        // Serializes the walk plan, route index and PDR bundle into a string that LocationManager
        // receives.
        String quareToInfoStr = FootPDRParamUtil.getInstance().getQuareToInfoByWalkPlan(1, walkPlan,
                routeIndex, pdrb);
        LocationManager.getInstance().updateQuareToInfo(quareToInfoStr);
    }

    /**
     * Uses the application context because no activity is available here, then quits the navigator
     * after showing the message.
     */
    private static void showRoutePlanError(int error) {
        String errInfo = ErrNoUtil.getErrInfo(error);
        MToast.show(AppContextProvider.getContext(), errInfo);
        WNavigator.getInstance().quit();
    }

    /**
     * Runs before the page is opened, so the navigator is pre-launched and has its map switcher
     * installed before the page starts.
     */
    private static void prepareNavi() {
        WNavigator.getInstance().preLaunch();
        WNavigator.getInstance().setWNaviSwitcher(new QuareToMapSwitcher());
    }

    public static void speakBackgroundVoice() {
        try {
            // Does nothing when navigation is not running.
            if (WNavigator.getInstance().isRunning()) {
                WNavigator.getInstance().speakBackgroundVoice();
            }
        } catch (Exception e) {
            // 忽略所有异常
        }
    }

    public static void startWalkRecord() {
        // The account cookie is passed to the walk record, so the record is tied to the signed-in
        // session, if any.
        String cookieStr = AccountManager.getInstance().getCookie();
        WNavigator.getInstance().startWalkRecord(cookieStr);
    }

    public static void updateQuareToStatistics() {
        if (!WNavigator.getInstance().isRunning())
            return;
        WNavigator.getInstance().updateQuareToNetStatistics();
    }

    /**
     * Always true, so every successful route plan starts a walk record.
     */
    private static boolean shouldStartWalkRecord() {
        return true;
    }

    /**
     * Registered and removed by the TtsEngine's init and release. Playback start marks the busy
     * guard, playback end tells the navigator that TTS finished, and errors are ignored.
     */
    private static final OnTTSStateChangedListener ttsStateListener = new OnTTSStateChangedListener() {
        @Override
        public void onPlayStart(String text) {
            SwitchableLog.debug(TAG, "onPlayStart");
            TtsBusyGuard.getInstance().setBusy(true);
        }

        @Override
        public void onPlayEnd(String text) {
            SwitchableLog.debug(TAG, "onPlayEnd");
            WNavigator.getInstance().setTTSPlayEnd(true);
        }

        @Override
        public void onPlayError(int ret, String text) {
        }
    };

    /**
     * Registered and removed together with ttsStateListener; none of its callbacks do anything.
     */
    private static final TTSPlayerControl.TTSPlayStateListener ttsPlayStateListener = new TTSPlayerControl.TTSPlayStateAdapter() {

        @Override
        public void onPlayStart(String text) {
        }

        @Override
        public void onPlayStop(int reason) {
        }

        @Override
        public void onPlayEnd(String text) {

        }
    };

}
