/*
 * Defines the indoor parking UI for route guidance: attaching to a container, showing or hiding
 * the panel and the whole view, supplying floor names, details and the highlighted floor, and
 * lifecycle callbacks.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

import android.view.ViewGroup;

import java.util.List;

/**
 * 室内停车UI界面
 */
public interface IndoorParkView {

    void attachTo(ViewGroup src);

    void hidePanel();

    void showPanel();

    void setFloorNames(List<String> floorNames);

    void showIndoorPark(boolean isShow);

    void setFloorInfo(FloorFilterAdapter.FloorItem floorItem);

    /**
     * 隐藏view
     */
    void hide();

    /**
     * 释放资源
     */
    void release();

    void highlightFloor(String floorId);

    void clearFloors();

    void onBack();

    void onPause();

    void onStart();

    void onStop();

    void onFinish();

    void refresh();
}
