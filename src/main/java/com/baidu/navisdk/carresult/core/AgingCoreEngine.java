/*
 * Runs the car route result page. onAttach builds a view model and its model, an API center, page
 * config, cache and page context, then creates four services (route plan, map event, search
 * params, driving), registers each on the page under an interface key, and starts them. Route plan
 * events come back through a callback into handleMessage, which updates the shared model (route
 * index, progress, yellow tips, start name), drives route binding in the driving service, and then
 * forwards the event to listeners registered from outside. onLoadData reads the model that
 * onAttach creates, so onAttach must run first; onDestroy stops, destroys and drops the services
 * and releases the page resources.
 */
package com.baidu.navisdk.carresult.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.module.routeresult.view.support.config.ConfigInitializer;
import com.baidu.navisdk.apirequest.ApiCenter;
import com.baidu.navisdk.apirequest.ApiRequestCenter;
import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.asr.AsrRequest;
import com.baidu.navisdk.carresult.core.driving.AgingDrivingService;
import com.baidu.navisdk.carresult.core.driving.BindRouteController;
import com.baidu.navisdk.carresult.core.mapevent.AgingMapEventService;
import com.baidu.navisdk.carresult.core.mapevent.MapEventListener;
import com.baidu.navisdk.carresult.core.mapevent.MapEventService;
import com.baidu.navisdk.carresult.core.routeplan.AgingRoutePlanService;
import com.baidu.navisdk.carresult.core.routeplan.RoutePlanCallback;
import com.baidu.navisdk.carresult.core.routeplan.RoutePlanController;
import com.baidu.navisdk.carresult.core.routeplan.RoutePlanState;
import com.baidu.navisdk.carresult.searchparams.AgingSearchParamService;
import com.baidu.navisdk.carresult.searchparams.SearchParamService;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.mapcontrol.NavMapModeManager;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.RoutePlanUtils;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryConfig;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.context.AppContext;
import com.baidu.navisdk.context.page.PageContext;
import com.baidu.navisdk.context.page.PageStateCopier;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.asr.busi.VoiceAsrCarPreferHelper;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresult.logic.net.PlateLimitController;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.BuildRouteState;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.module.yellowtips.model.config.QuickCloseConfig;
import com.baidu.navisdk.module.yellowtips.model.config.YBannerConfigs;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.PageConfig;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.carresult.CarResultPage;
import app.format.CarDataStore;
import app.navi.ui.RouteDetailView;
import nav.page.CombinedPage;
import roadinfo.RoadInfoProvider;
import cache.Cache;
import cache.SimpleCache;
import inflater.ViewInflater;

public class AgingCoreEngine implements CombinedPage {

    private static final String TAG = "AgingCoreEngine";

    /**
     * External route plan listeners, added by setResultPlanNonNull, removed by setResultPlan and
     * cleared in onDestroy. A copy-on-write list lets listeners be added or removed while a
     * dispatch is iterating.
     */
    private final CopyOnWriteArrayList<RoutePlanCallback> routePlanListeners = new CopyOnWriteArrayList<>();

    /**
     * Each service field is null before onAttach and after onDestroy, so every public entry point
     * checks it before use.
     */
    private AgingRoutePlanService routePlanService;

    private AgingMapEventService mapEventService;

    private AgingSearchParamService searchParamService;

    private AgingDrivingService drivingService;

    /**
     * The view model owns the model; initModel takes the model from it, and each service is given
     * one sub-model of it.
     */
    private CarResultViewModel viewModel;

    private CarResultModel model;

    private ApiCenter apiCenter;

    private Cache cache;

    private PageConfig pageConfig;

    private CarResultPage page;

    /**
     * Runs only when the route planer's entry value equals 34. It stores the current route
     * preference for voice use and builds the route list JSON. It reads uniform route info into a
     * bundle, takes "usWayRoadName" as the text to speak, and sends the speech engine a request
     * that plays TTS, asks for a follow-up and carries the route JSON. onLoadData calls it only
     * when the page is not in back mode.
     */
    private void processFromXD() {
        if (BNRoutePlaner.getInstance().getEntry() == 34) {
            VoiceAsrCarPreferHelper.setCarPrefer(RoutePreferenceManager.getInstance().getPreferValue());
            String json;
            // The context value depends on the route count: exactly 1 route gives 0, while 0, 2 or
            // 3 routes give 1.
            if (CarDataStore.getRouteCount() == 1) {
                json = buildRouteListJson(0);
            } else {
                json = buildRouteListJson(1);
            }
            Bundle bundle = new Bundle();
            BNRouteGuider.getInstance().getRouteInfoInUniform(4, 4, bundle);
            String ttsString = bundle.getString("usWayRoadName");
            if (NavLogger.ROUTE_RESULT.isLoggable()) {
                NavLogger.ROUTE_RESULT.log(TAG, "processFromXD() ttsString = " + ttsString);
            }
            AsrRequest notifyRequest = new AsrRequest.AsrRequestBuilder()
                    .playTts(true)
                    .followUp(true)
                    .text(ttsString)
                    .routeData(json)
                    .build();
            AsrEngine.getInstance().speak(notifyRequest);
        }
    }

    /**
     * Null-safe clear; it does nothing when the state or its yellow tips manager is null.
     */
    private void clearYellowTips(RoutePlanState routePlanState) {
        if (routePlanState == null) {
            return;
        }
        if (routePlanState.getYellowTips() != null) {
            routePlanState.getYellowTips().clear();
        }
    }

    /**
     * Starts each service that exists, in a fixed order: route plan, map event, search params,
     * driving. onAttach calls it once, right after createServices.
     */
    private void startServices() {
        if (routePlanService != null) {
            // The listener is installed before startService, so results from the started service
            // are routed into handleMessage.
            routePlanService.setCallback(new RoutePlanCallback() {
                @Override
                public void notifyResult(int eventType, int arg1, int sub, Object object) {
                    handleMessage(eventType, arg1, sub, object);
                }

                @Override
                public String getName() {
                    // Here hashCode() belongs to the anonymous callback instance, not to the
                    // engine, so each installed callback gets its own name.
                    return "AgingCoreEngine-OnRoutePlanListener: " + hashCode();
                }
            });
            routePlanService.startService();
        }
        if (mapEventService != null) {
            mapEventService.startService();
        }
        if (searchParamService != null) {
            searchParamService.startService();
        }
        if (drivingService != null) {
            drivingService.startService();
        }
    }

    /**
     * Stops the services but keeps the references; onDestroy calls this before releaseServices,
     * which destroys the services and sets the fields to null.
     */
    private void stopServices() {
        if (routePlanService != null) {
            routePlanService.stopService();
        }
        if (mapEventService != null) {
            mapEventService.stopService();
        }
        if (searchParamService != null) {
            searchParamService.stopService();
        }
        if (drivingService != null) {
            drivingService.stopService();
        }
    }

    /**
     * Creates the API center only once per engine and resets it at once. The only assigned type is
     * ApiRequestCenter, which is why onDestroy can cast it back to release it.
     */
    private void createApiCenter() {
        if (apiCenter == null) {
            ApiRequestCenter apiRequestCenter = new ApiRequestCenter();
            apiCenter = apiRequestCenter;
            apiRequestCenter.reset();
        }
    }

    /**
     * Needs pageConfig, viewModel, apiCenter and cache to be set first, which onAttach does before
     * calling it. A lite app context is bound into a temporary PageContext, and CarResultPage
     * copies that context's state. Only the CarResultPage is kept.
     */
    private void createPage(Activity bindActivity) {
        AppContext appContext = AppContext.createLite(bindActivity, pageConfig);
        PageContext standardPage = new PageContext();
        standardPage.bindWithRequestManager(appContext, bindActivity, viewModel, apiCenter, cache, null);
        page = new CarResultPage();
        page.copyStateFrom(standardPage);
    }

    private void initModel() {
        // Depends on createViewModel having run just before; otherwise viewModel is null here.
        model = viewModel.getModel(CarResultModel.class);
    }

    /**
     * The driving service is registered under the BindRouteController key, so page code looks it
     * up by that interface.
     */
    private void createDrivingService() {
        drivingService = new AgingDrivingService(page, model.getDrivingModel());
        drivingService.createService();
        page.putService(BindRouteController.class, drivingService);
    }

    private void createMapEventService() {
        mapEventService = new AgingMapEventService(page, model.getMapEventModel());
        mapEventService.createService();
        page.putService(MapEventService.class, mapEventService);
    }

    private void createViewModel() {
        viewModel = new CarResultViewModel();
    }

    /**
     * The config is created only when none exists and an activity is given. With a null activity,
     * pageConfig stays null and is passed that way to createLite.
     */
    private void createPageConfig(Activity bindActivity) {
        if (pageConfig == null && bindActivity != null) {
            pageConfig = new PageConfig(bindActivity.getApplicationContext());
        }
    }

    private void createSearchParamService() {
        searchParamService = new AgingSearchParamService(page, model.getSearchParamsModel());
        searchParamService.createService();
        page.putService(SearchParamService.class, searchParamService);
    }

    /**
     * Node source and type move together. They are 3 for the literal name tested below, 1 when the
     * point is valid and both coordinates are nonzero, and 2 otherwise. For example, a valid point
     * with longitude 0 still gets type 2.
     */
    private RoutePlanNode buildRoutePlanNode(String name, String universalId, GeoPoint point) {
        RoutePlanNode node = new RoutePlanNode();
        node.setName(name);
        node.setUID(universalId);
        node.setGeoPoint(point);
        if (TextUtils.equals("我的位置", name)) {
            node.setFrom(3);
            node.setNodeType(3);
        } else if (point.isValid() && point.getLongitudeE6() != 0 && point.getLatitudeE6() != 0) {
            node.setFrom(1);
            node.setNodeType(1);
        } else {
            node.setFrom(2);
            node.setNodeType(2);
        }
        return node;
    }

    private void createRoutePlanService() {
        routePlanService = new AgingRoutePlanService(page, model.getRoutePlanModel());
        routePlanService.createService();
        page.putService(RoutePlanController.class, routePlanService);
    }

    /**
     * The order matters only in that every creator needs page and model, which onAttach sets up
     * beforehand.
     */
    private void createServices() {
        createRoutePlanService();
        createMapEventService();
        createSearchParamService();
        createDrivingService();
    }

    /**
     * The cache survives across attaches: onDestroy clears it but does not set it to null, so a
     * later onAttach reuses the same instance.
     */
    private void createCache() {
        if (cache == null) {
            cache = new SimpleCache();
        }
    }

    /**
     * The quick-close setting for key 4 is marked NotSupport; applyYellowTips installs this config
     * before each update.
     */
    private YBannerConfigs createYellowTipsConfig() {
        return new YBannerConfigs.BannerConfigBuilder()
                .setQuickCloseConfig(4, QuickCloseConfig.NotSupport)
                .build();
    }

    /**
     * Each service is destroyed before the field is set to null. After this, listener add and
     * remove calls and getCurrentData become no-ops or return null.
     */
    private void releaseServices() {
        if (routePlanService != null) {
            routePlanService.destroyService();
        }
        if (mapEventService != null) {
            mapEventService.destroyService();
        }
        if (searchParamService != null) {
            searchParamService.destroyService();
        }
        if (drivingService != null) {
            drivingService.destroyService();
        }
        routePlanService = null;
        mapEventService = null;
        searchParamService = null;
        drivingService = null;
    }

    /**
     * Returns the last two characters when they exist, and otherwise returns the input unchanged.
     * "ABC123" gives "23". "A" makes substring(-1) throw, so res stays "" and "A" is returned. A
     * null input throws on length(), is caught, and null comes back.
     */
    private String getLastTwoChars(String str) {
        String res = "";
        try {
            int len = str.length();
            res = str.substring(len - 2);
        } catch (Exception e) {
        }
        return (TextUtils.isEmpty(res) || res.length() != 2) ? str : res;
    }

    /**
     * Receives every route plan callback. It exits early, without notifying listeners, when page,
     * model or the route plan sub-model is null. Most cases only log. Every event that reaches the
     * switch, including unknown codes, is forwarded to the external listeners at the end.
     */
    private void handleMessage(int eventType, int arg1, int arg2, Object obj) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> what = " + eventType + " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = " + obj);
        }

        if (page == null || model == null) {
            return;
        }
        RoutePlanState routePlanState = model.getRoutePlanModel();
        if (routePlanState == null) {
            return;
        }
        switch (eventType) {
            case 3010:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_DRIVING_CAR_POINT!!!");
                }
                break;
            case 1019:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_COMMUTE_RESULT!!!");
                }
                // For the event logged as the commute result, arg1 is taken directly as the route
                // calculation progress.
                routePlanState.setRouteCalcProgress(arg1);
                break;
            case 1017:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleRoutePlanMessage --> MSG_NAVI_YAW_COMPLETE!!!");
                }
                break;
            case 3060:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_RP_IPO_FAIL_NORMAL!!!");
                }
                break;
            case 1013:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_START_YAWING!!!");
                }
                // When yawing starts, POIs drawn on the map are cleared; yellow tips are kept
                // until yawing succeeds.
                if (mapEventService != null) {
                    mapEventService.clearPoi();
                }

                break;
            case 1014:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_RESULT_YAWING_SUCCESS!!!");
                }
                // A successful yaw replan discards both the old yellow tips and the POIs; route
                // binding restarts later, in the yaw PB-parsed case.
                if (routePlanState.getYellowTips() != null) {
                    routePlanState.getYellowTips().clear();
                }

                if (mapEventService != null) {
                    mapEventService.clearPoi();
                }

                break;
            case 1015:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_RESULT_YAWING_FAILED!!!");
                }
                break;
            case 1000:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_PLAN_START!!!");
                }
                // A new plan clears the arrival flag so binding can run again, wipes the POIs and
                // tips left from the previous result, and turns the route animation on.
                if (drivingService != null) {
                    drivingService.setArrivedDest(false);
                }
                if (mapEventService != null) {
                    mapEventService.clearPoi();
                }
                clearYellowTips(routePlanState);
                JNIGuidanceControl.getInstance().setRouteAnimation(1, true);
                break;
            case 1001:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_PLAN_CANCELED!!!");
                }
                break;
            case 1002:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_PLAN_SUCCESS!!!");
                }
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_PLAN_SUCCESS ");
                }
                // On success the selection goes back to the first route and progress resets to 0.
                model.setRouteIndex(0);
                routePlanState.setRouteCalcProgress(0);
                break;
            case 1003:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_PLAN_FAILED!!!");
                }
                // The route removal is wrapped so that an engine error cannot skip the progress
                // update and the route data reset that follow.
                try {
                    BNRouteGuider.getInstance().removeRoute(0);
                } catch (Throwable e) {
                    SwitchableLog.log(TAG, "RouteResultLogicController removeRoute exception " + e);
                }
                routePlanState.setRouteCalcProgress(arg1);
                CarDataStore.resetRouteData();
                break;
            case 1004:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_PLAN_BUILD_SUCCESS!!!");
                }
                break;
            case 1005:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_ROUTE_PLAN_BUILD_FAILED!!!");
                }
                break;
            case 4001:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_PARSE_RP_NORMAL_PB_SUCCESS!!!");
                }
                // After a normal route result is parsed, binding starts, the start name comes from
                // route 0's mrsl, and yellow tips are rebuilt from the new cars data.
                if (drivingService != null) {
                    drivingService.startBindRoute();
                }
                if (model != null) {
                    model.setStartName(CarDataStore.getMrsl(CarDataStore.getCars(), 0));
                }

                if (routePlanState.getYellowTips() != null) {
                    applyYellowTips(routePlanState.getYellowTips());
                }
                break;
            case 4003:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_PARSE_RP_BUILD_PB_SUCCESS!!!");
                }
                break;
            case 4013:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_PARSE_PB_FAILED!!!");
                }
                // Progress is set to -1 for every parse failure. Route data is reset and route 0
                // removed only when arg1 is 4098 or 4108.
                routePlanState.setRouteCalcProgress(-1);
                if (arg1 == 4098 || arg1 == 4108) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_PARSE_PB_FAILED && PARSE_RP_NORMAL_PB_FAILED!!!");
                    CarDataStore.resetRouteData();
                    try {
                        BNRouteGuider.getInstance().removeRoute(0);
                    } catch (Throwable e) {
                        SwitchableLog.log(TAG, "RouteResultLogicController removeRoute exception " + e);
                    }
                }
                break;
            case 4007:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_PARSE_ROUTE_RESULT_YAWING_PB_SUCCESS!!!");
                }
                // After a yaw result is parsed, only binding is restarted; the start name and
                // yellow tips stay unchanged.
                if (drivingService != null) {
                    drivingService.startBindRoute();
                }
                break;
            case 3040:
                // 到达目的地
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_DRIVING_CAR_ARRIVE_DEST!!!");
                }
                // The arrival flag is set before binding is cancelled; a later route plan start
                // clears the flag again.
                if (drivingService != null) {
                    drivingService.setArrivedDest(true);
                    drivingService.cancelBindRoute();
                }
                break;
            case 3050:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_DRIVING_CAR_SELECT_ROUTE_SUCCESS!!!");
                }
                // Binding resumes only when the build state is READY, which onLoadData sets on
                // each load.
                BuildRouteState state = routePlanState.getBuildRouteState();
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "SELECT_ROUTE_SUCCESS state : " + state.toString());
                }
                if (state == BuildRouteState.BUILD_ROUTE_READY) {
                    if (drivingService != null) {
                        drivingService.resumeBindRoute();
                    }
                }
                break;
            case 1020:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_NAME_SEARCH_FOR_PB_SUCCESS!!!");
                }
                break;
            case 4011:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "AgingCoreEngine: handleMessage --> MSG_NAVI_PARSE_POILIST_PB_SUCCESS!!!");
                }
                break;
            default:
        }

        notifyRoutePlanListeners(eventType, arg1, arg2, obj);
    }

    /**
     * Static, and it reads only CarDataStore. It writes fixed page keys, an empty session id, one
     * object per route (label, distance, duration, mrsl, and md5 only when present), the context
     * unless voiceType is -1, and road info. If a put throws, the JSON built so far is still
     * returned. For example, 2 routes with voiceType 1 give a route_list of two objects and
     * "context":1.
     */
    public static String buildRouteListJson(int voiceType) {
        JSONObject pbJson = new JSONObject();
        try {
            pbJson.put("pgname", "CarRoutePage");
            pbJson.put("pgid", "CarRouteResultPage");
            pbJson.put("pgtype", "car_result");
            pbJson.put("route_session_id", "");
            JSONArray routeListJson = new JSONArray();
            Cars inputPb = CarDataStore.getCars();
            for (int i = 0; i < CarDataStore.getRouteCount(); i++) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("route_label_name", CarDataStore.getRouteLabelName(inputPb, i));
                itemJson.put("distance", CarDataStore.getDistance(inputPb, i));
                itemJson.put("duration", CarDataStore.getDuration(inputPb, i));
                itemJson.put("mrsl", CarDataStore.getMrsl(inputPb, i));
                // Reads the routes through a fresh getCars() call rather than inputPb; both come
                // from the same store.
                Cars.Content.Routes routes = CarDataStore.getCars().getContent().getRoutes(i);
                if (routes != null && routes.hasRouteMd5()) {
                    itemJson.put("route_md5", routes.getRouteMd5());
                }
                routeListJson.put(itemJson);
            }
            pbJson.put("route_list", routeListJson);

            if (voiceType != -1) {
                pbJson.put("context", voiceType);
            }

            pbJson.put("road_info", RoadInfoProvider.getRoadInfo());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pbJson.toString();
    }

    /**
     * Returns the model's arrived flag, or the current new-energy flag when there is no model.
     * checkPlateChanged compares the result with NavFrameworkUtils.isNewEnergyCar().
     */
    private boolean getPowerState() {
        if (model == null) {
            return NavFrameworkUtils.isNewEnergyCar();
        }
        return model.getArrived();
    }

    /**
     * 获取是否车牌改变
     */
    private boolean checkPlateChanged() {
        // The nav-begun flag is cleared on entry, so the check runs once per flag set. A second
        // onLoadData returns false until something sets the flag again.
        if (!model.getNavBegun()) {
            return false;
        }
        model.setNavBegun(false);
        String curPlateNum = NavSettings.getPlateNumber();
        String lastPlateNum = model.getSource();
        // Bit 0x20 of the preference value is read as the plate-limit preference: 0x21 counts as
        // open and 0x01 as closed.
        boolean isLastOpen = (RoutePreferenceManager.getInstance().getPreferValue() & 0x20) != 0;
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isPlatePreferChanged --> isLastOpen = " + isLastOpen
                    + ", curPlateNum = " + curPlateNum
                    + ", lastPlateNum = " + lastPlateNum);
        }
        if (!isLastOpen) {
            // With last "A1" and current "B2", isChanged is true. With last empty and current
            // "B2", firstOpen is true. An empty current plate makes both false, leaving only the
            // limit switch to open the preference.
            boolean isChanged = !TextUtils.isEmpty(lastPlateNum) && !TextUtils.equals(curPlateNum, lastPlateNum) && !TextUtils.isEmpty(curPlateNum);
            boolean firstOpen = TextUtils.isEmpty(lastPlateNum) && !TextUtils.isEmpty(curPlateNum);
            if (isChanged || firstOpen || PlateLimitController.isLimitEnabled()) {
                // 打开限行偏好
                RoutePreferenceManager.getInstance().setPlateLimitOpen(true);
                UserOpStatistics.getInstance().addOp("2.n.4");
                ToastUtils.showToast(page.getContext(),
                        ViewInflater.getResources().getString(2131821171, getLastTwoChars(curPlateNum)));
                return true;
            }

        } else {
            // With the preference open, any plate difference counts as a change, including a
            // change to or from empty. The limit is switched off when the new plate is empty or
            // the limit is already disabled; otherwise the plate toast is shown.
            if (!TextUtils.equals(curPlateNum, lastPlateNum)) {
                UserOpStatistics.getInstance().addOp("2.n.4");
                if (TextUtils.isEmpty(curPlateNum) || !PlateLimitController.isLimitEnabled()) {
                    PlateLimitController.setLimitEnabled(false);
                } else {
                    ToastUtils.showToast(page.getContext(),
                            ViewInflater.getResources().getString(2131821171, getLastTwoChars(curPlateNum)));
                }
                return true;
            }
            // If the plate is unchanged, a change is still reported when the stored power state
            // differs from the current new-energy flag and a plate is set.
            if (getPowerState() != NavFrameworkUtils.isNewEnergyCar() && !TextUtils.isEmpty(curPlateNum)) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "car powerType changed");
                }
                return true;
            }
        }
        return false;
    }

    private void notifyRoutePlanListeners(int eventType, int arg1, int arg2, Object obj) {
        // Iterates over a snapshot, so listeners added or removed during this dispatch affect only
        // the next event.
        final CopyOnWriteArrayList<RoutePlanCallback> listeners = new CopyOnWriteArrayList<>(routePlanListeners);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, "notifyRoutePlanListeners", "routePlanListeners", listeners);
        }
        for (RoutePlanCallback listener : listeners) {
            listener.notifyResult(eventType, arg1, arg2, obj);
        }
    }

    /**
     * The banner config is set before update, so the update already uses the quick-close setting
     * for the current cars data.
     */
    private void applyYellowTips(YellowTipsManager yellowTips) {
        if (yellowTips == null) {
            return;
        }
        YBannerConfigs tipsConfig = createYellowTipsConfig();
        yellowTips.setBannerConfigs(tipsConfig);
        yellowTips.update(CarDataStore.getCars(), false);
    }

    /**
     * checkNotNull reports a null parameter, and the explicit return still guards it. The
     * parameters are saved in the search param service and the start name is taken from them.
     * Scene type 4 is set before the route plan service applies them; before onAttach or after
     * onDestroy only the model side is touched.
     */
    @Override
    public void searchRoute(RouteInfo searchParam) {
        CheckUtil.checkNotNull(searchParam, "searchRoute searchParam is null!");
        if (searchParam == null) {
            return;
        }
        setCurrentData(searchParam);
        if (model != null) {
            model.setStartName(searchParam.getMrsl());
        }
        if (routePlanService == null) {
            return;
        }
        searchParam.setSceneType(4);
        routePlanService.applySearchParams(searchParam);
    }

    @Override
    public PageStateCopier getPage() {
        return page;
    }

    /**
     * Asks the engine to select the route; useDefault updates the model even when the engine
     * refuses. Plan type gets bit 2 for index 1 and bit 4 for index 2: starting from 0, index 2
     * gives 4, and then index 1 gives 6. Index 0 leaves it unchanged.
     */
    @Override
    public boolean onKeyEvent(int uiRouteIndex, boolean useDefault) {
        boolean isSelectRouteSuccess = BNRoutePlaner.getInstance().selectRoute(uiRouteIndex);

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "changeToRoute() --> routeIndex = " + uiRouteIndex
                    + ", engineRouteIndex = " + uiRouteIndex
                    + ", isAuto = " + useDefault
                    + ", isSelectRouteSuccess = " + isSelectRouteSuccess);
        }

        if (isSelectRouteSuccess || useDefault) {
            model.setRouteIndex(uiRouteIndex);
            if (uiRouteIndex == 1) {
                model.setPlanType(2 | model.getPlanType());
            } else if (uiRouteIndex == 2) {
                model.setPlanType(model.getPlanType() | 4);
            }

            BNMapController.getInstance().resetRouteDetailIndex(false);

            String startName = CarDataStore.getMrsl(CarDataStore.getCars(), uiRouteIndex);
            model.setStartName(startName);
            return true;
        } else {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "changeToRoute() --> change to the " + uiRouteIndex + " failed!");
                ToastUtils.showToast(page.getContext(), "切换到第" + uiRouteIndex + "条路线失败, 调用引擎接口返回失败!");
            }
            return false;
        }
    }

    /**
     * Removes the listener; if it was never added, nothing happens.
     */
    @Override
    public void setResultPlan(RoutePlanCallback routePlanListener) {
        routePlanListeners.remove(routePlanListener);
    }

    /**
     * True only while the driving service exists and reports driving mode.
     */
    @Override
    public boolean isActive() {
        return drivingService != null && drivingService.isInDrivingMode();
    }

    /**
     * Add always appends, so a listener registered twice receives every event twice.
     */
    @Override
    public void setResultPlanNonNull(@NonNull RoutePlanCallback routePlanListener) {
        CheckUtil.checkNotNull(routePlanListeners, TAG + ": mRoutePlanListeners is null!");
        CheckUtil.checkNotNull(routePlanListener, TAG + ": routePlanListener is null!");
        routePlanListeners.add(routePlanListener);
    }

    /**
     * Before onAttach or after onDestroy the map event service is null, and the listener is
     * dropped without notice.
     */
    public void addMapEventListener(MapEventListener mapEventListener) {
        if (mapEventService != null) {
            mapEventService.addMapEventListener(mapEventListener);
        }
    }

    /**
     * Has an effect only between createPage in onAttach and onDestroy, which sets page to null.
     */
    public void setPanelListener(RouteDetailView.PanelListener panelListener) {
        if (page != null) {
            page.setCallback(panelListener);
        }
    }

    public void removeMapEventListener(MapEventListener mapEventListener) {
        if (mapEventService != null) {
            mapEventService.removeMapEventListener(mapEventListener);
        }
    }

    /**
     * The order of steps is required. The view model comes before the model, and the API center,
     * config and cache come before the page. Page and model come before the services, and the
     * services are created before they start. Trajectory flags are set to not navigating and
     * recording, the reverse of what onDestroy sets.
     */
    @Override
    public void onAttach(Activity srcActivity) {
        long start = 0;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onCreate()!!!");
        }
        VehicleManager.getInstance().setPageScene(1, 5);
        UserOpStatistics.getInstance().setEntrance(1, 0);

        // Prepare model & viewmodel
        createViewModel();
        initModel();

        // Prepare page components
        createApiCenter();
        createPageConfig(srcActivity);
        createCache();
        createPage(srcActivity);

        // Prepare functional module
        createServices();

        // Prepare page state
        NavMapModeManager.getInstance().changeMode(false, null);

        // Prepare page functions
        startServices();

        if (SwitchableLog.LOGGABLE) {
            long stop = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onCreate() cost " + (stop - start) + "ms!!!");
        }

        ConfigInitializer.initConfig();

        TrajectoryManager.getInstance().getPostInfo().getTrajectoryModel().setNavigating(false);
        TrajectoryManager.getInstance().getPostInfo().getTrajectoryModel().setRecording(true);

        BNMapController.getInstance().showLayer(35, false);
    }

    @Nullable
    @Override
    public RouteInfo getCurrentData() {
        if (searchParamService != null) {
            return searchParamService.getSearchParams();
        }
        return null;
    }

    @Override
    public void setCurrentData(@NonNull RouteInfo data) {
        if (searchParamService != null) {
            searchParamService.setSearchParams(data);
        }
    }

    /**
     * Sets the trajectory flags to the reverse of onAttach and stops the recording that onStart
     * began. Services are stopped first and destroyed later in releaseServices. The model field is
     * not set to null, and listeners are cleared, so they must register again after the next
     * attach.
     */
    @Override
    public void onDestroy() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onDestroy()!!!");
        }

        TrajectoryManager.getInstance().getPostInfo().getTrajectoryModel().setNavigating(true);
        TrajectoryManager.getInstance().getPostInfo().getTrajectoryModel().setRecording(false);
        TrajectoryManager.getInstance().getPostInfo().stopRecord("onDestroy", TrajectoryConfig.TrajectorySource.TRAJECTORY_FROM_ROUTE_CAR);

        // stop services
        stopServices();

        // A valid route in the model means the app is moving on to navigation, so the navigation
        // map state is left in place. The map reset runs only when init is ready and no switch is
        // happening.
        boolean isSwitchToNav = model != null && model.getRouteValid();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onDestroy() --> isSwitchToNav = " + isSwitchToNav);
        }
        if (InitManager.getInstance().isReady() && !isSwitchToNav) {
            NavMapManager.getInstance().removeNaviMapListener();
            NavMapManager.getInstance().handleRoadCondition(0);
            NavMapManager.getInstance().setNaviMapMode(0);
            NavMapManager.getInstance().handleMapOverlays(0);
        }
        // finish page
        if (pageConfig != null) {
            pageConfig.release();
        }
        if (apiCenter != null) {
            ((ApiRequestCenter) apiCenter).release();
        }
        if (cache != null) {
            cache.clear();
        }
        releaseServices();
        if (page != null) {
            page.detachBaseContext();
        }

        if (viewModel != null) {
            viewModel.clear();
        }
        if (routePlanListeners != null) {
            routePlanListeners.clear();
        }
        page = null;
        viewModel = null;
    }

    /**
     * back_from_nav_result skips all work. Otherwise the plate preference is rechecked and back
     * mode resets the map. Then the screen rect is preset, the build state set to READY, cars data
     * parsed, speech sent when not in back mode, and binding resumed.
     */
    @Override
    public void onLoadData(Bundle bundle) {
        SwitchableLog.log(TAG, "bundle = " + bundle);
        boolean isBackMode = false;
        boolean backFromNavResult = false;
        if (bundle != null) {
            isBackMode = bundle.getBoolean("is_page_back");
            backFromNavResult = bundle.getBoolean("back_from_nav_result");
        }
        if (backFromNavResult) {
            return;
        }
        checkPlateChanged();
        if (isBackMode) {
            BNSettingManager.setMultiRouteEnable(false);
            BNMapController.getInstance().resetRouteDetailIndex(false);
            BNMapController.getInstance().setNaviMapMode(5);
        }

        if (mapEventService != null) {
            mapEventService.presetMapShowScreenRect();
        }
        // 重置构建状态
        RoutePlanState routePlanState = model.getRoutePlanModel();
        if (routePlanState != null) {
            routePlanState.setBuildRouteState(BuildRouteState.BUILD_ROUTE_READY);
        }
        RoutePlanUtils.parseCarsData(null, 2);
        if (!isBackMode) {
            processFromXD();
        }

        if (drivingService != null) {
            drivingService.resumeBindRoute();
        }
    }

    /**
     * Only logs its own timing when logging is on; it does nothing else.
     */
    @Override
    public void onPause() {
        long start = 0;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onPause()!!!");
        }

        if (SwitchableLog.LOGGABLE) {
            long stop = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onPause() cost " + (stop - start) + "ms!!!");
        }
    }

    /**
     * Same as onPause: only timing logs, and only when logging is on.
     */
    @Override
    public void onResume() {
        long start = 0;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onResume()!!!");
        }

        if (SwitchableLog.LOGGABLE) {
            long stop = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onResume() cost " + (stop - start) + "ms!!!");
        }
    }

    /**
     * Turns on the traffic map and full view, and starts the trajectory recording that onDestroy
     * stops.
     */
    @Override
    public void onStart() {
        long start = 0;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onStart()!!!");
        }

        BNMapController.getInstance().showTrafficMap(true);
        BNRouteGuider.getInstance().SetFullViewState(true);
        TrajectoryManager.getInstance().getPostInfo().startRecord(TrajectoryConfig.TrajectorySource.TRAJECTORY_FROM_ROUTE_CAR);

        if (SwitchableLog.LOGGABLE) {
            long stop = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onStart() cost " + (stop - start) + "ms!!!");
        }
    }

    /**
     * Pauses the route binding that onLoadData or a select-route success resumes, and turns off
     * the full view that onStart turned on.
     */
    @Override
    public void onStop() {
        long start = 0;
        if (SwitchableLog.LOGGABLE) {
            start = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onStop()!!!");
        }

        if (drivingService != null) {
            drivingService.pauseBindRoute();
        }
        BNRouteGuider.getInstance().SetFullViewState(false);

        if (SwitchableLog.LOGGABLE) {
            long stop = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingCoreEngineLifecycle: onStop() cost " + (stop - start) + "ms!!!");
        }
    }
}
