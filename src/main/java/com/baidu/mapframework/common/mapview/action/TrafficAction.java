/*
 * Runs the real-time traffic toggle button on the map layout. Clicks, voice road-condition events
 * and refresh events all go through setTrafficEnabled. It queues the map change on a background
 * task and restyles the button at once on the calling thread. onStateCreate must run before any
 * toggle, because it assigns the map view that the queued task and the zoom visibility check use.
 * It also registers for events and applies the stored setting; onStateDestroy unregisters.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidumaps.home.HomeEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.common.mapview.BaseMapLayout;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.HashMap;

public class TrafficAction implements Stateful, BMEventBus.OnEvent {
    private BaiduMapSurfaceView mapView;
    private BaseMapLayout mapLayout;

    public TrafficAction(BaseMapLayout mapLayout) {
        // The button is looked up and wired here, but the map view is only fetched in
        // onStateCreate, so a click before that point reaches a null mapView inside the queued
        // task.
        trafficButton = (TextView) mapLayout.findViewById(R.id.traffic_btn);
        trafficButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTraffic();
            }
        });
        this.mapLayout = mapLayout;
    }

    private void logTrafficClick(boolean bTraffic){
        HashMap<String , Object> args = new HashMap<String, Object>();
        // The new state is logged as "1" or "0", under the event name formed from the layout's
        // page tag plus ".trafficBtnClick".
        args.put("traffic",bTraffic ? "1" : "0");
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick,mapLayout.getPageTag() + ".trafficBtnClick",args);
    }


    private void applyTrafficMapScene(boolean  bTraffic ) {
        MapController mapController = MapViewFactory.getInstance().getMapView().getController();
        // No controller means there is nothing to switch, so the scene is left unchanged.
        if ( mapController == null ) {
            return;
        }

        // Switch the map scene between 0 and 5 together with the traffic layer
        if ( bTraffic ) {
            // Only the two listed scene values are swapped; any other current scene is kept as is
            // when traffic is toggled.
            if ( mapController.getMapScene() == 0 ) {
                mapController.setMapScene(5);
            }
        } else {
            if ( mapController.getMapScene() == 5 ) {
                mapController.setMapScene(0);
            }
        }
    }

    private void toggleTraffic() {
        // When there is no network, a "network not connected" toast is shown and neither the map
        // nor the stored setting changes.
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            MToast.show(AppContextProvider.getContext(), "网络未连接");
            return;
        }
        // The new state is the inverse of the stored setting, not of the button's look. It is
        // persisted (bUseSetting true) and then logged.
        boolean bTraffic = !MapViewConfig.getInstance().isTraffic();
        setTrafficEnabled(bTraffic, true);
        logTrafficClick(bTraffic);
    }

    private TextView trafficButton;

    private String getContainerString(int resId) {
        Context context = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (context != null) {
            return context.getString(resId);
        }
        // With no container activity, the button text becomes empty rather than failing.
        return "";
    }

    private void updateContentDescription() {
        // This reads the stored setting, not the requested state. The stored value is written by
        // the queued task in setTrafficEnabled, and only when bUseSetting is true.
        if(MapViewConfig.getInstance().isTraffic())
            trafficButton.setContentDescription("实时路况开关，当前路况已打开");
        else
            trafficButton.setContentDescription("实时路况开关，当前路况已关闭");
    }

    private boolean ensureTaskRecord() {
        // The latest record is fetched only for its call. The method returns true in every case,
        // so the scene switch always runs.
        TaskManagerFactory.getTaskManager().getLatestRecord();
        return true;
    }
    /**
     * bUseSetting decides whether the requested state is written back to MapViewConfig. Refresh
     * and startup pass false because they are already applying the stored value; clicks and voice
     * events pass true.
     */
    private void setTrafficEnabled(final boolean bTraffic, final boolean bUseSetting) {
        ConcurrentManager.executeTask(Module.DEFAULT_MAP_LAYOUT_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                if(ensureTaskRecord()) {
                    applyTrafficMapScene(bTraffic);
                }
                mapView.setItsPreTime(0, 0, 0);
                mapView.setTraffic(bTraffic);
                if ( bUseSetting) {
                    MapViewConfig.getInstance().setTraffic(bTraffic);
                }
            }
        }, ScheduleConfig.forData());
        // These view updates run right away on the caller's thread, while the map work above runs
        // later on the queued task.
        updateButtonStyle(bTraffic);
        updateContentDescription();

    }

    private void updateButtonStyle(boolean turnOn) {
        if ( turnOn ) {
            trafficButton.setText( getContainerString(R.string.traffic_turn_on) );
            trafficButton.setTextColor(0xFFffffff);
            trafficButton.setBackgroundResource(R.drawable.zoom_button_highlight);
        } else {
            trafficButton.setText( getContainerString(R.string.traffic_turn_off) );
            trafficButton.setTextColor(0xFF11141A);
            trafficButton.setBackgroundResource(R.drawable.zoom_button_transparent);
        }
    }

    private void updateVisibilityByZoom() {
        // Zoom level 6 or below hides the button, and anything above shows it. For example, level
        // 6.5 keeps it visible.
        if (mapView.getController().getZoomLevel() <= 6){
            trafficButton.setVisibility(View.GONE);
        }else{
            trafficButton.setVisibility(View.VISIBLE);
        }
    }

    private void onEventMainThread(RoadConditionVoiceEvent event) {

        setTrafficEnabled(event.getStatus(), true);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof TrafficBtnRefreshEvent){
            // A refresh re-applies the stored state to the map and button without writing it back.
            setTrafficEnabled(MapViewConfig.getInstance().isTraffic(), false);
        }else if(event instanceof HomeEvent){
            // HomeEvent is posted by ZoomLogoAction after each scale update, so the button's
            // visibility follows zoom changes.
            updateVisibilityByZoom();
        }else if (event instanceof RoadConditionVoiceEvent){
            onEventMainThread((RoadConditionVoiceEvent)event);
        }
    }

    @Override
    public void onStateCreate() {
        updateContentDescription();
        // mapView has to be set before setTrafficEnabled below, because its queued task calls into
        // it.
        mapView = MapViewFactory.getInstance().getMapView();
        BMEventBus.getInstance().regist(this, Module.ROAD_CONDITION_MODULE, TrafficBtnRefreshEvent.class, FirstLocatedEvent.class, HomeEvent.class, RoadConditionVoiceEvent.class);
        setTrafficEnabled(
                MapViewConfig.getInstance().isTraffic(),
                false);
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }
}
