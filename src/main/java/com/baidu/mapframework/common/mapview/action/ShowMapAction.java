/*
 * Toggles the map between full and collapsed display from a bottom bar. Each click flips
 * mapFullStatus. setFullStatus then relabels the bar, notifies the optional listener, posts a
 * FullMapEvent and logs the click. setMapFullStatus runs the same path from code, so those calls
 * are logged as clicks too. The state starts collapsed and is kept only in this instance, not
 * restored from anywhere.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.common.mapview.BaseMapLayout;
import com.baidu.mapframework.common.mapview.FullMapEvent;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;

public class ShowMapAction implements Stateful {

    /**
     * 底部收起地图action监听
     */
    public interface ShowFullMapListener {
        void showMapAction(boolean showMap);
    }

    private LinearLayout toggleLayout;

    private ImageView toggleIcon;

    private TextView toggleText;

    /**
     * False means collapsed; the bar then shows the show-map text with a down triangle, and true
     * shows the hide text with an up triangle.
     */
    private boolean mapFullStatus = false;

    private ShowFullMapListener fullMapListener;
    private BaseMapLayout mapLayout;

    public ShowMapAction(BaseMapLayout mapLayout) {
        toggleLayout = (LinearLayout) mapLayout.findViewById(R.id.show_map_action_layout);
        toggleIcon = (ImageView) mapLayout.findViewById(R.id.show_map_action_icon);
        toggleText = (TextView) mapLayout.findViewById(R.id.show_map_action_text);
        this.mapLayout = mapLayout;
    }

    /**
     * Logs the page tag plus .expendMapViewClick when switching to full, and plus
     * .contractMapViewClick otherwise.
     */
    private void logFullMapClick(boolean isFulll){
        String buttonName=".contractMapViewClick";
        if(isFulll){
            buttonName=".expendMapViewClick";
        }
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick,mapLayout.getPageTag()+buttonName);
    }

    private void updateToggleView() {

        Context con = AppContextProvider.getContext();
        toggleText.setText(mapFullStatus ? con.getString(R.string.show_map_action_text_hide) :
                con.getString(R.string.show_map_action_text_show));
        toggleIcon.setImageResource(mapFullStatus ? R.drawable.icon_triangle_up : R.drawable.icon_triangle_down);

    }

    /**
     * Runs in this order: state, view, listener, bus event, log. The listener and the bus receive
     * the new value even when it equals the old one.
     */
    private void setFullStatus(boolean isFull) {
        mapFullStatus = isFull;
        updateToggleView();

        if (fullMapListener != null) {
            fullMapListener.showMapAction(mapFullStatus);
        }
        BMEventBus.getInstance().post(new FullMapEvent(isFull));
        logFullMapClick(isFull);
    }

    public boolean isMapFullStatus(){
        return mapFullStatus;
    }

    @Override
    public void onStateCreate() {

        // The click handler is attached only in onStateCreate; before that, taps on the bar change
        // nothing.
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFullStatus(!mapFullStatus);
            }
        });
    }

    @Override
    public void onStateDestroy() {
    }


    public void setFullMapListener(ShowFullMapListener fullMapListener) {
        this.fullMapListener = fullMapListener;
    }

    public void setMapFullStatus(boolean showMap){
        setFullStatus(showMap);
    }

}
