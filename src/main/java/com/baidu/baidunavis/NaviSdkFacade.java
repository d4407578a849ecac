/*
 * Connects the navigation SDK to the host map app by passing calls on to the app's singletons for
 * accounts, cloud control, location, logging, dialogs, page navigation and route preferences. Most
 * methods are one-line delegations. The light search has real logic: it issues the request, queues
 * a delayed timeout message on the caller's handler, and each callback clears that message before
 * acting. Data or errors are then forwarded only for the request id held in SearchRequestManager.
 * The coordinate path takes BD-09 Mercator ints through convertBd09mcToGcj02 and then
 * toScaledGcj02Bundle, turning them into scaled integers inside an IntGeoPoint.
 */
package com.baidu.baidunavis;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.baidumaps.route.busscene.solution.BusSolutionDetailPage;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.navisdk.util.logic.NaviLocationManager;
import com.baidu.baidunavis.control.NavCustomSearchApi;
import com.baidu.baidunavis.control.NavSdkInitializer;
import com.baidu.baidunavis.control.SearchRequestManager;
import com.baidu.baidumaps.AppContextHolder;
import com.baidu.baidunavis.model.IntGeoPoint;
import com.baidu.baidunavis.model.PoiInfo;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.mapframework.api.NewSearchCallback;
import com.baidu.mapframework.api.SearchResponce;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.cloudcontrol.CloudControlManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.base.RequestHandler;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.logstatistics.LogStatisticsManager;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.event.CodeMessageEvent;
import app.navi.ui.NaviInitListener;

/**
 * 底层给上层提供的接口
 *
 */
public class NaviSdkFacade {
    /**
     * Single shared instance, created by getInstance on its first call and returned on every later
     * call.
     */
    private static NaviSdkFacade instance;
    public static final String TAG = "e";

    /**
     * Creates the instance lazily; getRouteName also reaches getRouteModelType through this
     * accessor rather than through this.
     */
    public static NaviSdkFacade getInstance() {
        if (instance == null) {
            instance = new NaviSdkFacade();
        }
        return instance;
    }

    private int requestType = 0;

    public static boolean enabled;

    public static boolean active;

    public static final boolean debugMode = false;

    public static int state;


    public boolean isAvailable() {
        //底层永远可用
        return true;
    }

    /**
     * Static, so it can run before any instance exists; it only hands the context to
     * NaviLocationManager.init.
     */
    public static void setAppContext(Context context) {
        NaviLocationManager.init(context);
    }

    public boolean isForceOffline() {
        return false;
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * Registers the listener for the key with CloudControlManager and returns that call's boolean
     * result; isCloudControlEnabled below is the matching unregistration.
     */
    public boolean getCloudControlFlag(final String key, CloudControlListener cloudControlListener) {
        return CloudControlManager.getInstance().registerListener(key, cloudControlListener);
    }

    /**
     * Unregisters the listener for the key and returns the result of unregisterListener; it reads
     * no flag itself.
     */
    public boolean isCloudControlEnabled(final String key, CloudControlListener cloudControlListener) {
        return CloudControlManager.getInstance().unregisterListener(key, cloudControlListener);
    }

    private String[] stringCache = new String[0];

    public void removeLocationListener(LocationChangeListener listener) {
        LocationManager locationManager = LocationManager
                .getInstance();
        locationManager.removeLocationChangeLister(listener);
    }

    public void addLocationListener(LocationChangeListener listener) {
        LocationManager locationManager = LocationManager
                .getInstance();
        locationManager.addLocationChangeLister(listener);
    }

    public boolean addControlLog(String controlLog) {
        return ControlLogStatistics.getInstance().addLog(controlLog);
    }

    public boolean addLogStatistic(int key, int type, String value,
                                   String extra) {
        return LogStatisticsManager.getInstance().addLog(key, type, value, extra);
    }

    /**
     * Returns the id that api.customSearch gives back. If a handler is given, it receives
     * messageWhat after delayTime unless one of the callbacks removes it first, so the caller can
     * treat that message as a timeout.
     */
    public int mapLightSearch(String url, RequestHandler requestHandler, int messageWhat, NavCustomSearchApi api, long delayTime) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "mapLightSearch() url=" + url);
        }
        int searchRequest = api.customSearch(0,url, null, false, false, false, new NewSearchCallback() {
            @Override
            public void onErrorResponce(SearchResponce searchErrorResponce) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "mapLightSearch() onErrorResponce() errorType=" + searchErrorResponce.errorCode + ", msg="
                            + searchErrorResponce.errorMessage + ", responceId:" + searchErrorResponce.requestId);
                }
                // The pending timeout message is removed first, so it never fires after a response
                // arrives, even when the response is then dropped as stale.
                if (requestHandler != null) {
                    if (requestHandler.hasMessages(messageWhat)) {
                        requestHandler.removeMessages(messageWhat);
                    }
                }

                // A response whose requestId differs from
                // SearchRequestManager.mapLightSearchRequestId belongs to another request and is
                // dropped, so only the current request's error reaches the route planner.
                if (SearchRequestManager.getInstance().mapLightSearchRequestId != searchErrorResponce.requestId) {

                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onErrorResponce() mMapLightSearchRequestID" + SearchRequestManager.getInstance().mapLightSearchRequestId);
                    }

                    return;
                }
                // Only the numeric error code is forwarded; the message and id are used for
                // logging only.
                BNRoutePlaner.getInstance().handleSearchError(searchErrorResponce.errorCode);
            }

            @Override
            public void onSuccessResponce(SearchResponce searchResponce) {
                if (requestHandler != null) {
                    if (requestHandler.hasMessages(messageWhat)) {
                        requestHandler.removeMessages(messageWhat);
                    }
                }

                // The timeout is cleared before this null check, so a null response still cancels
                // the timeout but forwards nothing.
                if (searchResponce == null) return;
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "mapLightSearch() onSuccessResponce() responceId:" + searchResponce.requestId);
                }
                // The entity is cast to a raw byte array; an entity of any other type would throw
                // ClassCastException here.
                byte[] ret = (byte[]) searchResponce.entity;
                if (ret == null) {

                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "mapLightSearch() onSuccessResponce() data is null");
                    }

                    return;
                }

                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "mapLightSearch() onSuccessResponce() pbDataLen=" + ret.length);
                }

                // 调试时把结果数据写到存储根目录
                if (SwitchableLog.LOGGABLE) {
                    // Debug only: when logging is on, the payload is written to navi_result.dat
                    // under the current storage root, replacing the previous copy. Write failures
                    // are only logged and do not stop delivery.
                    File outFile = new File(StorageSettings.getInstance().getCurrentStorage().getRootPath(), "navi_result.dat");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(outFile);
                        fos.write(ret, 0, ret.length);
                    } catch (FileNotFoundException e) {
                        SwitchableLog.log("navSDK", e.getMessage());
                    } catch (IOException e) {
                        SwitchableLog.log("navSDK", e.getMessage());
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {

                            }
                        }
                    }
                }

                // The same staleness check as the error path. It comes after the debug dump, so
                // stale payloads are still written to the file but are not delivered.
                if (SearchRequestManager.getInstance().mapLightSearchRequestId != searchResponce.requestId) {

                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "mapLightSearch onSuccessResponce mRequestID" + SearchRequestManager.getInstance().mapLightSearchRequestId);
                    }

                    return;
                }

                // The full byte array and its length go to SearchRequestManager, which owns
                // parsing from here on.
                SearchRequestManager.getInstance().onSearchResult(ret, ret.length);

            }

            @Override
            public void onCancel() {
                // Cancellation only clears the timeout; nothing is forwarded to
                // SearchRequestManager or the route planner.
                super.onCancel();
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "mapLightSearch() onCancel()");
                }
                if (requestHandler != null) {
                    if (requestHandler.hasMessages(messageWhat)) {
                        requestHandler.removeMessages(messageWhat);
                    }
                }
            }
        });

        // Any earlier message with the same what is removed before scheduling, so at most one
        // timeout per messageWhat is pending. For example, a delayTime of 10000 posts it ten
        // seconds later.
        if (requestHandler != null) {
            if (requestHandler.hasMessages(messageWhat)) {
                requestHandler.removeMessages(messageWhat);
            }
            requestHandler.sendEmptyMessageDelayed(messageWhat, delayTime);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "mapLightSearch() arrage timout");
            }
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "mapLightSearch() mMapLightSearchRequestID=" + searchRequest);
        }
        return searchRequest;
    }

    /**
     * A null api is ignored; otherwise the id is passed to cancleRequest as given.
     */
    public void cancelRequest(NavCustomSearchApi api, int requestId) {
        if (api != null) {
            api.cancleRequest(requestId);
        }
    }

    /**
     * Always returns true; the string is only handed to LocationManager.setUgcInfo.
     */
    public boolean uploadUgcInfo(String qString) {
        LocationManager.getInstance().setUgcInfo(qString);
        return true;
    }

    /**
     * The dismissal is submitted as a WorkerTask rather than run inline, so the dialog may still
     * be showing when this method returns.
     */
    public void dismissProgressDialog() {
        WorkerCenter.getInstance().submit(new WorkerTask<String, String>("dismissMProgressDialog", null) {
            @Override
            protected String execute() {
                MProgressDialog.dismiss();
                return null;
            }
        }, new WorkerConfig(99, 0));
    }

    /**
     * Uses the same worker route as dismissProgressDialog. The final parameters are captured by
     * the task and used only when it runs.
     */
    public void showProgressDialog(final FragmentActivity activity, final String title, final String desc, final DialogInterface.OnCancelListener cancelListerner) {
        WorkerCenter.getInstance().submit(new WorkerTask<String, String>("showMProgressDialog", null) {
            @Override
            protected String execute() {

                MProgressDialog.show(activity, title, desc, cancelListerner);

                return null;
            }
        }, new WorkerConfig(99, 0));
    }

    /**
     * Navigation is by page class name; the task manager resolves the page and receives the bundle
     * as is.
     */
    public void startRedirect(final Context context, final String pageClassName, final Bundle bundle) {
        TaskManagerFactory.getTaskManager().navigateTo(context, pageClassName, bundle);
    }

    public void reportCrash(Throwable throwable) {
        CrashReporter.report(throwable);
    }

    public String getUserName() {
        return AccountManager.getInstance().getAccountField("");
    }

    /**
     * Feeds the entry type from RouteNaviHelper into CarRouteUtils.getRouteName.
     */
    public String getRouteName() {
        return CarRouteUtils.getRouteName(NaviSdkFacade.getInstance().getRouteModelType());
    }

    public int getRouteModelType() {
        return RouteNaviHelper.getInstance().getEntryType();
    }

    public String getUserToken() {
        return AccountManager.getInstance().getCookie();
    }

    public void showToast(Context context, int resId) {
        MToast.show(context, resId);
    }

    public void showToast(Context context, String message) {
        MToast.show(context, message);
    }

    /**
     * 当前定位的经纬度,以int型放入Bundle的x(经度)、y(纬度)
     *
     * @return
     */
    public Bundle getCurrentLocationBundle() {
        // The int casts truncate, so a longitude of 116.9 is stored as 116.
        Bundle bundle = new Bundle();
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        bundle.putInt("x", (int) locData.longitude);
        bundle.putInt("y", (int) locData.latitude);

        return bundle;
    }

    /**
     * The argument is not read; the result is whatever RouteConfig last stored through
     * setLastMCarPrefer.
     */
    public int getLastMCarPrefer(int value) {
        return RouteConfig.getInstance().getLastRouteSearchMCarPrefer();
    }

    public void setLastMCarPrefer(int value) {
        RouteConfig.getInstance().setLastRouteSearchMCarPrefer(value);
    }

    /**
     * Only preferValue reaches RoutePreferenceManager; vehicle appears only in the log line.
     */
    public void setPreferValue(int vehicle, int preferValue) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setPreferValue(), vehicle = " + vehicle + " preferValue = " + preferValue);
        }
        RoutePreferenceManager.getInstance().setPreferValue(preferValue);
    }

    /**
     * defPreferValue is only logged; the returned value always comes from RoutePreferenceManager.
     */
    public int getPreferValue(int defPreferValue) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "getPreferValue(), vehicle = " + defPreferValue);
        }
        return RoutePreferenceManager.getInstance().getPreferValue();
    }

    /**
     * 得到当前定位的城市id
     *
     * @return value of cityid(int)
     */
    public int getCurrentLocalCityId() {
        // The initial 0 is overwritten in both branches. The result is the sticky event's code if
        // one exists, otherwise the last location city code.
        int mlocCityId = 0;
        // A sticky event is the last CodeMessageEvent the bus kept, so this reads the most recent
        // city code without waiting for a new post.
        CodeMessageEvent locCityEvent = (CodeMessageEvent) BMEventBus.getInstance().getStickyEvent(CodeMessageEvent.class);
        if (locCityEvent != null) {
            mlocCityId = locCityEvent.getCode();

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "getCurrentLocalCityId() 1 , mlocCityId=" + mlocCityId);
            }
        } else {  // 否则用上次定位的城市id
            mlocCityId = GlobalConfig.getInstance().getLastLocationCityCode();

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "getCurrentLocalCityId() 2 , mlocCityId=" + mlocCityId);
            }
        }

        return mlocCityId;
    }

    /**
     * Both accessors read from the current task manager, so they reflect whichever container is
     * active at call time.
     */
    public Activity getActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public Context getContext() {
        return TaskManagerFactory.getTaskManager().getContext();
    }

    public int getRoamCityId() {
        return GlobalConfig.getInstance().getRoamCityId();
    }

    /**
     * When forCurrentLoc is true, point is ignored and may be null. The current location's
     * longitude and latitude are cast to int, which drops any fractional part, before conversion.
     */
    public IntGeoPoint buildNaviPoint(Point point, boolean forCurrentLoc) {
        // This object is returned even on the early exit, so callers get an IntGeoPoint rather
        // than null.
        IntGeoPoint naviPoint = new IntGeoPoint();
        Bundle encodeBundle = null;
        int bd09LLxValue = 0;
        int bd09LLyValue = 0;
        if (forCurrentLoc) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            bd09LLxValue = (int) locData.longitude;
            bd09LLyValue = (int) locData.latitude;
        } else {
            bd09LLxValue = point.getIntX();
            bd09LLyValue = point.getIntY();
        }
        // The conversion result is scaled ints; for example, a converted longitude of 116.5
        // arrives here as 11650000.
        encodeBundle = toScaledGcj02Bundle(bd09LLxValue, bd09LLyValue);
        if (encodeBundle == null) {
            return naviPoint;
        }

        // The point receives the 100000-scaled GCJ-02 values from toScaledGcj02Bundle.
        naviPoint
                .setLongitudeE6(encodeBundle.getInt(
                        "LLx"));
        naviPoint.setLatitudeE6(encodeBundle.getInt("LLy"));

        return naviPoint;
    }

    /**
     * Same conversion as buildNaviPoint's explicit-point branch, with no current-location option;
     * getIntX is called directly, so geoPoint must be non-null.
     */
    public IntGeoPoint toNaviPoint(Point geoPoint) {
        Bundle encodeBundle = toScaledGcj02Bundle(geoPoint.getIntX(),
                geoPoint.getIntY());
        IntGeoPoint point = new IntGeoPoint();
        point.setLongitudeE6(encodeBundle
                .getInt("LLx"));
        point.setLatitudeE6(encodeBundle.getInt("LLy"));
        return point;
    }

    /**
     * The input ints are widened to double for CoordinateUtil.bd09mcTogcj02ll, and the result is
     * stored as doubles under LLx and LLy. A Throwable or a null point falls through to a bundle
     * of zeros, so this method never returns null.
     */
    public static Bundle convertBd09mcToGcj02(int x, int y) {
        double encodeLongitude = x;
        double encodeLatitude = y;
        try {

            Point point = CoordinateUtil.bd09mcTogcj02ll(
                    encodeLongitude, encodeLatitude);

            if (point != null) {
                Bundle bundle = new Bundle();
                bundle.putDouble("LLx", point.getDoubleX());
                bundle.putDouble("LLy", point.getDoubleY());

                return bundle;
            }
        } catch (Throwable e) {
        }
        // 出现异常时返回默认值
        Bundle bundle = new Bundle();
        bundle.putDouble("LLx", 0);
        bundle.putDouble("LLy", 0);
        return bundle;
    }

    /**
     * Multiplies each converted double by 100000 and truncates toward zero; for example, 116.5 and
     * 40.25 become 11650000 and 4025000. putInt reuses the same keys, replacing the doubles, so
     * callers must read the values with getInt. A failed conversion gives 0 and 0.
     */
    public static Bundle toScaledGcj02Bundle(int x, int y) {
        Bundle encodeBundle = convertBd09mcToGcj02(x, y);
        if (encodeBundle == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("LLx", 0);
            bundle.putInt("LLy", 0);

            return bundle;
        }
        int longitude = (int) (encodeBundle
                .getDouble("LLx") * 100000);
        int latitude = (int) (encodeBundle.getDouble("LLy") * 100000);
        encodeBundle.putInt("LLx", longitude);
        encodeBundle.putInt("LLy", latitude);

        return encodeBundle;
    }

    /**
     * Packs the point, name and uid into a new PoiInfo by plain field assignment, with no
     * validation of any value.
     */
    public PoiInfo createRouteModel(IntGeoPoint naviPoint, String name, String uid) {
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.geoPoint = naviPoint;
        poiInfo.mName = name;
        poiInfo.mUid = uid;

        return poiInfo;
    }


    /**
     * Starts SDK initialization only when it is neither finished nor in progress and context is
     * non-null, so repeated calls during startup do nothing. The listener's callbacks are empty,
     * so the outcome is not reported back to the caller.
     */
    public void initNavigation(Context context) {
        if (!InitManager.getInstance().isInitialized()
                && !InitManager.getInstance().isInitializing() && context != null) {
            NavSdkInitializer.getInstance().initialize(context, new NaviInitListener() {

                @Override
                public void onResult(boolean result) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onRequestStarted(int requestId) {
                }

            });
        }
    }

    /**
     * Walks the page history. It returns false if the history is null or empty, and false as soon
     * as any record names one of the three listed page classes. Otherwise it returns true.
     */
    public boolean isNotInNaviPage() {
        List<HistoryRecord> records = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (records != null && !records.isEmpty()) {
            for (int i = 0; i < records.size(); i++) {
                final HistoryRecord record = records.get(i);
                if (record != null) {
                    final String pageName = record.pageName;
                    if (pageName != null && (pageName.equals(ScenePage.class.getName()) || pageName.equals(BQuareToPageNDof.class.getName()) || pageName.equals(BusSolutionDetailPage.class.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断GPS
     * @return
     */
    public boolean isGpsLocation() {
        // True only when a location exists and its type field equals 61; every other type gives
        // false.
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        return locData != null && locData.type == 61;
    }

    /**
     * 判断gps是否打开
     * @return
     */
    public boolean isGpsEnabled() {
        // Asks the Android system location service whether the GPS provider is enabled. A missing
        // context, a missing service or any exception from the query all yield false.
        android.location.LocationManager locationManager = null;
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            locationManager = (android.location.LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                try {
                    return locationManager
                            .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                }
            }
        }
        return false;
    }
}
