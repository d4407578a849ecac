/*
 * Builds the map overlay with zoom, full-map, traffic and location controls by inflating one
 * layout into this frame and wiring two helpers to its views. A FullMapToggle and a
 * MapScaleController are put in a StatefulList; attaching to a window calls the list's create once
 * and detaching calls its destroy. Callers reach the helpers only through the setters here, which
 * forward listeners and visibility flags to them.
 */
package com.baidu.baidumaps.basemode.maplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapframework.util.acd.StatefulList;

/**
 * <p/>
 * 地图浮层类，放大缩小、当前位置、路况切换
 */
public class BaseModeHomeMapLayout extends FrameLayout {

    protected StatefulList stateList;

    /**
     * Set only after stateList.create() runs and cleared before destroy, so repeated attach or
     * detach callbacks never create or destroy the helpers twice.
     */
    protected boolean attached = false;

    /**
     * 路况、定位按钮
     */
    private View trafficButton, locationButton;
    private FullMapToggle fullMapToggle;
    private MapScaleController scaleController;

    public BaseModeHomeMapLayout(Context context) {
        super(context);
        initViews();
    }

    public BaseModeHomeMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseModeHomeMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflation must come first: both helper constructors and the button lookups below search
        // this layout for their views, and would find nothing in an empty frame.
        LayoutInflater.from(getContext()).inflate(2131558449, this);
        fullMapToggle = new FullMapToggle(this);
        scaleController = new MapScaleController(this);
        stateList = new StatefulList();
        stateList.add(scaleController);
        stateList.add(fullMapToggle);
        trafficButton = findViewById(2130841670);
        locationButton = findViewById(2130839875);
    }

    public void setFullMap(boolean fullMap) {
        fullMapToggle.setFullMap(fullMap);
    }

    public boolean getMapFullStatus() {
        return fullMapToggle.isFullMap();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            stateList.create();
            attached = true;
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!attached) {
            return;
        }
        attached = false;
        stateList.destroy();
    }

    public void setLocationClickListener(OnClickListener listener) {
        // A null listener is ignored rather than clearing the one already set; the traffic setter
        // below behaves the same way.
        if (listener != null) {
            locationButton.setOnClickListener(listener);
        }
    }

    public void setShowFullMapListener(FullMapToggle.FullMapListener listener) {
        fullMapToggle.setListener(listener);
    }

    public void setTrafficClickListener(OnClickListener listener) {
        if (listener != null) {
            trafficButton.setOnClickListener(listener);
        }
    }

    public void setZoomBtnStatus(boolean isShow) {
        scaleController.setPanelVisible(isShow);
    }

}
