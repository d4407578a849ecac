/*
 * Wires the map's locate button: each click is logged, then either recenters and zooms on a valid
 * fix or shows a hint that no position is available. With no valid fix on Android 6.0 and later,
 * it first checks the fine-location permission on the container activity. When the permission is
 * missing it requests it, and shows the hint once the helper reports OK. On older systems the hint
 * is shown directly. The click listener is installed in onStateCreate, and onStateDestroy leaves
 * it in place.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.BaiduMap.R;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.baidu.baidumaps.common.util.LocationPermissionHelper;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.mapframework.common.mapview.BaseMapLayout;
import com.baidu.mapframework.common.mapview.ShowLocationCenterEvent;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.HashMap;

/**
 * 地图定位action，负责点击定位按钮的处理
 */
public class LocationAction implements Stateful {
    /**
     * The view found by R.id.location_frame; it is made visible and given the click handler in
     * onStateCreate.
     */
    private View locateButton;//定位
    private BaseMapLayout mapLayout;

    public LocationAction(BaseMapLayout mapLayout) {
        locateButton = mapLayout.findViewById(R.id.location_frame);
        this.mapLayout = mapLayout;
    }

    /**
     * Limited to API 23 and later because checkSelfPermission exists only from that level. It
     * returns silently when no container activity is available.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkLocationPermission() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (null == activity) {
            return;
        }
        // When the permission is already granted, the hint is shown at once, since the fix is
        // still invalid for some other reason.
        boolean hasPermission = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            // Statistics parameters for the permission helper: login state as 1 or 0, plus fixed
            // trigger scene and position strings.
            HashMap<String, Object> params = new HashMap<>();
            params.put("is_login", AccountManager.getInstance().isLoggedIn() ? 1 : 0);
            params.put("trigger_scene", "location_button");
            params.put("trigger_position", "aihome");
            LocationPermissionHelper.requestLocationPermissionWithTrigger(activity, null, new LocationPermissionHelper.OkListener() {
                @Override
                public void onOk() {
                    showLocationHint();
                }
            }, params);
        } else {
            showLocationHint();
        }
    }

    private void showLocationHint() {
        Context con = AppContextProvider.getContext();
        MToast.show(con, R.string.no_location_hint);
    }


    @Override
    public void onStateCreate() {
        locateButton.setVisibility(View.VISIBLE);
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged before any branch, so successful and failed clicks are both counted under
                // the page tag plus .locationClick.
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick,mapLayout.getPageTag()+".locationClick");
                if (!LocationManager.getInstance().isLocationValid()) {//定位失败
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkLocationPermission();
                    } else {
                        showLocationHint();
                    }
                } else {//定位成功
                    LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                    // A latitude or longitude of exactly 0 is treated as no usable position, and
                    // the map is left as it is.
                    if (locData.latitude != 0 && locData.longitude != 0) {
                        // Centering is posted before the zoom update. LocationMapAction answers
                        // ShowLocationCenterEvent by centering on the fix at level 17.
                        BMEventBus.getInstance().post(new ShowLocationCenterEvent());
                        BMEventBus.getInstance().post(new MapZoomUpdateEvent());
                    }
                }
            }
        });
    }

    @Override
    public void onStateDestroy() {

    }

}
