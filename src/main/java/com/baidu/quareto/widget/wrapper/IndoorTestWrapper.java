/*
 * Adds a debug panel to a root view whose buttons move a fake position in small steps and push it
 * into walking navigation. The constructor inflates the panel, seeds the fake position from the
 * walk plan's start point and sets the static isGps flag. Each direction button calls
 * handleFakeLocation, which sends the point to the navigation guidance, or, when isGps is false,
 * to the AR VPS wrapper given through setWrapper. The floor buttons and the building field only
 * change the values sent with the next move.
 */
package com.baidu.quareto.widget.wrapper;

import com.baidu.walknavi.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.settting.FeatureFlags;
import com.baidu.wnplatform.util.NavTextFormatter;

import map.location.LocationResult;

public class IndoorTestWrapper {

    private static final String TAG = "IndoorTestWrapper";

    private ViewGroup mRootView;

    private View mTestLayout;

    private boolean isFirstVps = true;

    /**
     * Floor label sent with each fake update; the floor buttons keep its first character and
     * rewrite the number after it.
     */
    private String floor = "F1";

    /**
     * Building id sent unchanged with every fake update, in both the GPS and the VPS branch.
     */
    private String building = "1260176407175102463";

    ArVpsUiWrapper mArVpsUiWrapper;

    /**
     * Static, so when a new instance sets it to true, every instance sees the change.
     */
    public static boolean isGps = false;

    /**
     * Fake position in gcj02 latitude and longitude; only its coordinates change here, and its
     * other fields are passed to navigation as they are.
     */
    LocationResult mLocData = new LocationResult();


    public IndoorTestWrapper(ViewGroup rootView) {
        this.mRootView = rootView;
        initTestLayout();
        isGps = true;
        // The walk plan must already exist, since its start point seeds the fake position.
        Point walkPlan = NavTextFormatter.getStartPoint(WNavigator.getInstance().getWalkPlan());
        // The plan's mercator point is turned into gcj02 degrees, so the step sizes in
        // handleFakeLocation are in degrees.
        walkPlan = CoordinateUtil.bd09mcTogcj02ll(walkPlan.getDoubleX(), walkPlan.getDoubleY());
        double longitude = walkPlan.getDoubleX();
        double latitude = walkPlan.getDoubleY();
        mLocData.latitude = latitude;
        mLocData.longitude = longitude;
    }

    /**
     * Each step is 0.00001 degrees, about 1.1 m of latitude; an unknown direction string moves
     * nothing but still resends the current position.
     */
    private void handleFakeLocation(String direction) {
        if (TextUtils.equals("lat++", direction)) {
            mLocData.latitude += 0.00001;
        } else if (TextUtils.equals("lng++", direction)) {
            mLocData.longitude += 0.00001;
        } else if (TextUtils.equals("lat--", direction)) {
            mLocData.latitude -= 0.00001;
        } else if (TextUtils.equals("lng--", direction)) {
            mLocData.longitude -= 0.00001;
        }
        if(isGps){
            // The gcj02 point is converted back to bd09 degrees before navigation receives it.
            Point point = CoordinateUtil.gcj02Tobd09ll(mLocData.longitude, mLocData.latitude);
            WNavigator.getInstance().getNaviGuidance().setLocationMode(0);
            WNavigator.getInstance().getNaviGuidance().updateLocation(point.getDoubleX(), point.getDoubleY(),
                    mLocData.speed, mLocData.direction, mLocData.accuracy, (float)mLocData.altitude,
                    building, floor, mLocData.getLocType(), 2, mLocData.nmeaCount, mLocData.radius, mLocData.address, mLocData.satelliteNumber,
                    0);
        }else {
            // Without a wrapper set through setWrapper, a move in this branch changes only
            // mLocData; floor and building are copied onto the wrapper first, then the same
            // longitude and latitude are passed as both coordinate pairs.
            if(mArVpsUiWrapper != null) {
                mArVpsUiWrapper.curFloor = floor;
                mArVpsUiWrapper.curBuilding = building;
                mArVpsUiWrapper.handleVpsResult(mLocData.longitude, mLocData.latitude, mLocData.longitude, mLocData.latitude);
            }
        }

    }

    private void initTestLayout() {
        // Inflated with a null parent, so layout params on the XML root are ignored and addView
        // gives the panel default ones.
        mTestLayout = LayoutInflater.from(TaskManagerFactory.getTaskManager().getContext())
                    .inflate(R.layout.bnav_indoor_test_layout, null);
        mRootView.addView(mTestLayout);
        mTestLayout.setVisibility(View.VISIBLE);
        TextView lat_plus_tv = mTestLayout.findViewById(R.id.lat_plus_tv);
        lat_plus_tv.setText("lat++北");
        lat_plus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFakeLocation("lat++");
            }
        });
        lat_plus_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press toggles the shared debug-log flag and shows its new value.
                FeatureFlags.debugLog = !FeatureFlags.debugLog;
                MToast.show(TaskManagerFactory.getTaskManager().getContext(),"test:" + FeatureFlags.debugLog);
                // Returning false leaves the long press unconsumed, so releasing it also runs the
                // click listener and nudges latitude.
                return false;
            }
        });
        TextView lng_plus_tv = mTestLayout.findViewById(R.id.lng_plus_tv);
        lng_plus_tv.setText("lng++东");
        lng_plus_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
                // Long press shows the current map zoom level; returning false lets the click that
                // moves longitude run as well.
                MToast.show(TaskManagerFactory.getTaskManager().getContext(),"level:" + mapStatus.level);
                return false;
            }
        });
        lng_plus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFakeLocation("lng++");
            }
        });

        TextView lat_sub_tv = mTestLayout.findViewById(R.id.lat_sub_tv);
        lat_sub_tv.setText("lat--南");
        lat_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFakeLocation("lat--");
            }
        });

        TextView lng_sub_tv = mTestLayout.findViewById(R.id.lng_sub_tv);
        lng_sub_tv.setText("lng--西");
        lng_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFakeLocation("lng--");
            }
        });

        TextView floor_sub_tv = mTestLayout.findViewById(R.id.floor_sub_tv);
        floor_sub_tv.setText("floor--");
        floor_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first and last characters are read, so "F1" becomes "F0", and a further
                // press reads "0" and gives "F-1".
                String startChar = floor.substring(0, 1);
                String value = floor.substring(floor.length()-1, floor.length());
                Integer newFloor = Integer.parseInt(value);
                newFloor--;
                floor = startChar + newFloor;
                SwitchableLog.log(TAG, "floor:" + floor);
            }
        });

        TextView floor_add_tv = mTestLayout.findViewById(R.id.floor_add_tv);
        floor_add_tv.setText("floor++");
        floor_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same parsing as floor--, so "F1" becomes "F2"; the new value is used only on the
                // next location move.
                String startChar = floor.substring(0, 1);
                String value = floor.substring(floor.length()-1, floor.length());
                Integer newFloor = Integer.parseInt(value);
                newFloor++;
                floor = startChar + newFloor;
                SwitchableLog.log(TAG, "floor:" + floor);
            }
        });
    }

    /**
     * Only the VPS branch of handleFakeLocation reads the wrapper, so it may be set at any time
     * after construction.
     */
    public void setWrapper(final ArVpsUiWrapper wrapper){
        this.mArVpsUiWrapper = wrapper;
    }
}
