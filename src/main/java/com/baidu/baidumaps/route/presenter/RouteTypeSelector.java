/*
 * Drives the row of bus, car and foot route-type tabs on the route home page. The chosen type
 * lives in a static field read from RouteConfig when the class loads, so it is shared by every
 * presenter instance and outlives any one of them. onResume binds the tab views from the
 * component's binding and paints the stored type as selected. A tab click goes through
 * selectRouteType, which repaints the new and old tabs, writes the choice back to RouteConfig and
 * logs a click event. Two other view ids in onClick lead to going back or to the voice assistant.
 */
package com.baidu.baidumaps.route.presenter;

import com.baidu.baidumaps.R;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.route.page.RouteHomeComponent;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class RouteTypeSelector extends MvvmPresenter<RouteHomeComponent> implements View.OnClickListener {

    // 0: bus, 1: car, 2: foot
    public static int selectedRouteType = RouteConfig.getInstance().getRouteSelectType();

    private View busTypeView;
    private View carTypeView;
    private View footTypeView;
    private ImageView busTypeIcon;
    private TextView busTypeLabel;
    private ImageView carTypeIcon;
    private TextView carTypeLabel;
    private ImageView footTypeIcon;
    private TextView footTypeLabel;
    private View voiceContainer;

    /**
     * Reads selectedRouteType, so it must run after the field holds the new type. Any value
     * outside 0–2 leaves the tag empty and logs just "RouteHomePG.".
     */
    private void logSelectedType() {
        String tag = "";
        switch (selectedRouteType) {
            case 1:
            {
                tag = "carTypeClick";
                break;
            }
            case 0:
            {
                tag = "busTypeClick";
                break;
            }
            case 2:
            {
                tag = "footTypeClick";
                break;
            }
        }
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteHomePG." + tag);
    }

    /**
     * Paints one tab's icon, label colour, background and accessibility text: white text when
     * checked, dark text otherwise. The checked car tab uses a different background from the
     * checked bus and foot tabs. An unknown type changes nothing. The view fields must already be
     * bound by bindViews.
     */
    private void updateTabState(int routeType, boolean checked) {
        switch (routeType) {
            case 1:
            {
                carTypeIcon.setImageResource(checked ? R.drawable.route_car_selected : R.drawable.route_car_normal);
                carTypeLabel.setTextColor(checked? 0xFFFFFFFF: 0xFF11141A);
                carTypeView.setBackgroundResource(checked ? R.drawable.rect_rc_shadow_left : R.drawable.route_home_no_selected_background);
                carTypeLabel.setContentDescription(checked ? "已选中驾车" : "驾车");
                break;
            }
            case 0:
            {
                busTypeIcon.setImageResource(checked ? R.drawable.route_bus_selected : R.drawable.route_bus_normal);
                busTypeLabel.setTextColor(checked? 0xFFFFFFFF: 0xFF11141A);
                busTypeView.setBackgroundResource(checked ? R.drawable.route_home_selected_background : R.drawable.route_home_no_selected_background);
                busTypeLabel.setContentDescription(checked ? "已选中公共交通" : "公共交通");
                break;
            }
            case 2:
            {
                footTypeIcon.setImageResource(checked ? R.drawable.route_foot_selected : R.drawable.route_foot_normal);
                footTypeLabel.setTextColor(checked? 0xFFFFFFFF: 0xFF11141A);
                footTypeView.setBackgroundResource(checked ? R.drawable.route_home_selected_background : R.drawable.route_home_no_selected_background);
                footTypeLabel.setContentDescription(checked ? "已选中步行" : "步行");
                break;
            }
        }
    }

    /**
     * All lookups are scoped to routeTypeContainer. The three tabs and the voice view share this
     * presenter as their click listener. Because it runs on every resume, the fields always point
     * at the current views.
     */
    private void bindViews() {
        busTypeView = component.binding.routeTypeContainer.findViewById(R.id.bus_tab);
        busTypeView.setOnClickListener(this);
        carTypeView = component.binding.routeTypeContainer.findViewById( R.id.car_tab);
        carTypeView.setOnClickListener(this);
        footTypeView = component.binding.routeTypeContainer.findViewById(R.id.foot_tab);
        footTypeView.setOnClickListener(this);
        busTypeIcon = (ImageView) component.binding.routeTypeContainer.findViewById(R.id.bus_icon);
        busTypeLabel = (TextView) component.binding.routeTypeContainer.findViewById(R.id.bus_text);
        carTypeIcon = (ImageView) component.binding.routeTypeContainer.findViewById(R.id.car_icon);
        carTypeLabel = (TextView) component.binding.routeTypeContainer.findViewById(R.id.car_text);
        footTypeIcon = (ImageView) component.binding.routeTypeContainer.findViewById(R.id.foot_icon);
        footTypeLabel = (TextView) component.binding.routeTypeContainer.findViewById(R.id.foot_text);

        VoiceImageView microphoneView = component.binding.routeHomeVoice;
        // Places the voice view's icon on its left side.
        microphoneView.setIconPosition(R.drawable.voice_trans_close, Gravity.LEFT);
        microphoneView.setOnClickListener(this);
    }

    private void saveRouteType() {
        RouteConfig.getInstance().setRouteSelectType(selectedRouteType);
    }

    /**
     * A click on the tab already selected returns early, so nothing is repainted, saved or logged.
     * The new tab is painted before the field changes because the unchecking call needs the old
     * value; saving and logging then read the new one. Example: with bus (0) selected, a car click
     * runs updateTabState(1, true) and updateTabState(0, false), sets the field to 1, saves 1 and
     * logs "RouteHomePG.carTypeClick".
     */
    private void selectRouteType(int routeType) {
        if (selectedRouteType == routeType) {
            return;
        }
        updateTabState(routeType, true);
        updateTabState(selectedRouteType, false);
        selectedRouteType = routeType;
        saveRouteType();
        logSelectedType();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bus_tab) {
            selectRouteType(0);
        } else if (viewId == R.id.car_tab) {
            selectRouteType(1);
        } else if (viewId == R.id.foot_tab) {
            selectRouteType(2);
        } else if (viewId == R.id.microphoneText) {
            // Goes back with an empty bundle, so the previous page gets no extra arguments.
            component.host.goBack(new Bundle());
        } else if (viewId == R.id.voice_enter) {
            SiriUtil.gotoSiri("route_page", false, "click");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are bound before painting because updateTabState dereferences the bound fields.
        bindViews();
        updateTabState(selectedRouteType, true);
    }
}
