/*
 * Holds a full-map on/off flag bound to a clickable container, an icon and a label found in the
 * owning layout. Every change, from a tap or from setFullMap, goes through applyFullMap, which
 * redraws the icon and label, calls the optional listener and posts a FullMapEvent on the event
 * bus, where MapScaleController uses it to show or hide its zoom panel.
 */
package com.baidu.baidumaps.basemode.maplayout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.common.mapview.FullMapEvent;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;

public class FullMapToggle implements Stateful {

    public interface FullMapListener {
        void showMapAction(boolean fullMap);
    }

    private LinearLayout container;
    private ImageView icon;
    private TextView label;
    private FullMapListener listener;
    private boolean fullMap = false;

    public FullMapToggle(BaseModeHomeMapLayout mapLayout) {
        container = (LinearLayout) mapLayout.findViewById(2130839920);
        icon = (ImageView) mapLayout.findViewById(2130839921);
        label = (TextView) mapLayout.findViewById(2130839922);
    }

    private void updateViews() {
        Context ctx = AppContextProvider.getAppContext();
        label.setText(fullMap ? ctx.getString(2131822588) : ctx.getString(2131822589));
        icon.setImageResource(fullMap ? 2131362505 : 2131362618);
    }

    /**
     * Order is state, then views, then listener, then bus, so anything that reads isFullMap sees
     * the new value. There is no comparison with the old value, so setting the same value again
     * still notifies both.
     */
    private void applyFullMap(boolean fullMap) {
        this.fullMap = fullMap;
        updateViews();
        if (listener != null) {
            listener.showMapAction(fullMap);
        }
        BMEventBus.getInstance().post(new FullMapEvent(fullMap));
    }

    public boolean isFullMap() {
        return fullMap;
    }

    public void setListener(FullMapListener listener) {
        this.listener = listener;
    }

    public void setFullMap(boolean fullMap) {
        applyFullMap(fullMap);
    }

    @Override
    public void onStateCreate() {
        // Until this runs the container has no click listener and taps do nothing; each tap flips
        // the current flag.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFullMap(!fullMap);
            }
        });
    }

    @Override
    public void onStateDestroy() {

    }
}
