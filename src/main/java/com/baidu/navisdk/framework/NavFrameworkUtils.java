/*
 * Static bridge from the navigation module to the host app. Login and account values come from
 * NaviSdkFacade, navigation and route state from NavigationManager and BNRoutePlaner, page state
 * from the task manager, connection type from ConnectivityManager, and the plate from NavSettings.
 * Several methods are aliases that return the same value as another method, and the page and panel
 * hooks at the end do nothing. Everything uses the application context from AppContextProvider.
 */
package com.baidu.navisdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.network.IHotSpotRequest;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.Date;

import request.PlateRequestCallback;

/**
 * 导航模块调用宿主（地图）的能力：账号、网络、页面跳转、车牌
 */
public class NavFrameworkUtils {
    private static boolean interactionEnabled = true;

    /**
     * This is the application context, so any activity started from it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context context() {
        return AppContextProvider.getContext();
    }

    public static void ensureInit() {
        NaviSdkFacade.getInstance().initNavigation(context());
    }

    public static boolean isLogin() {
        return NaviSdkFacade.getInstance().isLoggedIn();
    }

    public static boolean isUserLogin() {
        return isLogin();
    }

    public static String getUserToken() {
        return NaviSdkFacade.getInstance().getUserToken();
    }

    public static String getBduss() {
        return getUserToken();
    }

    public static String getUid() {
        return NaviSdkFacade.getInstance().getUserName();
    }

    public static String getBaiduId() {
        return getUid();
    }

    public static int getCurrentDistrictId() {
        return NaviSdkFacade.getInstance().getCurrentLocalCityId();
    }

    public static boolean isNavBegin() {
        return NavigationManager.getInstance().isNavigating();
    }

    /** 在算路结果页（尚未进入导航） */
    public static boolean isRoutePlanMode() {
        // True only when a route result exists and navigation has not started; once navigation
        // begins, this returns false even though the result remains.
        return BNRoutePlaner.getInstance().hasRoutePlanResult() && !isNavBegin();
    }

    public static boolean calcRouteForHangingWidget(RoutePlanRequest request) {
        return BNRoutePlaner.getInstance().calcRoute(request, true);
    }

    public static boolean isMapAvailable() {
        // The map counts as available while the task manager has a container activity.
        return TaskManagerFactory.getTaskManager().getContainerActivity() != null;
    }

    public static boolean isNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as an error, just like having no network.
        return info == null || !info.isConnected();
    }

    /** 0 未连接，1 wifi，2 移动网络 */
    public static int getMapLongLinkConnectType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi, such as ethernet or a VPN, reports 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static IHotSpotRequest getHotSpotRequest() {
        // Each call returns a new request object, so no state is shared between callers.
        return new IHotSpotRequest();
    }

    public static String getPlateNumber() {
        return NavSettings.getPlateNumber();
    }

    public static Bundle getPlateBundle() {
        Bundle b = new Bundle();
        // The plate is stored under the key "plate"; a null plate is stored as null.
        b.putString("plate", getPlateNumber());
        return b;
    }

    /** 新能源车牌为 8 位 */
    public static boolean isNewEnergyCar() {
        String plate = getPlateNumber();
        // Only the length is checked: any 8-character string counts. A 7-character plate, or a
        // null plate, returns false.
        return plate != null && plate.length() == 8;
    }

    public static boolean isNewEnergy() {
        return isNewEnergyCar();
    }

    /** 车牌只存在本地，直接回调 */
    public static void requestPlateInfo(Bundle params, PlateRequestCallback callback) {
        // The callback runs synchronously on the caller's thread with code 0, so it must be
        // non-null.
        callback.onSuccess(0, getPlateBundle());
    }

    public static boolean isShareDisabled() {
        return false;
    }

    /** 中国境内的经纬度范围 */
    public static boolean isWithinBounds(double longitude, double latitude, int type) {
        // The bounds are exclusive: (116.4, 39.9) is inside, while a longitude of exactly 73 or a
        // latitude of exactly 54 is outside.
        return longitude > 73 && longitude < 136 && latitude > 3 && latitude < 54;
    }

    public static String localize(String text) {
        return text;
    }

    public static String getPageNames() {
        StringBuilder sb = new StringBuilder();
        // Page names are joined in history order with a comma after each, so pages A and B give
        // "A,B,". An empty history gives "".
        for (HistoryRecord r : TaskManagerFactory.getTaskManager().getHistoryRecords()) {
            sb.append(r.pageName).append(',');
        }
        return sb.toString();
    }

    public static void openUrl(String url) {
        // Uri.parse accepts any string, so web links and app schemes both go through ACTION_VIEW.
        // startActivity throws when no activity can handle the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    public static void openWebPage(String url) {
        openUrl(url);
    }

    public static void openApiScheme(String scheme) {
        openUrl(scheme);
    }

    public static void deleteTrajectoryById(String id) {
        // The trajectory is removed through the native engine by its id.
        JNITrajectoryControl.sInstance.delete(id);
    }

    public static void setInteractionEnabled(boolean enabled) {
        interactionEnabled = enabled;
    }

    /*
     * 以下为宿主页面、面板的通知与跳转；宿主没有对应页面时不做处理。
     */
    public static void beforeShowPanel() {
    }

    public static void notifyPanelShow() {
    }

    public static void notifyDialogShown() {
    }

    public static void dispatchEvent(int event, Bundle bundle) {
    }

    public static void postTrafficPois(int type, TrafficPois pois) {
    }

    public static void openPage(int page, Bundle args) {
    }

    public static void openPage(int page, Context context, boolean anim) {
    }

    public static void openPlateEditor(int type, String cityCode, boolean fromNavi) {
    }

    public static void openNaviSafeguard() {
    }

    public static void openImagePreview(Bundle images) {
    }

    public static void closeImagePreview() {
    }

    public static void showDatePicker(Bundle args, Date initDate, int type) {
    }

    public static void enterFactoryMode() {
    }

    public static Object getDrivingModeConfig() {
        // This always returns null, so callers must handle a missing driving mode config.
        return null;
    }
}
