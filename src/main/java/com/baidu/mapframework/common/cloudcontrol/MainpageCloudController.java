/*
 * Listens for the mainpage cloud config and turns each push into bus events: a CommuteEvent when
 * the payload holds a commute object and a RouteTipEvent when it holds a routeTip object. Before
 * storing the new payload, it checks the previously stored mainpage config to tell subscribers
 * whether this is the first commute data they get. register and unregister tie the shared instance
 * to the mainpage key.
 */
package com.baidu.mapframework.common.cloudcontrol;

import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MainpageCloudController implements CloudControlListener {

    public static final String TAG = "MainpageCloudController";
    public static final String MAINPAGE = "mainpage";
    public static final String COMMUTE = "commute";
    public static final String ROUTE_TIP = "routeTip";

    public static class CommuteEvent {
        public boolean firstLoad;
        public JSONObject commute;
    }

    public static class RouteTipEvent {
        public JSONObject routeTip;
    }


    private static MainpageCloudController instance;

    public static MainpageCloudController getInstance() {
        if (instance == null) {
            synchronized (MainpageCloudController.class){
                if (instance == null) {
                    instance = new MainpageCloudController();
                }
            }
        }
        return instance;
    }

    /**
     * Posts nothing when the payload lacks a commute object, so firstLoad is only delivered
     * together with commute data.
     */
    private void postCommuteEvent(JSONObject json, boolean firstLoad) {
        CommuteEvent commuteEvent = new CommuteEvent();
        commuteEvent.firstLoad = firstLoad;
        JSONObject commute = json.optJSONObject(COMMUTE);
        if (commute != null) {
            commuteEvent.commute = commute;
            BMEventBus.getInstance().post(commuteEvent);
        }
    }

    private void postRouteTipEvent(JSONObject json) {
        RouteTipEvent event = new RouteTipEvent();
        JSONObject routeTip = json.optJSONObject(ROUTE_TIP);
        if (routeTip != null) {
            event.routeTip = routeTip;
            BMEventBus.getInstance().post(event);
        }
    }

    @Override
    public void onConfigChanged(String key, JSONObject json) {
        SwitchableLog.logInfo(TAG, json.toString());
        try {
            // Read before the putConfig below: while no stored mainpage config has a commute
            // object, firstLoad is true, e.g. the first push carrying commute gives firstLoad
            // true, and a later push, once a payload with commute has been stored under mainpage,
            // gives false.
            JSONObject commute = CloudControlManager.getInstance().getConfig(MAINPAGE);
            if (commute != null && commute.optJSONObject(COMMUTE) != null) {
                postCommuteEvent(json, false);
            } else {
                postCommuteEvent(json, true);
            }
            JSONObject routeTip = json.optJSONObject(ROUTE_TIP);
            if (routeTip != null) {
                postRouteTipEvent(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored even when getConfig threw, so the next push is compared against this payload.
        CloudControlManager.getInstance().putConfig(key, json);

    }

    public void register() {
        CloudControlManager.getInstance().registerListener(MAINPAGE, this);
    }

    public void unregister() {
        CloudControlManager.getInstance().unregisterListener(MAINPAGE, this);
    }
}
