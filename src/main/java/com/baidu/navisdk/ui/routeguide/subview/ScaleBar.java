/*
 * Drives the map scale bar. It binds a container, a distance label and a ruler view from a root
 * layout, toggles visibility, swaps colours for night mode, and on update sizes the ruler to a
 * scale distance that fits in half the map width.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapHelper;
import com.baidu.navisdk.util.common.NavLogger;

import inflater.ViewInflater;

/**
 * Description: 比例尺对象
 */

public class ScaleBar {

    private Context context;
    private RelativeLayout container;
    private TextView distanceText;
    private TextView scaleLine;

    /**
     * findViewById returns null when an id is absent from rootView. hide, show and setNightMode
     * skip a missing view in that case.
     */
    public ScaleBar(Context context, View rootView) {
        this.context = context;
        container = null;
        distanceText = null;
        scaleLine = null;
        container = (RelativeLayout) rootView.findViewById(R.id.bnav_basemap_round_scale_container_rl);
        distanceText = (TextView) rootView.findViewById(R.id.bnav_basemap_round_scale_distance_tv);
        scaleLine = (TextView) rootView.findViewById(R.id.bnav_basemap_round_scale_line_tv);
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NewApi")
    public void setNightMode(boolean nightMode) {
        if (distanceText != null) {
            // The night color is light (0xffeff0f0) and the day color is dark (0xff363a3e).
            distanceText.setTextColor(nightMode ? 0xffeff0f0 : 0xff363a3e);
        }
        if (scaleLine != null) {
            scaleLine.setBackgroundDrawable(
                    nightMode ? ViewInflater.getInstance().getDrawable(R.drawable.basemap_ruler_night) : ViewInflater.getInstance().getDrawable(R.drawable.basemap_ruler));
        }
    }

    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the map width, zoom level and metres per pixel from RouteGuideMapHelper. The level's
     * scale distance divided by metres per pixel gives the ruler width in pixels.
     */
    public void update() {
        int countWidth = RouteGuideMapHelper.getInstance().getMapWidth();
        int zoomLevel = RouteGuideMapHelper.getInstance().getZoomLevel();
        double u = RouteGuideMapHelper.getInstance().getMetersPerPixel();
        int dis = RouteGuideMapHelper.getScaleDistance(zoomLevel);
        if (NavLogger.PRO_NAV.isLoggable()) {
            NavLogger.PRO_NAV.log("Meter", "room updateScale dis=" + dis + " level=" + zoomLevel + " u=" + u);
        }
        // step to the next level until the bar fits in half of the width
        int width = (int) Math.ceil(dis / u);
        // Metres per pixel is read once, so only the distance changes between passes. The level is
        // raised before the range check, so it can reach 22. Example: width 1080 px, u = 2 and dis
        // = 2000 give ceil(1000) = 1000 > 540, so the next level is tried.
        while (width > countWidth / 2 && zoomLevel >= 3 && zoomLevel <= 21) {
            zoomLevel += 1;
            dis = RouteGuideMapHelper.getScaleDistance(zoomLevel);
            width = (int) Math.ceil(dis / u);
        }
        // Distances of 1000 or more are shown in whole kilometres by integer division. For
        // example, 1500 shows as 1 km.
        String text = (dis >= 1000 ? (dis / 1000) + ViewInflater.getInstance().getString(R.string.bnav_base_map_distance_km) : dis + ViewInflater.getInstance().getString(R.string.bnav_base_map_distance_m));
        distanceText.setText(text);
        // The ruler's pixel width is the last width computed in the loop.
        scaleLine.setWidth(width);
    }
}
