/*
 * Shows the route home screen as a full-screen component page that builds one RouteHomeComponent
 * and attaches it to the component manager while its view exists. An inner host object forwards
 * argument, back-state and go-back calls to the page, so the component can navigate without
 * holding the page itself. On creation the page asks for fine location access on API 23 and later,
 * and the permission result restarts the location service and shows a tip. It also reports a JSON
 * page description for upload and logs a show event when the view is created.
 */
package com.baidu.baidumaps.route.page;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.common.util.LocationPermissionHelper;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONObject;

public class RouteHomePage extends UIComponentPage {

    public static final String DO_ROUTE_SEARCH = "do_search";
    public static final String FROM_TYPE = "from_type";

    private PageNavigationHost pageHost;

    private RouteHomeComponent component;

    public RouteHomePage() {
        pageHost = new RouteHomePageHost();
    }

    /**
     * Forwards argument, back-state and goBack calls to the enclosing page instance.
     */
    class RouteHomePageHost implements PageNavigationHost {

        @Override
        public Bundle getBackwardArguments() {
            return RouteHomePage.this.getBackwardArguments();
        }

        @Override
        public Bundle getPageArguments() {
            return RouteHomePage.this.getPageArguments();
        }

        @Override
        public void registerCallback(app.ui2.OnBackPressListener callback) {

        }

        @Override
        public boolean isNavigateBack() {
            return RouteHomePage.this.isNavigateBack();
        }

        @Override
        public void goBack(Bundle bundle) {
            RouteHomePage.this.goBack(bundle);
        }
    }

    @Override
    public void handleVoiceResult(VoiceResult voiceResult) {
        super.handleVoiceResult(voiceResult);
    }

    @Override
    public String infoToUpload() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("pgname", "RoutePage");
            jsonObj.put("pgid", RouteHomePage.class.getName());
            jsonObj.put("pgtype", "" + RouteConfig.getInstance().getRouteSelectType());
            SwitchableLog.log(TAG, "infoToUpload:" + jsonObj.toString());

            return jsonObj.toString();

        } catch (Exception e) {
            // If building the JSON throws, the superclass's upload info is returned instead.
            return super.infoToUpload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A repeated onCreate on the same page instance reuses the existing component instead of
        // replacing it.
        if (component == null) {
            component = new RouteHomeComponent(pageHost);
        }

        // Called on every onCreate; requestLocationPermission itself skips the request when access
        // is already granted.
        requestLocationPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component is registered with the manager before its view is returned, and
        // onDestroyView removes it again.
        getUIComponentManager().addComponent(component);
        return component.getView();
    }

    @Override
    public void onDestroyView() {
        // Removal happens before the superclass tears down the view.
        if (component != null) {
            getUIComponentManager().removeComponent(component);
        }

        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty or missing arrays are ignored before any request code is checked.
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0) {
            return;
        }

        // location permission request code
        if (requestCode == 27) {
            // 继续启动定位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The location service is restarted on API 23 and later whatever the user chose.
                com.baidu.mapframework.location.LocationManager.getInstance().reStartService();
            }
            // 弹出定位相关提示
            boolean isShowRequest = PermissionsUtil.isPermissionRequestFailedImmediate(
                    requestCode, permissions, grantResults);
            // The tip is shown in either case; isShowRequest tells it whether the request failed
            // immediately.
            LocationPermissionHelper.showLocationPermissionTip(isShowRequest);
        }
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Logs one show event each time a view is created.
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "RouteHomePG.show");
    }

    private void requestLocationPermission() {
        // checkSelfPermission exists only from API 23, and the null check keeps a page without a
        // context from requesting; request code 27 is the one onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getContext() != null
                && getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            PermissionsUtil.request(
                    getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    27);
        }
    }

}
