/*
 * Builds the home map overlay. Each constructor inflates a layout that fills this view, creates
 * the map actions and registers them with the inherited stateful list. It then shows or hides a
 * voice button background depending on whether a POI page is on top. The public setters forward to
 * the ShowMapAction and ZoomLogoAction fields, which exist only after initLayout has run from a
 * constructor.
 */
package com.baidu.baidumaps.base;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.layout.auto.AutoLayoutInflater;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.map.layout.converter.annotation.AutoLayout;
import com.baidu.mapframework.common.mapview.BaseMapLayout;
import com.baidu.mapframework.common.mapview.DefaultLocationChangeListener;
import com.baidu.mapframework.common.mapview.action.GetLocatedAction;
import com.baidu.mapframework.common.mapview.action.LocationAction;
import com.baidu.mapframework.common.mapview.action.LocationMapAction;
import com.baidu.mapframework.common.mapview.action.ShowMapAction;
import com.baidu.mapframework.common.mapview.action.TrafficAction;
import com.baidu.mapframework.common.mapview.action.ZoomLogoAction;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;

public class HomeMapLayout extends BaseMapLayout {
    /**
     * These three actions are kept as fields because the public methods below reach them, while
     * the other actions live only in mStatefulList.
     */
    private ShowMapAction showMapAction;
    private TrafficAction trafficAction;
    private ZoomLogoAction zoomLogoAction;

    public HomeMapLayout(Context context) {
        super(context);
        initLayout();
    }

    public HomeMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HomeMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @AutoLayout("R.layout.home_map_layout")
    private void initLayout() {
        // The inflated view is added with MATCH_PARENT in both directions, so it covers the whole
        // layout.
        View view = AutoLayoutInflater.inflate(getContext(), 2131558585);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        showMapAction = new ShowMapAction(this);
        trafficAction = new TrafficAction(this);
        zoomLogoAction = new ZoomLogoAction(this);
        // 地图定位
        LocationMapAction locationMapAction = new LocationMapAction();
        locationMapAction.setMapLayout(this);
        // A new list replaces the mStatefulList inherited from BaseMapLayout, so anything it held
        // before is dropped. The actions are added in this order, with LocationMapAction first and
        // LocationAction last.
        mStatefulList = new StatefulList();
        mStatefulList.add(locationMapAction);
        mStatefulList.add(new DefaultLocationChangeListener());
        mStatefulList.add(new GetLocatedAction());
        mStatefulList.add(zoomLogoAction);
        mStatefulList.add(showMapAction);
        mStatefulList.add(trafficAction);
        mStatefulList.add(new LocationAction(this));

        // Both views are looked up by id in the inflated view, and the code below uses them
        // without a null check.
        VoiceImageView imageView = (VoiceImageView) view.findViewById(2130842269);
        View bg = view.findViewById(2130842270);
        // When a POI page is on top, the background is shown and the icon is positioned with
        // Gravity.TOP. Otherwise the background is hidden and the icon position is left unchanged.
        if (VoiceSdkHelper.isPoiPageOnTop()) {
            bg.setVisibility(View.VISIBLE);
            imageView.setIconPosition(2131365189, Gravity.TOP);
        } else {
            bg.setVisibility(View.GONE);
        }
    }

    /**
     * Full-map state is held by ShowMapAction, and both accessors read or write it there.
     */
    public void setMapFullStatus(boolean m){
        showMapAction.setMapFullStatus(m);
    }
    public boolean getMapFullStatus(){
       return showMapAction.isMapFullStatus();
    }

    public void setShowFullMapListener(ShowMapAction.ShowFullMapListener shwoMapListener) {
        showMapAction.setFullMapListener(shwoMapListener);
    }

    /**
     * Forwards to ZoomLogoAction, which owns the zoom button state.
     */
    public void setZoomBtnStatus(boolean status){
        zoomLogoAction.setZoomStatus(status);
    }
}
