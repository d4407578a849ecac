/*
 * Handles pushes for the ncrcl cloud key: the payload is cached, and an rclock value of 1 sets
 * is_traffic to true in the mapview_conf preferences and posts a TrafficBtnRefreshEvent so
 * subscribers can react.
 */
package com.baidu.mapframework.common.cloudcontrol;

import android.text.TextUtils;

import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.map.config.CachePreference;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.BMEventBus;

import org.json.JSONObject;

public class RclockCloudListener implements CloudControlListener {

    private static final String NCRCL_KEY = "ncrcl";
    private static final String CID_KEY = "cid";
    private static final String RCLOCK_KEY = "rclock";

    private static RclockCloudListener instance = new RclockCloudListener();

    private RclockCloudListener() {
    }

    public static RclockCloudListener getInstance() {
        return instance;
    }

    @Override
    public void onConfigChanged(String key, JSONObject obj) {
        if (TextUtils.isEmpty(key) || obj == null) {
            return;
        }

        // Only the ncrcl payload is cached, but the rclock check below applies to whatever key
        // arrives.
        if (key.equals(NCRCL_KEY)) {
            CloudControlManager.getInstance().putConfig(key, obj);
        }
        if (obj.has(RCLOCK_KEY)) {
            CachePreference preferenceForMapview = Preferences.build(AppContextProvider.getContext(), "mapview_conf");
            // optInt turns a missing or non-numeric value into 0; any value other than 1 leaves
            // is_traffic as it was, since nothing here writes false.
            if (1 == obj.optInt(RCLOCK_KEY, 0)) {
                preferenceForMapview.putBoolean("is_traffic", true);
                BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
            }
        }
    }

    public void register() {
        CloudControlManager.getInstance().registerListener(NCRCL_KEY, this);
    }

    public void unregister() {
        CloudControlManager.getInstance().unregisterListener(NCRCL_KEY, this);
    }
}
